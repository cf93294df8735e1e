/*
 * Names the pages of the giving-gift module and builds in-app URI strings for them. Each nested
 * class pairs a page name with its path. isGivingGiftModulePage decides whether a URI belongs to
 * this module by comparing its path exactly against those path constants.
 */
package com.welbelia.fun.givingGift.pickupway.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class PickUpWayAppPage {
    public static final String MODULE_NAME = "GivingGiftModule";

    public static class PickUpWayCreator {
        public static final String PAGE_NAME = "PickUpWayCreator";
        /**
         * This equals "/" + MODULE_NAME + "/" + PAGE_NAME, which are the two segments
         * newAppLocalInstance appends.
         */
        public static final String PATH = "/GivingGiftModule/PickUpWayCreator";

        /**
         * 不带参数
         */
        public static String newAppLocalInstance() {
            final Uri.Builder b = new AppPageStarterPresenter().getAppUriBuilder();
            // Appends the module segment and then the page segment to the builder from
            // AppPageStarterPresenter, and adds no query parameters.
            return b.appendPath(MODULE_NAME).appendPath(PAGE_NAME).build().toString();
        }
    }

    public static class PickUpWayDetail {
        public static final String PAGE_NAME = "PickUpWayDetail";
        public static final String PATH = "/GivingGiftModule/PickUpWayDetail";
        /**
         * Only a name is declared here; newAppLocalInstance does not append it.
         */
        public static final String PARAMETER_PickUpWayId = "PickUpWayId";

        /**
         * 不带参数
         */
        public static String newAppLocalInstance() {
            final Uri.Builder b = new AppPageStarterPresenter().getAppUriBuilder();
            return b.appendPath(MODULE_NAME).appendPath(PAGE_NAME).build().toString();
        }
    }

    public static class PickUpWayList {
        public static final String PAGE_NAME = "PickUpWayList";
        public static final String PATH = "/GivingGiftModule/PickUpWayList";

        /**
         * 不带参数
         */
        public static String newAppLocalInstance() {
            final Uri.Builder b = new AppPageStarterPresenter().getAppUriBuilder();
            return b.appendPath(MODULE_NAME).appendPath(PAGE_NAME).build().toString();
        }
    }

    public static boolean isGivingGiftModulePage(Uri uri) {
        // 获取页面路径
        String path = uri.getPath();
        // The match is exact, so a path with a trailing slash or any extra segment returns false.
        // A URI with no path gives null, and a switch on a null String throws
        // NullPointerException.
        switch (path) {
            case PickUpWayAppPage.PickUpWayList.PATH:
            case PickUpWayAppPage.PickUpWayDetail.PATH:
            case PickUpWayCreator.PATH:
                return true;
            default:
                return false;
        }
    }
}
