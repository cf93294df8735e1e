/*
 * Base fragment for the meeting module's pages that ties itself to a host activity implementing
 * EmContainerView. onAttach records that host and its support fragment manager. onViewCreated then
 * takes the host's shared title bar, renews it, and registers this fragment as the host's current
 * one before the superclass setup runs. The user-authority callbacks overridden here (current
 * user, kick-out, permission rejection, identity invalidation, login, missing user) are handed
 * straight to the host, so presenters of subclasses reach the activity through this fragment.
 */
package com.welbelia.fun.easyMeeting.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.easyMeeting.view.inter.EmContainerView;
import com.welbelia.fun.easyMeeting.view.inter.EmTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

public abstract class EmBaseFragment<V extends BaseView,P extends BasePresenter<V>> extends CaBaseMvpFragment<V,P> implements UserBadAuthorityView<UserInterface> {

    public EmBaseFragment(){
        super();
    }

    protected EmContainerView mContainerView;
    protected EmTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only an EmContainerView host is stored; onViewCreated and the forwarding callbacks
        // dereference mContainerView, so the host must implement that interface.
        if(activity instanceof EmContainerView){
            this.mContainerView= (EmContainerView) activity;
            // The cast assumes the container is also a FragmentActivity; mFragmentManager is the
            // field inherited from the superclass.
            this.mFragmentManager =((FragmentActivity) activity).getSupportFragmentManager();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The title bar is shared by the host, so each new page resets it with renew before
        // configuring its own buttons; a null bar is skipped.
        this.mToolBarManager=mContainerView.getEmToolBarView();
        if(mToolBarManager!=null){
            mToolBarManager.renew();
        }
        // Registered before super.onViewCreated so the host already knows the active fragment
        // while the superclass sets up the view.
        this.mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public EmContainerView getContainerView(){
        return mContainerView;
    }
    public EmTitleBarView getToolBarManager(){
        return mToolBarManager;
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        return mContainerView.getUser_2();
    }

    @Override
    public void showKickOutUiAction(String desc) {
        mContainerView.showKickOutUiAction(desc);
    }

    @Override
    public void showPermissionRejectUiAction(String desc) {
        mContainerView.showPermissionRejectUiAction(desc);
    }

    @Override
    public void showIdentityInvalidationUiAction(String desc) {
        mContainerView.showIdentityInvalidationUiAction(desc);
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
    public boolean onBackPressed(){
        return false;
    }
}
