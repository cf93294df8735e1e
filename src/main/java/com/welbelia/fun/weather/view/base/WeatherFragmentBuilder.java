/*
 * Fragment builder that takes its container id from the constant
 * WeatherContainerView.mContainerResID, so every builder of this kind targets the container that
 * the host interface declares.
 */
package com.welbelia.fun.weather.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.weather.view.inter.WeatherContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class WeatherFragmentBuilder <T extends Fragment> extends FragmentBuilder<T>
{
    public WeatherFragmentBuilder(Context c) {
        super(c);
    }

    @Override
    protected int getContainerResID() {
        return WeatherContainerView.mContainerResID;
    }

    protected WeatherFragmentBuilder() {
        super();
    }
}
