/*
 * Fragment builder for weather screens that places fragments into the container with id
 * containerFl_weather_activity_main from the impl R class.
 */
package com.welbelia.fun.weather.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.weather.impl.R;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class WeatherBaseFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    protected WeatherBaseFragmentBuilder() {
        super();
    }

    public WeatherBaseFragmentBuilder(Context c) {
        super(c);
    }

    /**
     * Package-private container id returned by getContainerResID; classes in this package may
     * change it before the builder is used.
     */
    int mContainerResID = R.id.containerFl_weather_activity_main;

    @Override
    protected int getContainerResID() {
        return mContainerResID;
    }
}
