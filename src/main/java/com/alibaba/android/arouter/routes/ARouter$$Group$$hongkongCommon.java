/*
 * Registers the seven activity routes of the hongkongCommon group, covering the login, guidance,
 * main, personal center, e-card, QR result and settings screens, under keys shaped
 * /hongkongCommon/<ActivityName>. ARouter$$Root$$app maps the name hongkongCommon to this class,
 * and that root is the only route into these entries. Every route here declares exactly one extra,
 * Router_PageName, with type code 8.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.welbelia.fun.ecard.impl.ECardActivity;
import com.welbelia.hongkong.cic_crp.fun.personalCenter.view.base.PersonalCenterActivity;

import torsavia.project.cic_cr.fun.login.view.base.LoginActivity;
import torsavia.project.cic_cr.fun.main.base.GuidancePageActivity;
import torsavia.project.cic_cr.fun.main.base.MainActivity;
import torsavia.project.cic_cr.fun.qrScanner.view.page.QrCodeResultActivity;
import torsavia.project.cic_cr.settings.SettingsActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$hongkongCommon implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The path key reads EResidentCardActivity while the target class is ECardActivity, so callers
    // must navigate by this key, not by the class name.
    atlas.put("/hongkongCommon/EResidentCardActivity", RouteMeta.build(RouteType.ACTIVITY, ECardActivity.class, "/hongkongcommon/eresidentcardactivity", "hongkongcommon", new HashMap<String, Integer>() {{put("Router_PageName", 8); }}, -1, -2147483648));
    atlas.put("/hongkongCommon/GuidancePageActivity", RouteMeta.build(RouteType.ACTIVITY, GuidancePageActivity.class, "/hongkongcommon/guidancepageactivity", "hongkongcommon", new HashMap<String, Integer>() {{put("Router_PageName", 8); }}, -1, -2147483648));
    atlas.put("/hongkongCommon/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/hongkongcommon/loginactivity", "hongkongcommon", new HashMap<String, Integer>() {{put("Router_PageName", 8); }}, -1, -2147483648));
    atlas.put("/hongkongCommon/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/hongkongcommon/mainactivity", "hongkongcommon", new HashMap<String, Integer>() {{put("Router_PageName", 8); }}, -1, -2147483648));
    atlas.put("/hongkongCommon/PersonalCenterActivity", RouteMeta.build(RouteType.ACTIVITY, PersonalCenterActivity.class, "/hongkongcommon/personalcenteractivity", "hongkongcommon", new HashMap<String, Integer>() {{put("Router_PageName", 8); }}, -1, -2147483648));
    atlas.put("/hongkongCommon/QrCodeResultActivity", RouteMeta.build(RouteType.ACTIVITY, QrCodeResultActivity.class, "/hongkongcommon/qrcoderesultactivity", "hongkongcommon", new HashMap<String, Integer>() {{put("Router_PageName", 8); }}, -1, -2147483648));
    // Every put uses a distinct key, so their order has no effect; putting an existing key again
    // would replace the earlier RouteMeta, as Map.put does.
    atlas.put("/hongkongCommon/SettingsActivity", RouteMeta.build(RouteType.ACTIVITY, SettingsActivity.class, "/hongkongcommon/settingsactivity", "hongkongcommon", new HashMap<String, Integer>() {{put("Router_PageName", 8); }}, -1, -2147483648));
  }
}
