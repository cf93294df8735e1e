/*
 * Copies the "Router_PageName" string extra of MainActivity's starting intent into its
 * mRouter_PageName field when ARouter.inject runs. A missing extra leaves the field null, which
 * MainActivity's emptiness check treats as no routed page.
 */
package torsavia.project.cic_cr.fun.main.base;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainActivity substitute = (MainActivity)target;
    substitute.mRouter_PageName = substitute.getIntent().getStringExtra("Router_PageName");
  }
}
