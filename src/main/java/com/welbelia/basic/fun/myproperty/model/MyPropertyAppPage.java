/*
 * Defines the three in-app pages of the my-property module, each with a path of the form
 * /MyPropertyModule/PAGE_NAME, and recognises URIs that target one of them. Each nested class
 * builds a URI string for its page by appending the module and page names to the app URI builder.
 */
package com.welbelia.basic.fun.myproperty.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class MyPropertyAppPage {

    public static final String MODULE_NAME = "MyPropertyModule";


    /**
     * Matches the URI path exactly, so /MyPropertyModule/MyPropertyList returns true while a
     * trailing slash or another module returns false; a URI with no path gives a null that makes
     * the string switch throw NullPointerException.
     */
    public static boolean isMyPropertyModulePage(Uri uri) {
        String path = uri.getPath();


        switch (path) {
            case MyPropertyList.PATH:
            case MyPropertyDetail.PATH:
            case MyPropertyCreator.PATH:
                return true;
        }

        return false;
    }

    public static class MyPropertyList {
        public static final String PAGE_NAME = "MyPropertyList";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {

            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build().toString();
        }
    }

    public static class MyPropertyDetail {
        public static final String PAGE_NAME = "MyPropertyDetail";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;
        /**
         * The detail page's id parameter name; newAppLocalInstance does not append it.
         */
        public static final String PARAMETER_MyPropertyId = "MyPropertyId";


        public static String newAppLocalInstance() {

            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build().toString();
        }
    }


    public static class MyPropertyCreator {
        public static final String PAGE_NAME = "MyPropertyCreator";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {

            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build().toString();
        }
    }

}
