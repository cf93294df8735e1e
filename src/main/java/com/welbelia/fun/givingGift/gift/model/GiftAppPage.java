/*
 * Names the gift module's pages and builds app-local URLs for them. Each nested class pairs a page
 * name with the path "/GivingGiftModule/<page>" and a factory that appends the module and page
 * segments to the app URI builder from AppPageStarterPresenter. isGivingGiftModulePage tells
 * whether an incoming URI's path is one of these five paths, so a new page needs both a nested
 * class and a case in that switch.
 */
package com.welbelia.fun.givingGift.gift.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

/**
 * Description:通道页
 */
public class GiftAppPage {
    public static final String MODULE_NAME = "GivingGiftModule";

    /**
     * Matches the path exactly and case-sensitively: "/GivingGiftModule/GiftList" returns true,
     * while a trailing slash or an extra segment returns false. A switch on a null String throws
     * NullPointerException, so the URI must have a path.
     */
    public static boolean isGivingGiftModulePage(Uri uri) {
        String path = uri.getPath();
        switch (path) {
            case GiftList.PATH:
            case GiftDetail.PATH:
            case GiftCreator.PATH:
            case GiftRedeemDetail.PATH:
            case RedeemSuccDialog.PATH:
                return true;

        }
        return false;
    }

    /**
     * 兑换提示
     */
    public static class RedeemSuccDialog {

        public static final String PAGE_NAME = "showRedeemSuccDialog";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            // A new presenter supplies the base builder on every call; the module segment and then
            // the page segment are appended after whatever that builder already holds.
            String appUrl = new AppPageStarterPresenter().getAppUriBuilder().appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME).build().toString();
            return appUrl;
        }
    }


    /**
     * 兑换记录详情页
     */
    public static class GiftRedeemDetail {

        public static final String PAGE_NAME = "GiftRedeemDetail";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            String appUrl = new AppPageStarterPresenter().getAppUriBuilder().appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME).build().toString();
            return appUrl;
        }
    }

    /**
     * 发礼品(新增编辑礼品)
     */
    public static class GiftCreator {

        public static final String PAGE_NAME = "GiftCreator";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            String appUrl = new AppPageStarterPresenter().getAppUriBuilder().appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME).build().toString();
            return appUrl;
        }
    }

    /**
     * 礼品详情
     */
    public static class GiftDetail {

        public static final String PAGE_NAME = "GiftDetail";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;
        public static final String PARAMETER_GiftId = "GiftId";

        public static String newAppLocalInstance(String GiftId) {
            // Uri.Builder encodes the id as a query value, so a GiftId of 42 adds "?GiftId=42"
            // after the page segment.
            String appUrl = new AppPageStarterPresenter().getAppUriBuilder().appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME).appendQueryParameter(PARAMETER_GiftId, GiftId).build()
                    .toString();
            return appUrl;
        }
    }

    /***
     * 我的礼品
     *
     */
    public static class GiftList {

        public static final String PAGE_NAME = "GiftList";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            String appUrl = new AppPageStarterPresenter().getAppUriBuilder().appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME).build().toString();
            return appUrl;
        }
    }
}
