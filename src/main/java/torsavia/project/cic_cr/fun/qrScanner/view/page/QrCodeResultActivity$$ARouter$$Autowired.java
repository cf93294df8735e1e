/*
 * Fills QrCodeResultActivity's mRouter_PageName from its launching intent when ARouter injects the
 * activity.
 */
package torsavia.project.cic_cr.fun.qrScanner.view.page;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class QrCodeResultActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    QrCodeResultActivity substitute = (QrCodeResultActivity)target;
    // getStringExtra returns null when the intent has no Router_PageName extra, so the field may
    // be null after injection.
    substitute.mRouter_PageName = substitute.getIntent().getStringExtra("Router_PageName");
  }
}
