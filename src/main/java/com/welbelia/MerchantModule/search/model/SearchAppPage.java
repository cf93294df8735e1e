/*
 * Defines and recognises in-app page addresses for three search pages. Each page's PATH is
 * "/SearchModule/" followed by its page name, for example "/SearchModule/SearchDetail".
 * newAppLocalInstance builds a matching URI string by appending the same two segments to the app
 * URI builder from AppPageStarterPresenter, and isSearchModulePage checks a URI's path against the
 * three PATH constants.
 */
package com.welbelia.MerchantModule.search.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

/**
 * appPage Definition for Search module
 */
public class SearchAppPage {
    public static final String MODULE_NAME = "SearchModule";

    /**
     * Only an exact path match counts: "/SearchModule/SearchList" returns true, while
     * "/SearchModule/SearchList/extra" returns false. If a URI is not hierarchical, getPath
     * returns null and the String switch throws NullPointerException.
     */
    public static boolean isSearchModulePage(Uri uri) {
        switch (uri.getPath()) {
            case SearchList.PATH:
            case SearchDetail.PATH:
            case SearchCreator.PATH:
                return true;
            default:
                return false;
        }
    }

    public static class SearchList {
        public static final String PAGE_NAME = "SearchList";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;


        /**
         * Appends MODULE_NAME and PAGE_NAME as two path segments to the presenter's builder, so
         * the result's path ends with the same segments as PATH and passes isSearchModulePage when
         * the builder adds no other path.
         */
        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build()
                    .toString();
        }
    }

    public static class SearchDetail {
        public static final String PAGE_NAME = "SearchDetail";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static final String PARAMETER_SearchId = "SearchId";

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build()
                    .toString();
        }
    }

    public static class SearchCreator {
        public static final String PAGE_NAME = "SearchCreator";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build()
                    .toString();
        }

    }
}
