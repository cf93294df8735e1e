/*
 * Injector used by ARouter.inject() for SettingsActivity: inject() copies the "Router_PageName"
 * string extra from the activity's intent into its public mRouter_PageName field.
 */
package torsavia.project.cic_cr.settings;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SettingsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SettingsActivity substitute = (SettingsActivity)target;
    substitute.mRouter_PageName = substitute.getIntent().getStringExtra("Router_PageName");
  }
}
