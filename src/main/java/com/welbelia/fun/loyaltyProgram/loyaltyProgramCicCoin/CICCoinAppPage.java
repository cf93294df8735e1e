/*
 * Route table for the CIC coin module's pages. Each nested class pairs a page name with its URI
 * path, and builds an app-local URI string by appending the module name and the page name to a
 * builder obtained from a new AppPageStarterPresenter. The PATH constants spell out the same two
 * segments, and isCICCoinModulePage uses them to decide whether an incoming URI points at one of
 * the six pages listed here.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class CICCoinAppPage {
    public static final String MODULE_NAME = "CICCoinModule";

    /**
     * The path is first mapped to an index from 0 to 5, and any of these indexes returns true. A
     * path that matches none of them leaves the index at -1 and returns false. For example,
     * "/CICCoinModule/GiftList" gives index 2 and returns true, while "/CICCoinModule/Other"
     * returns false.
     */
    public static boolean isCICCoinModulePage(Uri uri) {
        String path = uri.getPath();
        int currentPathIndex = -1;
        // A switch on a String throws NullPointerException when the path is null, which can happen
        // when the URI has no path.
        switch (path) {
            case HomePage.PATH:
                currentPathIndex = 0;
                break;
            case CICCoinList.PATH:
                currentPathIndex = 1;
                break;
            case GiftList.PATH:
                currentPathIndex = 2;
                break;
            case CICCoinDetail.PATH:
                currentPathIndex = 3;
                break;
            case CICCoinCreator.PATH:
                currentPathIndex = 4;
                break;
            case UserActivationStep1.PATH:
                currentPathIndex = 5;
                break;
            default:
                break;
        }
        // Only membership matters here, and the index value is not used anywhere else.
        switch (currentPathIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return true;
        }
        return false;
    }

    public static class HomePage {
        public static final String PAGE_NAME = "HomePage";
        public static final String PATH = "/CICCoinModule/HomePage";

        public static String newAppLocalInstance() {
            // Each call creates a new presenter to get a fresh builder, then adds the module name
            // and the page name as two encoded path segments.
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build().toString();
        }
    }

    public static class CICCoinList {
        public static final String PAGE_NAME = "CICCoinList";
        public static final String PATH = "/CICCoinModule/CICCoinList";

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build().toString();
        }
    }

    public static class GiftList {
        public static final String PAGE_NAME = "GiftList";
        public static final String PATH = "/CICCoinModule/GiftList";
        public static final String PARAMETER_InPreviewMode = "InPreviewMode";

        /**
         * The flag is appended as the text "true" or "false" under the InPreviewMode query key,
         * giving for example ...?InPreviewMode=true.
         */
        public static String newAppLocalInstance(boolean InPreviewMode) {
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .appendQueryParameter(PARAMETER_InPreviewMode, String.valueOf(InPreviewMode))
                    .build().toString();
        }
    }


    public static class CICCoinDetail {
        public static final String PAGE_NAME = "CICCoinDetail";
        public static final String PATH = "/CICCoinModule/CICCoinDetail";
        /**
         * A query key defined for this page, although the newAppLocalInstance below appends no
         * query parameters.
         */
        public static final String PARAMETER_CICCoinId = "CICCoinId";

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build().toString();
        }
    }

    public static class CICCoinCreator {
        public static final String PAGE_NAME = "CICCoinCreator";
        public static final String PATH = "/CICCoinModule/CICCoinCreator";

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build().toString();
        }
    }


    public static class UserActivationStep1 {
        public static final String PAGE_NAME = "UserActivationStep1";
        public static final String PATH = "/CICCoinModule/UserActivationStep1";

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build().toString();
        }
    }

}
