/*
 * Defines the app-local page addresses of the access-area module and recognises them. Each nested
 * page class pairs a page name with a constant path of the form "/AccessAreaModule/<page>", and
 * its factory appends the same two segments to the app URI builder from AppPageStarterPresenter.
 * isAccessAreaModulePage compares a Uri's path against those constant paths.
 */
package com.welbelia.access.fun.accessarea.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class AccessAreaAppPage {

    public final static String MODULE_NAME = "AccessAreaModule";
    public static class AccessAreaList {

        public final static String PAGE_NAME = "AccessAreaList";
        /**
         * Concatenating compile-time constants gives another constant, here
         * "/AccessAreaModule/AccessAreaList", which is what lets the switch below use PATH as a
         * case label.
         */
        public final static String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder()
                                                .appendPath(MODULE_NAME)
                                                .appendPath(PAGE_NAME)
                                                .build().toString();
        }
    }

    public static class AccessAreaDetail {

        public final static String PAGE_NAME = "AccessAreaDetail";
        public final static String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public final static String PARAMETER_AccessAreaId = "AccessAreaId";
        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder()
                                                .appendPath(MODULE_NAME)
                                                .appendPath(PAGE_NAME)
                                                .build().toString();
        }
    }

    public static class AccessAreaCreator {

        public final static String PAGE_NAME = "AccessAreaCreator";
        public final static String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder()
                                                .appendPath(MODULE_NAME)
                                                .appendPath(PAGE_NAME)
                                                .build().toString();
        }
    }

    /**
     * Matching is exact and case-sensitive on the path part only, so a query string is ignored,
     * but "/AccessAreaModule/AccessAreaList/" with a trailing slash returns false.
     */
    public static boolean isAccessAreaModulePage(Uri path) {
        // Uri.getPath returns null for a Uri with no path, and switching on a null String throws
        // NullPointerException instead of returning false.
        String pathStr = path.getPath();
        boolean isMentorStoreMoudle = false;
        switch (pathStr) {
            case AccessAreaList.PATH:
                isMentorStoreMoudle = true;
                break;
            case AccessAreaCreator.PATH:
                isMentorStoreMoudle = true;
                break;
            case AccessAreaDetail.PATH:
                isMentorStoreMoudle = true;
                break;
            default:
        }
        return isMentorStoreMoudle;
    }
}
