/*
 * Root table for MerchantModule that maps each group name, Takeout and hkOldMerchant, to its group
 * class; each name equals the first path segment of that group's routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$MerchantModule implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("Takeout", ARouter$$Group$$Takeout.class);
    routes.put("hkOldMerchant", ARouter$$Group$$hkOldMerchant.class);
  }
}
