/*
 * Copies launch-intent extras into MerchantActivityV2's fields when ARouter injects into it.
 * inject casts the target and reads one extra per field. Each string field becomes null when its
 * extra is absent. The SERVICE int passes the field's current value as the default, so an absent
 * extra leaves it unchanged.
 */
package com.welbelia.MerchantModule.oldMerchant;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MerchantActivityV2$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MerchantActivityV2 substitute = (MerchantActivityV2)target;
    substitute.routerPageName = substitute.getIntent().getStringExtra("Router_PageName");
    substitute.SERVICE = substitute.getIntent().getIntExtra("SERVICE", substitute.SERVICE);
    substitute.lAppCode = substitute.getIntent().getStringExtra("AppEstateId");
    substitute.appMerchantId = substitute.getIntent().getStringExtra("AppMerchantId");
    substitute.merchantClass = substitute.getIntent().getStringExtra("merchantClass");
    substitute.searchConditionsBean = substitute.getIntent().getStringExtra("searchConditionsBean");
    // merchantItem and actionSource read the same keys as merchantClass and searchConditionsBean,
    // so each pair receives the same string.
    substitute.merchantItem = substitute.getIntent().getStringExtra("merchantClass");
    substitute.actionSource = substitute.getIntent().getStringExtra("searchConditionsBean");
  }
}
