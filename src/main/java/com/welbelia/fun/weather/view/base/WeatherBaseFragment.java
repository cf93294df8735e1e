/*
 * Base for MVP fragments in the weather screens, hosted by an activity that implements
 * WeatherContainerView. onAttach checks the host, then stores it along with its support fragment
 * manager. onViewCreated resets the shared toolbar and registers this fragment as the host's
 * current one. User, authority and date/time picker calls are forwarded to the host, so subclasses
 * get these dialogs and flows without building their own. createPresenter returns null here, so
 * subclasses that need a presenter override it.
 */
package com.welbelia.fun.weather.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.weather.view.inter.WeatherBaseView;
import com.welbelia.fun.weather.view.inter.WeatherContainerView;
import com.welbelia.fun.weather.view.inter.WeatherTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import org.joda.time.DateTime;

import rx.Observable;

public class WeatherBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P> implements WeatherBaseView, UserBadAuthorityView<UserInterface>, DateTimePickerView1
{
    /**
     * Set in onAttach and null before it, so the forwarding methods below must not run before
     * attach.
     */
    protected WeatherContainerView mContainerView;
    /**
     * Fetched from the host on each onViewCreated; it may be null when the host provides no
     * toolbar.
     */
    protected WeatherTitleBarView mToolBarManager;

    public WeatherBaseFragment() {
        super();
    }

    @Override
    public P createPresenter() {
        return null;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Only the interface is checked here; the cast to FragmentActivity below throws
        // ClassCastException if the host is not one.
        if (!(activity instanceof WeatherContainerView)) throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现WeatherContainerView接口");

        mContainerView = (WeatherContainerView) activity;

        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // renew runs on each view creation, so toolbar settings left by an earlier fragment are
        // reset before this one sets its own.
        mToolBarManager = mContainerView.getWeatherToolBarView();
        if (mToolBarManager != null)
            mToolBarManager.renew();

        // The host is told this fragment is current before the superclass finishes view creation.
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
        // Forwards to the host; UserNotLoginException from there propagates to the caller.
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
        // The returned observable comes from the host, so presenters such as the edit presenter
        // wait on the host's login flow.
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime defaultDate, DateTime minDate, DateTime maxDate) {
        // All three pickers are delegated to the host, which owns the dialogs; the bounds are
        // passed on unchanged.
        return mContainerView.showDatePickerUiAction(defaultDate, minDate, maxDate);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime defaultTime, DateTime minTime, DateTime maxTime) {
        return mContainerView.showTimePickerUiAction(defaultTime, minTime, maxTime);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime defaultDateTime, DateTime minDateTime, DateTime maxDateTime) {
        return mContainerView.showDateTimePickerUiAction(defaultDateTime, minDateTime, maxDateTime);
    }
}
