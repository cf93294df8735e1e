/*
 * Fills a MapActivity's routing fields from its launch intent when ARouter injects it. Each of the
 * five fields takes the string extra under its own key, or null when that extra is absent. The
 * serialization service is looked up again on every inject.
 */
package torsavia.project.cic_cr.map;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MapActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MapActivity substitute = (MapActivity)target;
    substitute.mRouter_PageName = substitute.getIntent().getStringExtra("Router_PageName");
    substitute.mAddressName = substitute.getIntent().getStringExtra("addressName");
    substitute.longitude = substitute.getIntent().getStringExtra("longitude");
    substitute.latitude = substitute.getIntent().getStringExtra("latitude");
    substitute.mAddressDetail = substitute.getIntent().getStringExtra("addressDetail");
  }
}
