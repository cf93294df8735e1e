/*
 * Maps the group name GivingGiftModule to its group class, whose two routes ARouter loads by that
 * name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$givingGift implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("GivingGiftModule", ARouter$$Group$$GivingGiftModule.class);
  }
}
