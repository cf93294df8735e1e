/*
 * Adds the two hkOldMerchant routes to the supplied map; ARouter$$Root$$MerchantModule registers
 * this class under hkOldMerchant alongside the Takeout group, so both groups come from one root
 * table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.welbelia.MerchantModule.oldMerchant.MerchantActivityV2;
import com.welbelia.MerchantModule.oldMerchant.MerchantStartActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$hkOldMerchant implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // SERVICE is the only key here with type code 3; the other five keys use 8.
    atlas.put("/hkOldMerchant/MerchantActivityV2", RouteMeta.build(RouteType.ACTIVITY, MerchantActivityV2.class, "/hkoldmerchant/merchantactivityv2", "hkoldmerchant", new HashMap<String, Integer>() {{put("searchConditionsBean", 8); put("AppMerchantId", 8); put("AppEstateId", 8); put("Router_PageName", 8); put("SERVICE", 3); put("merchantClass", 8); }}, -1, -2147483648));
    // Params is null, so the start activity declares no extras.
    atlas.put("/hkOldMerchant/MerchantStartActivity", RouteMeta.build(RouteType.ACTIVITY, MerchantStartActivity.class, "/hkoldmerchant/merchantstartactivity", "hkoldmerchant", null, -1, -2147483648));
  }
}
