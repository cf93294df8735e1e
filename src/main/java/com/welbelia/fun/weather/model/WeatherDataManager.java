/*
 * Holds the single shared WeatherDataModel and a static call that resets its caches.
 */
package com.welbelia.fun.weather.model;

public class WeatherDataManager {

    public static void destroyAllCache() {
        sWeatherDataModel.destroyAllCache();
    }

    public static WeatherDataModel sWeatherDataModel = new WeatherDataModel();

}
