/*
 * Maps the group names common and hongkongCommon to their group classes, so ARouter can find and
 * load those groups' routes by name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("common", ARouter$$Group$$common.class);
    routes.put("hongkongCommon", ARouter$$Group$$hongkongCommon.class);
  }
}
