/*
 * Base fragment for the register-record screens that binds to its host activity and forwards
 * user-authority and date/time-picker requests to it. onAttach checks that the activity implements
 * RegisterRecordContainerView and keeps it. onViewCreated then fetches the shared title bar,
 * resets it and registers this fragment as the current one. Every delegating method dereferences
 * mContainerView, which stays null until onAttach has run.
 */
package com.welbelia.fun.visitorregisterimpl.registerrecord.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordBaseView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordContainerView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

public class RegisterRecordBaseFragment extends CaBaseViewFragment implements
        RegisterRecordBaseView,
        UserBadAuthorityView<UserInterface>,
        DateTimePickerView1 {
    /**
     * Public argument-key constants for building this fragment's arguments, and no method in this
     * class reads them.
     */
    public static final String ARG_RegisterRecordId = "ARG_RegisterRecordId";
    public static final String ARG_IsFromSubmitPage = "ARG_IsFromSubmitPage";
    /**
     * Host activity set in onAttach, and null before attach.
     */
    protected RegisterRecordContainerView mContainerView;
    /**
     * Shared title bar that is fetched again on each onViewCreated, and it may be null if the host
     * returns none.
     */
    protected RegisterRecordTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast below depends on this check, so a host without the container interface fails at
        // attach with this message instead of failing later.
        if (!(activity instanceof RegisterRecordContainerView)) {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现RegisterRecordContainerView接口");
        }

        mContainerView = (RegisterRecordContainerView) activity;

        // The cast to FragmentActivity is not checked, so a host that implements the interface
        // without extending FragmentActivity throws ClassCastException. mFragmentManager is
        // inherited from the superclass chain.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The bar belongs to the activity and is reused by each fragment, so renew clears what a
        // previous fragment left on it; RegisterRecordTitleBarManager hides save, submit, manager
        // and share.
        mToolBarManager = mContainerView.getRegisterRecordToolBarView();

        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }

        // Registration happens before the superclass's onViewCreated runs.
        mContainerView.setCurrentFragment(this);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public RegisterRecordContainerView getContainerView() {
        return mContainerView;
    }

    public RegisterRecordTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    /**
     * By default the back press is reported as not handled, and subclasses override this to handle
     * it.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }


    /**
     * Each authority method below passes straight to the host, so all fragments share its login
     * and kick-out handling. UserNotLoginException from the host propagates unchanged.
     */
    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        return mContainerView.getUser_2();
    }

    @Override
    public void showKickOutUiAction(String message) {
        mContainerView.showKickOutUiAction(message);
    }

    @Override
    public void showPermissionRejectUiAction(String cause) {
        mContainerView.showPermissionRejectUiAction(cause);
    }

    @Override
    public void showIdentityInvalidationUiAction(String cause) {
        mContainerView.showIdentityInvalidationUiAction(cause);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    /**
     * The three picker methods pass the current, minimum and maximum DateTime to the host
     * unchanged and return its Observable, so the chosen value arrives from the host's picker.
     */
    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime dateTime, DateTime minDateTime, DateTime maxDateTime) {
        return mContainerView.showDatePickerUiAction(dateTime, minDateTime, maxDateTime);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime dateTime, DateTime minDateTime, DateTime maxDateTime) {
        return mContainerView.showTimePickerUiAction(dateTime, minDateTime, maxDateTime);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime dateTime, DateTime minDateTime, DateTime maxDateTime) {
        return mContainerView.showDateTimePickerUiAction(dateTime, minDateTime, maxDateTime);
    }
}
