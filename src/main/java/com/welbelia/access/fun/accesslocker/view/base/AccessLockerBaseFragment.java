/*
 * Base fragment for access-locker screens that binds to its host activity through
 * AccessLockerContainerView and passes the user-authority, login and date/time picker requests
 * shown here on to that host. onAttach stores the host first. onViewCreated then fetches and
 * resets the host's title bar and registers this fragment as the current one. Every delegating
 * method goes through the stored container, so none may run before attachment. Subclasses reach
 * the container and toolbar through the two getters.
 */
package com.welbelia.access.fun.accesslocker.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.access.fun.accesslocker.view.inter.AccessLockerBaseView;
import com.welbelia.access.fun.accesslocker.view.inter.AccessLockerContainerView;
import com.welbelia.access.fun.accesslocker.view.inter.AccessLockerTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

public class AccessLockerBaseFragment extends CaBaseViewFragment implements AccessLockerBaseView, UserBadAuthorityView<UserInterface>, DateTimePickerView1 {

    public static final String ARG_AccessLockerId = "ARG_AccessLockerId";
    /**
     * Set in onAttach and null until then, so the delegating methods below fail if called before
     * the fragment is attached.
     */
    protected AccessLockerContainerView mContainerView;
    /**
     * May be null when the container supplies no title bar, so callers of getToolBarManager must
     * check it.
     */
    protected AccessLockerTitleBarView mToolBarManager;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rejects any host that does not implement the container interface; the cast below further
        // needs the host to be a FragmentActivity, because its support fragment manager is read.
        if (!(activity instanceof AccessLockerContainerView))
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现AccessLockerContainerView接口");
        mContainerView = (AccessLockerContainerView) activity;
        // Stores the host's support fragment manager in the field inherited from
        // CaBaseViewFragment.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Renew resets the bar whenever a new view is created; in AccessLockerTitleBarManager it
        // restores the back icon and hides the save button, so settings from the previous screen
        // do not stay.
        mToolBarManager = mContainerView.getAccessLockerToolBarView();
        if (mToolBarManager != null)
            mToolBarManager.renew();
        // Runs before super.onViewCreated, so subclass code placed after its own super call
        // already finds the toolbar field set and this fragment registered with the host.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        // Returns false unless a subclass overrides it.
        return false;
    }

    public AccessLockerContainerView getContainerView() {
        return mContainerView;
    }

    public AccessLockerTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // A UserNotLoginException from the container passes straight to the caller.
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
    public Observable<DateTime> showDatePickerUiAction(DateTime initDateTime, DateTime minDate, DateTime maxDate) {
        // The three picker methods return the container's Observable directly, so the host shows
        // the picker and applies the initial value and the min/max limits.
        return mContainerView.showDatePickerUiAction(initDateTime, minDate, maxDate);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime initDateTime, DateTime minDate, DateTime maxDate) {
        return mContainerView.showTimePickerUiAction(initDateTime, minDate, maxDate);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime initDateTime, DateTime minDate, DateTime maxDate) {
        return mContainerView.showDateTimePickerUiAction(initDateTime, minDate, maxDate);
    }

}
