/*
 * Names the e-card module's app pages and builds their in-app URIs. Each nested class pairs a page
 * name with the path "/ECardModule/<page>", so, for example, ECardDetail.PATH is
 * "/ECardModule/ECardDetail". isECardModulePage checks a Uri's path against those three paths.
 * Each newAppLocalInstance takes the base builder from AppPageStarterPresenter and appends the
 * module name, then the page name.
 */
package com.welbelia.fun.ecard.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

// AppPage {
public class ECardAppPage {
    public static final String MODULE_NAME = "ECardModule";

    public static boolean isECardModulePage(Uri uri) {
        // Only exact matches count: a trailing slash, a query-free extra segment or different
        // letter case falls through to default.
        switch (uri.getPath()) {
            case ECardCreator.PATH:
            case ECardDetail.PATH:
            case ECardList.PATH:
                return true;
            default:
                return false;
        }
    }

    public static class ECardList {
        public static final String PAGE_NAME = "ECardList";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter()
                    .getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build().toString();
        }
    }

    public static class ECardDetail {
        public static final String PAGE_NAME = "ECardDetail";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        /**
         * Key for the card id parameter; ECardDetail.newAppLocalInstance does not add it to the
         * URI it builds.
         */
        public static final String PARAMETER_ECardId = "ECardId";

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter()
                    .getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build().toString();
        }
    }

    public static class ECardCreator {
        public static final String PAGE_NAME = "ECardCreator";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter()
                    .getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build().toString();
        }
    }
}
// } AppPage
