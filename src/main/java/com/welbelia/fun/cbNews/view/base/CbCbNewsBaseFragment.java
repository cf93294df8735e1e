/*
 * Base for news fragments that use a presenter. On attach it requires the host activity to be a
 * CbNewsContainerView, keeps it, and takes the support FragmentManager from it. When its view is
 * created it fetches and renews the container's title bar and registers itself as the current
 * fragment. User lookup and the authority error screens are forwarded to the container, so every
 * news fragment shows the activity's own dialogs.
 */
package com.welbelia.fun.cbNews.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.cbNews.view.inter.CbNewsBaseView;
import com.welbelia.fun.cbNews.view.inter.CbNewsContainerView;
import com.welbelia.fun.cbNews.view.inter.CbNewsTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

/**
 * 在onViewCreate方法中进行了标题栏View的初始化与管理。
 * 需要从Activity中获取titleBar的View，且需要activity实现
 * NewsContainerView接口。
 */

public abstract class CbCbNewsBaseFragment<V  extends BaseView, P  extends BasePresenter<V>>
        extends CaBaseMvpFragment<V, P> implements CbNewsBaseView,
        UserBadAuthorityView<UserInterface>{



    /**
     * Set in onAttach and read by every forwarding method below, so none of them may be called
     * before attach.
     */
    protected CbNewsContainerView mContainerView = null;
    protected CbNewsTitleBarView mToolBarManager= null;

    @Override
    public P createPresenter() {
        // Returns null, so no presenter is made at this level unless a subclass overrides it.
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Fails fast with the container warning. An activity that passes this check but is not a
        // FragmentActivity still fails, with a ClassCastException on the cast two lines down.
        if (!(activity instanceof CbNewsContainerView)) {
            throw new RuntimeException(CbNewsContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }
        mContainerView = ((CbNewsContainerView) activity);
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // onAttach runs before onViewCreated, so mContainerView is set here. A null title bar is
        // allowed: renew is skipped and getToolBarManager then returns null.
        mToolBarManager = mContainerView.getNewsToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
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
        // A UserNotLoginException from the container passes straight through to the caller.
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

    /*******************
     * Back
     *********************************************************************************************************/

    @Override
    public boolean onBackPressed() {
        // Returning false reports the back press as not handled. A subclass overrides this to
        // consume it.
        return false;
    }

}
