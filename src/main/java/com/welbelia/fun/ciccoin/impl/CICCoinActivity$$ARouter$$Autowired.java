/*
 * Copies the route parameters Router_PageName, CICCoinId and InPreviewMode from the launching
 * intent into CICCoinActivity's mRouter_ fields when ARouter injects the activity; missing strings
 * become null.
 */
package com.welbelia.fun.ciccoin.impl;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CICCoinActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CICCoinActivity substitute = (CICCoinActivity)target;
    substitute.mRouter_PageName = substitute.getIntent().getStringExtra("Router_PageName");
    substitute.mRouter_CICCoinId = substitute.getIntent().getStringExtra("CICCoinId");
    // A missing InPreviewMode extra falls back to the field's current value, so the flag stays
    // false unless it was already set.
    substitute.mRouter_InPreviewMode = substitute.getIntent().getBooleanExtra("InPreviewMode", substitute.mRouter_InPreviewMode);

  }
}
