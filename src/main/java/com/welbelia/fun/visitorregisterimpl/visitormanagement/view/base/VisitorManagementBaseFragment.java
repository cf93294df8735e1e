/*
 * Base fragment for visitor-management pages. In onAttach it requires the host activity to
 * implement VisitorManagementContainerView, and it keeps that activity and its support
 * FragmentManager. In onViewCreated it takes the title bar from the container, resets it, and
 * registers itself as the container's current fragment. Login, authority and date/time picker
 * requests are all passed on to the container. onAttach must have run before any of these, because
 * they all dereference mContainerView.
 */
package com.welbelia.fun.visitorregisterimpl.visitormanagement.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementBaseView;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementContainerView;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

/**
 * Description : VisitorManagementBaseFragment
 */

public class VisitorManagementBaseFragment extends CaBaseViewFragment implements VisitorManagementBaseView,
        UserBadAuthorityView<UserInterface>,
        DateTimePickerView1 {
    /**
     * Argument keys that subclasses can use for a record id or bean in their Bundles.
     */
    public static final String ARG_VisitorManagementId = "ARG_VisitorManagementId";
    public static final String ARG_VisitorManagementBean = "ARG_VisitorManagementBean";


    protected VisitorManagementContainerView mContainerView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the container interface fails here. The cast to
        // FragmentActivity below throws ClassCastException for a host that is not a
        // FragmentActivity.
        if(activity instanceof VisitorManagementContainerView == false) {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现VisitorManagementContainerView接口");
        }
        mContainerView = (VisitorManagementContainerView)activity;
        mFragmentManager = ((FragmentActivity)activity).getSupportFragmentManager();
    }

    protected VisitorManagementTitleBarView mToolBarManager;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The bar is reset (back icon shown, save hidden) before super and before any subclass
        // code that follows its super call, so toolbar settings a subclass makes afterward are
        // kept.
        mToolBarManager = mContainerView.getVisitorManagementToolBarView();
        if(mToolBarManager != null)
            mToolBarManager.renew();
        // Tells the container which fragment is now in front.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    public VisitorManagementContainerView getContainerView(){
        return mContainerView;
    }

    public VisitorManagementTitleBarView getToolBarManager() {
        return mToolBarManager;
    }


    // region # UserBadAuthorityView
    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // Throws UserNotLoginException whenever the container's getUser_2 does.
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
    // endregion # UserBadAuthorityView

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }


    // region ^ DateTimePickerView ^
    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime selectedTime, DateTime minTime, DateTime maxTime) {
        // Returns the container's Observable for the chosen DateTime; the three picker methods
        // differ only in which container method they call.
        return mContainerView.showDatePickerUiAction(selectedTime, minTime, maxTime);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime selectedTime, DateTime minTime, DateTime maxTime) {
        return mContainerView.showTimePickerUiAction(selectedTime, minTime, maxTime);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime selectedTime, DateTime minTime, DateTime maxTime) {
        return mContainerView.showDateTimePickerUiAction(selectedTime, minTime, maxTime);
    }
    // endregion ^ DateTimePickerView ^




}
