/*
 * Recognizes and builds in-app page addresses for three pages of one module. Each nested class
 * pairs a page name with a PATH of the form /AccessCredentialsModule/<page> and with a builder
 * that appends the same two segments to the app URI from AppPageStarterPresenter.
 * isAccessCredentialsModulePage checks an incoming URI's path against those three PATH values.
 */
package com.welbelia.access.fun.accesscredentials.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class AccessCredentialsAppPage {
    public static final String MODULE_NAME = "AccessCredentialsModule";

    /**
     * Returns true only when the URI path exactly equals one of the three PATH constants, for
     * example /AccessCredentialsModule/AccessCredentialsDetail; a trailing slash or a different
     * letter case gives false. The uri must have a path, because the path is dereferenced to take
     * its hash.
     */
    public static boolean isAccessCredentialsModulePage(Uri uri) {
        String path = uri.getPath();
        int i = -1;
        // Dispatches on the string hash first, then confirms with equals inside each case, so a
        // different path that shares a hash still leaves i at -1.
        switch (path.hashCode()) {
            case -867072164:
                if (path.equals(AccessCredentialsList.PATH)) {
                    i = 0;
                    break;
                }
                break;
            case -265406577:
                if (path.equals(AccessCredentialsDetail.PATH)) {
                    i = 1;
                    break;
                }
                break;
            case -166836050:
                if (path.equals(AccessCredentialsCreator.PATH)) {
                    i = 2;
                    break;
                }
                break;
        }
        if (i == 0 || i == 1||i==2) {
            return true;
        }
        return false;
    }


    public static class AccessCredentialsList {
        public static final String PAGE_NAME = "AccessCredentialsList";
        /**
         * Built from MODULE_NAME and PAGE_NAME, giving
         * /AccessCredentialsModule/AccessCredentialsList; isAccessCredentialsModulePage compares
         * against this exact text.
         */
        public static final String PATH = "/" + AccessCredentialsAppPage.MODULE_NAME + "/" + PAGE_NAME;

        /**
         * Appends the module name and page name as two path segments after whatever base the
         * presenter's builder supplies, then returns the built URI as a string.
         */
        public static String newAppLocalInstance() {
            return (new AppPageStarterPresenter())
                    .getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build()
                    .toString();
        }
    }

    public static class AccessCredentialsDetail {
        public static final String PAGE_NAME = "AccessCredentialsDetail";
        /**
         * Name of the parameter that carries the credential id for the detail page.
         */
        public static final String PARAMETER_AccessCredentialsId = "AccessCredentialsId";
        public static final String PATH = "/" + AccessCredentialsAppPage.MODULE_NAME + "/" + PAGE_NAME;


        public static String newAppLocalInstance() {
            return (new AppPageStarterPresenter())
                    .getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build()
                    .toString();
        }

    }

    public static class AccessCredentialsCreator {
        public static final String PAGE_NAME = "AccessCredentialsCreator";
        public static final String PATH = "/" + AccessCredentialsAppPage.MODULE_NAME + "/" + PAGE_NAME;


        public static String newAppLocalInstance() {
            return (new AppPageStarterPresenter())
                    .getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build()
                    .toString();
        }

    }
}
