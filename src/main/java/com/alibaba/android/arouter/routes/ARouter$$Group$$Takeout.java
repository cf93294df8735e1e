/*
 * Adds the single Takeout route to the supplied map; ARouter$$Root$$MerchantModule registers this
 * class under the key Takeout.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.welbelia.fun.takeout.ordermgt.TakeoutOrderMgtActivity;

import java.util.Map;

public class ARouter$$Group$$Takeout implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The params argument is null, so this activity declares no extra keys or type codes.
    atlas.put("/Takeout/TakeoutOrderMgtActivity", RouteMeta.build(RouteType.ACTIVITY, TakeoutOrderMgtActivity.class, "/takeout/takeoutordermgtactivity", "takeout", null, -1, -2147483648));
  }
}
