/*
 * Holds the routing data for the visitor pages: a shared module name plus one nested class per
 * page, each with a path, a page name and a factory for its URI. isVisitorManagementModulePage
 * matches incoming URI paths against the three PATH constants, which are built the same way the
 * factories build their URIs.
 */
package com.welbelia.fun.visitorregister.visitormanagement.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

/**
 * 访客页面路由信息，包含所有页面路由信息
 *
 *
 */
public class VisitorManagementAppPage {

    // 模块名称
    public static final String MODULE_NAME = "VisitorManagementModule";

    // 检查uri是否是本模块路由页面
    public static boolean isVisitorManagementModulePage(Uri uri) {
        // Only the path is compared, so the scheme, host and query are ignored, and an extra
        // trailing slash gives no match. A non-hierarchical URI makes getPath() return null, and
        // switching on a null string throws NullPointerException.
        switch (uri.getPath()) {
            case VisitorManagementDetail.PATH:
            case VisitorManagementList.PATH:
            case VisitorManagementCreator.PATH:
                return true;
            default:
                return false;
        }
    }

    public static class VisitorManagementCreator {
        public static final String PATH = "/" + MODULE_NAME + "/" + "VisitorManagementCreator";    // 页面路由
        public static final String PAGE_NAME = "VisitorManagementCreator"; // 页面名称

        public static String newAppLocalInstance() {
            // MODULE_NAME and PAGE_NAME are appended as two path segments, matching PATH, so the
            // result is recognised by isVisitorManagementModulePage as long as the base builder
            // adds no path segments of its own.
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(VisitorManagementAppPage.MODULE_NAME).appendPath(VisitorManagementCreator.PAGE_NAME).build().toString();
        }

    }

    public static class VisitorManagementDetail {
        public static final String PATH = "/" + MODULE_NAME + "/" + "VisitorManagementDetail";    // 页面路由
        public static final String PAGE_NAME = "VisitorManagementDetail"; // 页面名称

        //参数
        public static final String PARAMETER_VisitorManagementId = "VisitorManagementId";

        // 生成自本地的实例
        public static String newAppLocalInstance() {
            // Only the page path is set; no PARAMETER_VisitorManagementId query value is added
            // here.
            return new AppPageStarterPresenter().getAppUriBuilder().appendPath(VisitorManagementAppPage.MODULE_NAME).appendPath(VisitorManagementDetail.PAGE_NAME).build().toString();
        }

    }

    public static class VisitorManagementList {
        public static final String PATH = "/" + MODULE_NAME + "/" + "VisitorManagementList";    // 页面路由
        public static final String PAGE_NAME = "VisitorManagementList"; // 页面名称

        // 生成自本地的实例
        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder().appendPath(VisitorManagementAppPage.MODULE_NAME).appendPath(VisitorManagementList.PAGE_NAME).build().toString();
        }

    }



}
