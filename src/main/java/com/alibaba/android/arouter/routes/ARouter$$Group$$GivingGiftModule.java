/*
 * Adds the two activity routes of the GivingGiftModule group to the supplied map;
 * ARouter$$Root$$givingGift registers this class under GivingGiftModule, the first segment of both
 * paths. Each route pairs its path key with a RouteMeta naming the target activity, a lowercased
 * path and group, and a table of accepted extra keys with their type codes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.welbelia.fun.givingGift.gift.impl.GiftActivity;
import com.welbelia.fun.givingGift.giftredemptrecord.impl.GiftRedemptRecordActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$GivingGiftModule implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/GivingGiftModule/GiftActivity", RouteMeta.build(RouteType.ACTIVITY, GiftActivity.class, "/givinggiftmodule/giftactivity", "givinggiftmodule", new HashMap<String, Integer>() {{put("GiftId", 8); put("Router_PageName", 8); }}, -1, -2147483648));
    // All four extras, including the page title and QR code, carry the same type code, 8.
    atlas.put("/GivingGiftModule/GiftRedemptRecordActivity", RouteMeta.build(RouteType.ACTIVITY, GiftRedemptRecordActivity.class, "/givinggiftmodule/giftredemptrecordactivity", "givinggiftmodule", new HashMap<String, Integer>() {{put("PARAMETER_PageTitle", 8); put("Router_PageName", 8); put("PARAMETER_QrCode", 8); put("GiftRedemptRecordId", 8); }}, -1, -2147483648));
  }
}
