/*
 * Base class for the MVP fragments shown inside the payment container activity. onAttach captures
 * the host as a NaLibPaymentContainerView together with its support FragmentManager. onViewCreated
 * fetches the title bar, resets it to its default state and registers this fragment as current, so
 * the host sends back presses and activity results here. The user and authority callbacks are all
 * passed through to the container. The host activity must implement NaLibPaymentContainerView,
 * because mContainerView, which most methods use, is only set for such hosts.
 */
package com.welbelia.fun.l_register_activity.PayModel.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.ActivityResultView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.l_register_activity.PayModel.view.inter.NaLibPaymentContainerView;
import com.welbelia.fun.l_register_activity.PayModel.view.inter.NaLibPaymentTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;
import rx.Subscriber;

public abstract class NaLibPaymentBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P> implements UserBadAuthorityView<UserInterface>,ActivityResultView {
   
    protected NaLibPaymentContainerView mContainerView;
    protected NaLibPaymentTitleBarView mToolBarManager;
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof NaLibPaymentContainerView) {

            mContainerView = (NaLibPaymentContainerView) activity;
            // Fills the inherited mFragmentManager from the host's support fragment manager.
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        mToolBarManager = mContainerView.getPaymentToolBarView();

        // renew restores the back icon and hides the save button, so a page does not inherit
        // title-bar changes made by the page shown before it.
        if (mToolBarManager !=null)
            mToolBarManager.renew();

        // Registration happens before super.onViewCreated, so the host already routes back presses
        // and results to this fragment while the superclass sets up the view.
        mContainerView.setCurrentFragment(this);
        
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 返回true表示已处理；返回false表示交给Activity处理
     */
    @Override
    public boolean onBackPressed() {
        // The default false return lets the host's closeCurrentPage pop the back stack or finish;
        // subclasses override it to intercept.
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    
    

    public NaLibPaymentContainerView getContainerView(){
        return mContainerView;
    }

    public NaLibPaymentTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    
    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // Any UserNotLoginException comes from the container unchanged.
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
     * Only the latest subscriber is kept: each new subscription to the Observable below overwrites
     * it.
     */
    private Subscriber<? super ActivityResultObj> mSubscriber;
    
    @Override
    public Observable<ActivityResultObj> createActivityResultObservable() {

        return Observable.create(new Observable.OnSubscribe<ActivityResultView.ActivityResultObj>() {
            @Override
            public void call(Subscriber<? super ActivityResultView.ActivityResultObj> subscriber) {
                mSubscriber = subscriber;
            }
        });
    }
    
}
