/*
 * Base for weather view fragments that need no presenter or date pickers, with the same host
 * contract as the MVP base. onAttach checks the WeatherContainerView host, then stores it and its
 * support fragment manager. onViewCreated resets the shared toolbar and registers the fragment as
 * current, and user and authority calls are forwarded to the host.
 */
package com.welbelia.fun.weather.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.weather.view.inter.WeatherBaseView;
import com.welbelia.fun.weather.view.inter.WeatherContainerView;
import com.welbelia.fun.weather.view.inter.WeatherTitleBarView;

import rx.Observable;

public abstract class WeatherBaseViewFragment extends CaBaseViewFragment implements WeatherBaseView, UserBadAuthorityView<UserInterface>
{
    protected WeatherContainerView mContainerView;
    protected WeatherTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Only the interface is checked; the FragmentActivity cast below throws ClassCastException
        // for another host type.
        if (!(activity instanceof WeatherContainerView)) throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现WeatherContainerView接口");

        mContainerView = (WeatherContainerView) activity;

        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // The toolbar is reset on each view creation so the previous fragment's settings do not
        // carry over; it may be null.
        mToolBarManager = mContainerView.getWeatherToolBarView();
        if (mToolBarManager != null)
            mToolBarManager.renew();

        mContainerView.setCurrentFragment(this);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    public WeatherContainerView getContainerView() {
        return mContainerView;
    }
    public WeatherTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // Forwards to the host; UserNotLoginException propagates unchanged.
        return mContainerView.getUser_2();
    }


    @Override
    public void showKickOutUiAction(String message) {
        mContainerView.showKickOutUiAction(message);
    }

    @Override
    public void showPermissionRejectUiAction(String message) {
        mContainerView.showPermissionRejectUiAction(message);
    }

    @Override
    public void showIdentityInvalidationUiAction(String message) {
        mContainerView.showIdentityInvalidationUiAction(message);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
