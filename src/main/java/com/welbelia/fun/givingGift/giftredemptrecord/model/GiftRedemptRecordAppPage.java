/*
 * Builds the app-local URIs that open each gift redemption record page, and recognises such URIs
 * by their path. Each nested class pairs a page name with a PATH made of "/", the module name, "/"
 * and the page name. It also has a factory that appends those same two segments to the app's base
 * URI builder. isGiftRedemptRecordModulePage compares a URI's path against these PATH constants.
 */
package com.welbelia.fun.givingGift.giftredemptrecord.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class GiftRedemptRecordAppPage {
    public static final String MODULE_NAME = "GivingGiftModule";

    public static class GiftRedemptRecordList {

        public static final String PAGE_NAME = "GiftRedemptRecordList";
        /**
         * Compared as an exact string against a URI's path in isGiftRedemptRecordModulePage, e.g.
         * "/GivingGiftModule/GiftRedemptRecordList".
         */
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static final String PARAMETER_PageTitle = "PARAMETER_PageTitle";

        /**
         * The title goes into the query string, so it never changes the path that identifies this
         * page.
         */
        public static String newAppLocalInstance(String pageTitle){
            return (new AppPageStarterPresenter()).getAppUriBuilder()
                    .appendPath(MODULE_NAME).appendPath(PAGE_NAME)
                    .appendQueryParameter(PARAMETER_PageTitle, pageTitle)
                    .build().toString();
        }

    }

    public static class GiftRedemptRecordDetail {

        public static final String PAGE_NAME = "GiftRedemptRecordDetail";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static final String PARAMETER_GiftRedemptRecordId = "GiftRedemptRecordId";

        public static String newAppLocalInstance(){
            return (new AppPageStarterPresenter()).getAppUriBuilder().appendPath(MODULE_NAME).appendPath(PAGE_NAME).build().toString();
        }

    }

    public static class GiftRedemptRecordDetail4Staff {

        public static final String PAGE_NAME = "GiftRedemptRecordDetail4Staff";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static final String PARAMETER_QrCode = "PARAMETER_QrCode";

        public static String newAppLocalInstance(String qrCode){
            // Uri.Builder keeps the path and the query apart. Adding the QR code before the page
            // segment still gives a path ending in the page name, with the code in the query.
            return (new AppPageStarterPresenter()).getAppUriBuilder().appendPath(MODULE_NAME).appendQueryParameter(PARAMETER_QrCode, qrCode)
                    .appendPath(PAGE_NAME).build().toString();
        }

    }

    public static class GiftRedemptRecordCreator {

        public static final String PAGE_NAME = "GiftRedemptRecordCreator";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance(){
            return (new AppPageStarterPresenter()).getAppUriBuilder().appendPath(MODULE_NAME).appendPath(PAGE_NAME).build().toString();
        }

    }

    /**
     * Matching is exact and case-sensitive, so a trailing slash or an extra segment leaves tag at
     * -1 and returns false. The path must not be null, since a switch on a null String throws
     * NullPointerException.
     */
    public static boolean isGiftRedemptRecordModulePage(Uri uri){
        String path = uri.getPath();
        int tag = -1;
        switch (path) {
            case GiftRedemptRecordList.PATH:
                tag = 0;
                break;
            case GiftRedemptRecordDetail.PATH:
                tag = 1;
                break;
            case GiftRedemptRecordDetail4Staff.PATH:
                tag = 2;
                break;
            case GiftRedemptRecordCreator.PATH:
                tag = 3;
                break;
        }
        return tag == 0 || tag == 1 || tag == 2 || tag == 3;
    }

}
