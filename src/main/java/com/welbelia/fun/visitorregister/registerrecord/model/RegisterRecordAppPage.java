/*
 * Maps the visit-registration pages to URI paths and builds in-app URIs for them. Each nested
 * class holds one page's PATH (module segment plus page name) and its PAGE_NAME.
 * isRegisterRecordModulePage compares an incoming URI path against the four PATH constants. Each
 * newAppLocalInstance appends the module and page segments to the builder from
 * AppPageStarterPresenter, so the built path ends the same way as that page's PATH.
 */
package com.welbelia.fun.visitorregister.registerrecord.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class RegisterRecordAppPage {
    /**
     * App Module 名字（与业务相关）
     */
    public static final String MODULE_NAME = "VisitorRegister";

    /**
     * 判断是否为拜访登记模块的页面
     */
    public static boolean isRegisterRecordModulePage(Uri uri) {
        // A URI with no path gives null here, and switching on a null String throws
        // NullPointerException instead of returning false.
        String path = uri.getPath();
        int type = -1;
        // Case labels need compile-time constants, and the PATH values qualify because they are
        // built only from literals and the final MODULE_NAME. Only an exact match counts, so
        // /VisitorRegister/VisitorRegisterHome/ with a trailing slash falls through and leaves
        // type at -1.
        switch (path) {
            case RegisterRecordList.PATH:
                type = 0;
                break;

            case RegisterRecordDetail.PATH:
                type = 1;
                break;

            case RegisterRecordCreator.PATH:
                type = 2;
                break;
            case RegisterRecordHome.PATH:
                type = 3;
                break;
        }
        // Each case sets type to a value from 0 to 3, so this is true exactly when one of the four
        // cases matched.
        return (type == 0) || (type == 1) || (type == 2) || (type == 3);
    }


    /**
     * 拜访登记首页：RegisterRecordHome
     */
    public static class RegisterRecordHome {
        public static final String PATH = "/" + MODULE_NAME + "/" + "VisitorRegisterHome";

        public static final String PAGE_NAME = "VisitorRegisterHome";

        /**
         * 获取 App 本地跳转 URI 地址，只能本地跳转。
         */
        public static String newAppLocalInstance() {
            // Appends MODULE_NAME and then PAGE_NAME as two path segments, giving a path ending in
            // /VisitorRegister/VisitorRegisterHome, and returns the whole URI as text. Each call
            // creates a new presenter.
            return new AppPageStarterPresenter().getAppUriBuilder().appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build()
                    .toString();
        }
    }


    /**
     * 拜访登记列表：RegisterRecordList
     */
    public static class RegisterRecordList {
        public static final String PATH = "/" + MODULE_NAME + "/" + "GetRegisterRecordList";

        public static final String PAGE_NAME = "GetRegisterRecordList";

        /**
         * 获取 App 本地跳转 URI 地址，只能本地跳转。
         */
        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder().appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build()
                    .toString();
        }
    }


    /**
     * 拜访登记详情：RegisterRecordDetail
     */
    public static class RegisterRecordDetail {
        public static final String PATH = "/" + MODULE_NAME + "/" + "GetRegisterRecordDetails";

        public static final String PAGE_NAME = "GetRegisterRecordDetails";

        // parameter
        public static final String PARAMETER_RegisterRecordId = "KeyId";

        /**
         * 获取 App 本地跳转 URI 地址，只能本地跳转。
         */
        public static String newAppLocalInstance() {
            // Builds only the bare page URI. The record id parameter named by
            // PARAMETER_RegisterRecordId is not appended here.
            return new AppPageStarterPresenter().getAppUriBuilder().appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build()
                    .toString();
        }
    }


    /**
     * 拜访登记创建：RegisterRecordCreator
     */
    public static class RegisterRecordCreator {
        public static final String PATH = "/" + MODULE_NAME + "/" + "RegisterRecordCreator";

        public static final String PAGE_NAME = "RegisterRecordCreator";

        /**
         * 获取 App 本地跳转 URI 地址，只能本地跳转。
         */
        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder().appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build()
                    .toString();
        }
    }
}
