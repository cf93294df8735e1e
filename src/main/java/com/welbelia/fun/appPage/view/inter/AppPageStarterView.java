/*
 * Declares the callbacks a view implements so a presenter can route one app-page URI either to a
 * web page or to the handler of a numbered business module. Each method receives the whole URI.
 * Only startAppModule3_projectCustom returns a result, a boolean.
 */
package com.welbelia.fun.appPage.view.inter;

import android.net.Uri;

import com.welbelia.utils.mvp.BaseView;

/**
 * 业务类 视图
 */
public interface AppPageStarterView extends BaseView {
    /** 启动WEB页面 */
    void startWebPage(Uri appPageUri);

    /** 启动THE 1.0版 普通 模块 */
    void startAppModule1_0Common(Uri appPageUri);

    /** 启动THE 1.1版 香港 通用 模块 */
    void startAppModule1_1HongkongCommon(Uri appPageUri);

    /** 启动THE 1.2版 内地 通用 模块 */
    void startAppModule1_2MainlandCommon(Uri appPageUri);

    /** 启动THE 2.1版 GoShop电商 模块 */
    void startAppModule2_1GoShopEcommerce(Uri appPageUri);

    /** 启动THE 2.2版 香港旧商户 模块 */
    void startAppModule2_2hkOldMerchant(Uri appPageUri);

    /** 启动THE 2.3版 活动预约 模块 */
    void startAppModule2_3ClubBooking(Uri appPageUri);

    /** 启动THE 2.4版 活动公告 模块 */
    void startAppModule2_4Announce(Uri appPageUri);

    void startAppModule2_5UniversalAnnounce(Uri appPageUri);

    void startAppModule2_6EasyLife(Uri appPageUri);

    void startAppModule2_7PatrolTask(Uri appPageUri);

    void startAppModule2_8EasyActivity(Uri appPageUri);

    void startAppModule2_9EasyMeeting(Uri uri);

    /** 启动THE 3 项目客制化 模块 */
    boolean startAppModule3_projectCustom(Uri appPageUri);
}
