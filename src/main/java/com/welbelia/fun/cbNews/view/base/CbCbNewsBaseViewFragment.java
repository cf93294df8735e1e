/*
 * Base for news fragments built on CaBaseViewFragment instead of a presenter base, with the same
 * attach and view-creation steps as the presenter variant. The host must be both a
 * CbNewsContainerView and a FragmentActivity. On view creation the container's title bar is
 * fetched and renewed, and the fragment registers itself as current. Besides the authority
 * callbacks it implements DateTimePickerView1. Each such call, like the user lookup, goes to the
 * container, and the container's result is returned unchanged.
 */
package com.welbelia.fun.cbNews.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.cbNews.view.inter.CbNewsBaseView;
import com.welbelia.fun.cbNews.view.inter.CbNewsContainerView;
import com.welbelia.fun.cbNews.view.inter.CbNewsTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

/**
 * 在onViewCreate方法中进行了标题栏View的初始化与管理。
 * 需要从Activity中获取titleBar的View，且需要activity实现
 * NewsContainerView接口。
 */

public abstract class CbCbNewsBaseViewFragment extends CaBaseViewFragment
        implements CbNewsBaseView, UserBadAuthorityView<UserInterface>, DateTimePickerView1{



    /**
     * Assigned in onAttach, and every delegating method below dereferences it, so those methods
     * need the fragment to be attached first.
     */
    protected CbNewsContainerView mContainerView = null;
    protected CbNewsTitleBarView mToolBarManager= null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Throws the shared container warning as a RuntimeException. A host that implements the
        // interface but is not a FragmentActivity instead fails on the cast just below.
        if (!(activity instanceof CbNewsContainerView)) {
            throw new RuntimeException(CbNewsContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }
        mContainerView = ((CbNewsContainerView) activity);
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Safe to read mContainerView here because onAttach precedes onViewCreated. A missing
        // title bar just leaves mToolBarManager null.
        mToolBarManager = mContainerView.getNewsToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        // Registration runs before super.onViewCreated and again on every view creation. A
        // fragment whose view is recreated therefore becomes current once more.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /*******************
     * Get
     *********************************************************************************************************/

    public CbNewsContainerView getContainerView() {
        return mContainerView;
    }

    public CbNewsTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // UserNotLoginException thrown by the container is not caught here and reaches the caller.
        return mContainerView.getUser_2();
    }

    /*******************
     * Action
     *********************************************************************************************************/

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


    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime initialDateTime, DateTime maxDateTime, DateTime minDateTime) {
        // Initial, max and min values are passed in that order to the container. The container's
        // Observable delivers the picked DateTime, and the time and date-time variants below
        // follow the same pattern.
        return mContainerView.showDatePickerUiAction(initialDateTime, maxDateTime, minDateTime);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime initialDateTime, DateTime maxDateTime, DateTime minDateTime) {
        return mContainerView.showTimePickerUiAction(initialDateTime, maxDateTime, minDateTime);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime initialDateTime, DateTime maxDateTime, DateTime minDateTime) {
        return mContainerView.showDateTimePickerUiAction(initialDateTime, maxDateTime, minDateTime);
    }



    /*******************
     * Back
     *********************************************************************************************************/

    @Override
    public boolean onBackPressed() {
        // By default the back press is not consumed. Subclasses override this to handle it
        // themselves.
        return false;
    }


}
