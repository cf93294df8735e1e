/*
 * Runs when ECardActivity calls ARouter.inject in onCreate, and copies the launch intent's
 * "Router_PageName" string extra into the activity's mRouter_PageName field.
 */
package com.welbelia.fun.ecard.impl;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ECardActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ECardActivity substitute = (ECardActivity)target;
    // If the extra is absent the field stays null, and afterViews then falls back to the page-tag
    // route.
    substitute.mRouter_PageName = substitute.getIntent().getStringExtra("Router_PageName");
  }
}
