/*
 * Builds and recognises in-app page addresses for the two access-control pages. Each nested class
 * joins MODULE_NAME and its PAGE_NAME into a PATH like /AccessControlModule/AccessControlHome, and
 * newAppLocalInstance appends the same two segments to the app URI builder, so
 * isAccessControlModulePage can match that URI's path back against the PATH constants.
 */
package com.welbelia.access.fun;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class AccessControlAppPage {
    public static final String MODULE_NAME = "AccessControlModule";

    /**
     * Only an exact path match returns true, so a trailing slash or extra segment gives false, and
     * a null path from getPath makes the string switch throw NullPointerException.
     */
    public static boolean isAccessControlModulePage(Uri uri) {
        String uriPath = uri.getPath();
        switch (uriPath) {
            case AccessControlHome.PATH:
            case SecurityAccessControl.PATH:
                return true;
        }
        return false;
    }

    public static class AccessControlHome {
        public static final String PAGE_NAME = "AccessControlHome";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build().toString();
        }
    }

    public static class SecurityAccessControl {
        public static final String PAGE_NAME = "SecurityAccessControl";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build().toString();
        }
    }
}
