/*
 * Builds and recognises in-app page addresses for three unit-management screens. Each nested class
 * pairs a page name with a PATH of the form "/UnitManagementModule/<page>". Its
 * newAppLocalInstance appends those same two segments to the app URI builder from
 * AppPageStarterPresenter. isUnitManagementModulePage accepts a URI only when its path equals one
 * of the three PATH values.
 */
package torsavia.project.cic_cr.fun.Property.unitmanagement.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class UnitManagementAppPage {

    public static final String MODULE_NAME = "UnitManagementModule";

    public static boolean isUnitManagementModulePage(Uri uri) {
        // A URI whose getPath() returns null makes the String switch throw NullPointerException
        // instead of returning false.
        String path = uri.getPath();
        switch (path) {

            // Matching is exact on the whole path: "/UnitManagementModule/UnitManagementDetail"
            // gives true, but a trailing slash or an extra segment falls to default and gives
            // false.
            case UnitManagementList.PATH:
            case UnitManagementDetail.PATH:
            case UnitManagementCreator.PATH:
                break;
            default:
                return false;
        }
        return true;
    }

    public static class UnitManagementList {
        public static final String PAGE_NAME = "UnitManagementList";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            // A fresh presenter is created on every call to get the base builder.
            Uri.Builder uriBuilder = new AppPageStarterPresenter().getAppUriBuilder();
            return uriBuilder.appendPath(MODULE_NAME).appendPath(PAGE_NAME)
                    .build().toString();
        }
    }

    public static class UnitManagementDetail {
        public static final String PAGE_NAME = "UnitManagementDetail";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        /**
         * Only the key name is defined here; newAppLocalInstance below does not add it to the URI.
         */
        public static final String PARAMETER_UnitManagementId = "UnitManagementId";

        public static String newAppLocalInstance() {
            Uri.Builder uriBuilder = new AppPageStarterPresenter().getAppUriBuilder();
            return uriBuilder.appendPath(MODULE_NAME).appendPath(PAGE_NAME)
                    .build().toString();
        }
    }

    public static class UnitManagementCreator {
        public static final String PAGE_NAME = "UnitManagementCreator";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            Uri.Builder uriBuilder = new AppPageStarterPresenter().getAppUriBuilder();
            return uriBuilder.appendPath(MODULE_NAME).appendPath(PAGE_NAME)
                    .build().toString();
        }
    }
}
