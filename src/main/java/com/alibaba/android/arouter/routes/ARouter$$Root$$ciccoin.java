/*
 * Maps the group name CICCoinModule to its group class, so ARouter can load that group's single
 * route when it is needed.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$ciccoin implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("CICCoinModule", ARouter$$Group$$CICCoinModule.class);
  }
}
