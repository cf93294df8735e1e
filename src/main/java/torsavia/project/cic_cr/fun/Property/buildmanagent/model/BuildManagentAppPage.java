/*
 * Builds routing URIs for the three building-management pages (list, detail and creator) and tells
 * whether a URI's path belongs to one of them. Each page class joins the module name and its page
 * name into a constant PATH. newAppLocalInstance appends the same two segments to the builder from
 * AppPageStarterPresenter. isBuildManagentModulePage matches a path only against these three
 * constants.
 */
package torsavia.project.cic_cr.fun.Property.buildmanagent.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class BuildManagentAppPage {
    public static final String MODULE_NAME = "BuildManagentModule";

    public static class BuildManagentList {
        public static final String PAGE_NAME = "BuildManagentList";
        /**
         * A compile-time constant because both parts are constant strings, which lets it serve as
         * a case label below; here it is "/BuildManagentModule/BuildManagentList".
         */
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            AppPageStarterPresenter presenter = new AppPageStarterPresenter();
            // A new presenter is made on every call; the URI gets the module segment and then the
            // page segment, the same pair PATH joins.
            return presenter.getAppUriBuilder().appendPath(BuildManagentAppPage.MODULE_NAME).appendPath(BuildManagentList.PAGE_NAME).build().toString();
        }
    }
    public static class BuildManagentDetail {
        public static final String PAGE_NAME = "BuildManagentDetail";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        /**
         * Query key name for the record id; the URI built below adds no query parameters.
         */
        public static final String PARAMETER_BuildManagentId = "BuildManagentId";

        public static String newAppLocalInstance() {
            AppPageStarterPresenter presenter = new AppPageStarterPresenter();
            return presenter.getAppUriBuilder().appendPath(BuildManagentAppPage.MODULE_NAME).appendPath(BuildManagentDetail.PAGE_NAME).build().toString();
        }
    }
    public static class BuildManagentCreator {
        public static final String PAGE_NAME = "BuildManagentCreator";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            AppPageStarterPresenter presenter = new AppPageStarterPresenter();
            return presenter.getAppUriBuilder().appendPath(BuildManagentAppPage.MODULE_NAME).appendPath(BuildManagentCreator.PAGE_NAME).build().toString();
        }
    }

    public static boolean isBuildManagentModulePage(Uri uri) {
        // If getPath() returns null, the String switch throws NullPointerException instead of
        // returning false.
        final String path = uri.getPath();
        // Only exact matches count: "/BuildManagentModule/BuildManagentDetail" gives true, while
        // the same path with a trailing "/" gives false.
        switch (path) {
            case BuildManagentList.PATH:
            case BuildManagentDetail.PATH:
            case BuildManagentCreator.PATH:
                return true;
            default:
                return false;
        }
    }
}
