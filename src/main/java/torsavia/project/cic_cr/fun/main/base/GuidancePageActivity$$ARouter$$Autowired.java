/*
 * Copies the "Router_PageName" string extra of GuidancePageActivity's starting intent into its
 * mRouter_PageName field when ARouter.inject runs on the activity. A missing extra leaves the
 * field null.
 */
package torsavia.project.cic_cr.fun.main.base;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GuidancePageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GuidancePageActivity substitute = (GuidancePageActivity)target;
    substitute.mRouter_PageName = substitute.getIntent().getStringExtra("Router_PageName");
  }
}
