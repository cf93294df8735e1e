/*
 * Adds the one route of the CICCoinModule group to the map ARouter hands in;
 * ARouter$$Root$$ciccoin registers this class under the key CICCoinModule, which matches the
 * path's first segment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.welbelia.fun.ciccoin.impl.CICCoinActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$CICCoinModule implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps its mixed case, while the path and group passed to RouteMeta are
    // lowercased.
    atlas.put("/CICCoinModule/UnifiedEntrance", RouteMeta.build(RouteType.ACTIVITY, CICCoinActivity.class, "/ciccoinmodule/unifiedentrance", "ciccoinmodule", new HashMap<String, Integer>() {{put("InPreviewMode", 0); put("Router_PageName", 8); put("CICCoinId", 8); }}, -1, -2147483648));
  }
}
