/*
 * Defines route paths and app URIs for three weather pages under the "WeatherModule" segment. Each
 * nested class pairs a PATH constant of the form "/WeatherModule/<page>" with newAppLocalInstance.
 * That method appends the same two segments to the base builder that AppPageStarterPresenter
 * supplies. isWeatherModulePage tells whether a URI belongs here by matching its path against the
 * three PATH constants.
 */
package com.welbelia.fun.weather.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class WeatherAppPage {
    public static final String MODULE_NAME = "WeatherModule";

    public static class WeatherList {
        public static final String PAGE_NAME = "WeatherList";
        /**
         * For example, this yields "/WeatherModule/WeatherList", the value isWeatherModulePage
         * matches.
         */
        public static final String PATH = "/" + MODULE_NAME
                + "/" + PAGE_NAME;

        public static String newAppLocalInstance(){
            return new AppPageStarterPresenter()
                    .getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build()
                    .toString();
        }
    }

    public static class WeatherDetail {
        public static final String PAGE_NAME = "WeatherDetail";
        public static final String PATH = "/" + MODULE_NAME
                + "/" + PAGE_NAME;

        /**
         * newAppLocalInstance does not append this parameter, so the URI it returns carries no
         * weather id.
         */
        public static final String PARAMETER_WeatherId = "WeatherId";

        public static String newAppLocalInstance(){
            return new AppPageStarterPresenter()
                    .getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build()
                    .toString();
        }
    }
    public static class WeatherCreator {
        public static final String PAGE_NAME = "WeatherCreator";
        public static final String PATH = "/" + MODULE_NAME
                + "/" + PAGE_NAME;

        public static String newAppLocalInstance(){
            return new AppPageStarterPresenter()
                    .getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build()
                    .toString();
        }
    }

    public static boolean isWeatherModulePage(Uri uri) {
        // A URI with no path gives null here, and a switch on a null String throws
        // NullPointerException.
        String path = uri.getPath();

        // The match is exact, so "/WeatherModule/WeatherList/" with a trailing slash falls through
        // to false.
        switch (path) {
            case WeatherList.PATH:
            case WeatherDetail.PATH:
            case WeatherCreator.PATH:
                return true;
        }

        return false;
    }
}
