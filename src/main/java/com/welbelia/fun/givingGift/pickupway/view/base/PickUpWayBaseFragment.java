/*
 * Fragment base for the pick-up-way screens that also offers date and time pickers. It binds to
 * its host activity in onAttach, then in onViewCreated renews the host's title bar and registers
 * itself as the host's current fragment. Every user-authority and picker call is passed unchanged
 * to the host, so the host owns login state, kick-out and permission prompts, and the picker
 * dialogs. These methods work only after onAttach has stored the host. Unlike
 * PickUpWayBaseViewFragment, this class is concrete and adds DateTimePickerView1.
 */
package com.welbelia.fun.givingGift.pickupway.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.givingGift.pickupway.view.inter.PickUpWayBaseView;
import com.welbelia.fun.givingGift.pickupway.view.inter.PickUpWayContainerView;
import com.welbelia.fun.givingGift.pickupway.view.inter.PickUpWayTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

/**
 * PickUpWayBaseView's onActivityResult is met by the support Fragment's own public method with
 * that signature, so only onBackPressed is written here.
 */
public class PickUpWayBaseFragment extends CaBaseViewFragment implements PickUpWayBaseView, UserBadAuthorityView<UserInterface>, DateTimePickerView1 {
    /**
     * 自定义参数常量
     */
    public static final String ARG_PickUpWayId = "ARG_PickUpWayId";


    /**
     * Host activity, set in onAttach; every delegating method below dereferences it, so calling
     * them before attach throws NullPointerException.
     */
    protected PickUpWayContainerView mContainerView;
    /**
     * Title bar fetched from the host on each onViewCreated; it is null when the host returns
     * none.
     */
    protected PickUpWayTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host must implement PickUpWayContainerView and also be a FragmentActivity, because
        // the second cast has no check of its own and would throw ClassCastException.
        if (activity instanceof PickUpWayContainerView) {
            mContainerView = (PickUpWayContainerView) activity;
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        } else {
            throw new RuntimeException(PickUpWayContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Renew runs before this fragment registers itself, so a bar changed by the previous
        // fragment is reset; with PickUpWayTitleBarManager that restores the back icon and hides
        // the save button.
        mToolBarManager = mContainerView.getPickUpWayToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }

        mContainerView.setCurrentFragment(this);

        // super is called after registration, so work done in CaBaseViewFragment's onViewCreated
        // happens with the bar renewed and this fragment already current.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Default of false; subclasses override it to give the host a different answer.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }


    public PickUpWayContainerView getContainerView() {
        return mContainerView;
    }

    public PickUpWayTitleBarView getToolBarManager() {
        return mToolBarManager;
    }


    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        return mContainerView.getUser_2();
    }

    @Override
    public void showKickOutUiAction(String msg) {
        mContainerView.showKickOutUiAction(msg);
    }

    @Override
    public void showPermissionRejectUiAction(String msg) {
        mContainerView.showPermissionRejectUiAction(msg);
    }

    @Override
    public void showIdentityInvalidationUiAction(String msg) {
        mContainerView.showIdentityInvalidationUiAction(msg);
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
     * The three picker methods return the host's Observable directly, so the host decides how the
     * default, min and max times are applied and what is emitted.
     */
    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime defaultTime, DateTime minTime, DateTime maxTime) {
        return mContainerView.showDatePickerUiAction(defaultTime, minTime, maxTime);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime defaultTime, DateTime minTime, DateTime maxTime) {
        return mContainerView.showTimePickerUiAction(defaultTime, minTime, maxTime);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime defaultTime, DateTime minTime, DateTime maxTime) {
        return mContainerView.showDateTimePickerUiAction(defaultTime, minTime, maxTime);
    }
}
