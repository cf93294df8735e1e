/*
 * Names the pages of the access-locker module and recognises or builds their app-local URIs. Each
 * page class joins MODULE_NAME and its PAGE_NAME into a PATH, and isAccessLockerModulePage
 * compares an incoming URI's path against those three PATH values. newAppLocalInstance appends the
 * same two segments to the app URI builder that AppPageStarterPresenter supplies.
 */
package com.welbelia.access.fun.accesslocker.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class AccessLockerAppPage {

    public static final String MODULE_NAME = "AccessLockerModule";

    /**
     * The URI's path must equal a PATH exactly, for example
     * "/AccessLockerModule/AccessLockerList". The query string is not part of getPath, so it does
     * not affect the match, but a trailing slash or an extra segment returns false. A URI with no
     * path gives the switch a null string, which throws NullPointerException.
     */
    public static boolean isAccessLockerModulePage(Uri uri) {
        String path = uri.getPath();
        switch (path) {
            case AccessLockerAppPage.AccessLockerList.PATH:
            case AccessLockerAppPage.AccessLockerDetail.PATH:
            case AccessLockerAppPage.AccessLockerCreator.PATH:
                return true;
            default:
                return false;
        }
    }

    public static class AccessLockerList {
        public static final String PAGE_NAME = "AccessLockerList";
        /**
         * This must stay equal to the path that newAppLocalInstance builds, or the pages built
         * here will fail isAccessLockerModulePage.
         */
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter()
                    .getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build()
                    .toString();
        }
    }

    public static class AccessLockerDetail {
        public static final String PAGE_NAME = "AccessLockerDetail";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static final String PARAMETER_AccessLockerId = "AccessLockerId";

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter()
                    .getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build()
                    .toString();
        }
    }

    public static class AccessLockerCreator {
        public static final String PAGE_NAME = "AccessLockerCreator";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter()
                    .getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build()
                    .toString();
        }
    }

}
