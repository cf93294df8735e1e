/*
 * Adds the common group's single map-screen route; ARouter$$Root$$app registers this class under
 * the key common.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import torsavia.project.cic_cr.map.MapActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$common implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Declares five extras, among them latitude and longitude, and every one uses type code 8, the
    // same code as Router_PageName.
    atlas.put("/common/CommonMapActivity", RouteMeta.build(RouteType.ACTIVITY, MapActivity.class, "/common/commonmapactivity", "common", new HashMap<String, Integer>() {{put("addressDetail", 8); put("latitude", 8); put("Router_PageName", 8); put("addressName", 8); put("longitude", 8); }}, -1, -2147483648));
  }
}
