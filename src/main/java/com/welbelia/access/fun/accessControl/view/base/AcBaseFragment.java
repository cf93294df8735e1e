/*
 * Base fragment for this module that forwards user, authority and page-navigation requests to the
 * activity hosting it. onAttach takes the host as an AcContainerView, registers this fragment as
 * the current one and takes the support FragmentManager. onViewCreated then asks that host for the
 * title bar and renews it. Each delegating method reads mContainerView, which is only set when the
 * host implements AcContainerView, so these calls rely on onAttach having run with such a host
 * first.
 */
package com.welbelia.access.fun.accessControl.view.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.access.fun.accessControl.view.inter.AcContainerView;
import com.welbelia.access.fun.accessControl.view.inter.AcPageView;
import com.welbelia.access.fun.accessControl.view.inter.AcTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

public abstract class AcBaseFragment<V extends BaseView, P extends BasePresenter<V>>
        extends CaBaseMvpFragment<V, P> implements UserBadAuthorityView<UserInterface>, AcPageView {
    protected AcContainerView mContainerView;
    protected AcTitleBarView mToolBarManager;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof AcContainerView) {           // 若fragment所在activity必须继承自FragmentActivity，则下面的强转不会报错
            mContainerView = (AcContainerView) activity;
            mContainerView.setCurrentFragment(this);
            mFragmentManager=((FragmentActivity)activity).getSupportFragmentManager();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Done before super.onViewCreated, so the title bar has already been renewed when the base
        // class's view setup runs. The host may return null here, which the next line checks.
        mToolBarManager = mContainerView.getAcToolBarView();
        if (mToolBarManager != null) mToolBarManager.renew();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean onBackPressed() {
        // Default result of false; subclasses override this to report a different one.
        return false;
    }

    public AcContainerView getContainerView() {
        return mContainerView;
    }

    public AcTitleBarView getToolBarManager() {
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

    /**
     * Left empty and not delegated to the container, unlike the other user-state actions.
     */
    public void showUserOffLineView(String msg) {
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
    public void showPrizeRecordList(Context context) {
        mContainerView.showPrizeRecordList(context);
    }
}
