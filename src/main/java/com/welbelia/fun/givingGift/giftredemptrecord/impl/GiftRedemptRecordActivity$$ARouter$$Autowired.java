/*
 * When ARouter injects a GiftRedemptRecordActivity, this copies four string extras from its
 * launching Intent into the activity's routed fields. The keys here must match those the caller
 * puts in the route, and a missing extra leaves its field null.
 */
package com.welbelia.fun.givingGift.giftredemptrecord.impl;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GiftRedemptRecordActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GiftRedemptRecordActivity substitute = (GiftRedemptRecordActivity)target;
    substitute.mRouter_PageName = substitute.getIntent().getStringExtra("Router_PageName");
    substitute.pageTitle = substitute.getIntent().getStringExtra("PARAMETER_PageTitle");
    substitute.giftredemptrecordId = substitute.getIntent().getStringExtra("GiftRedemptRecordId");
    substitute.qrCode = substitute.getIntent().getStringExtra("PARAMETER_QrCode");
  }
}
