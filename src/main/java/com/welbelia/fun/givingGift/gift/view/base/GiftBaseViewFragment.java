/*
 * Abstract base for gift fragments hosted in a FragmentActivity that implements GiftContainerView.
 * It follows the same attach, title-bar reset and current-fragment registration as
 * GiftBaseFragment. It forwards only the user and authority calls to the container, with no date
 * pickers or giving-gift login.
 */
package com.welbelia.fun.givingGift.gift.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.givingGift.gift.view.inter.GiftBaseView;
import com.welbelia.fun.givingGift.gift.view.inter.GiftContainerView;
import com.welbelia.fun.givingGift.gift.view.inter.GiftTitleBarView;

import rx.Observable;

/**
 * 模块的fragment基类(接口化)
 */

public abstract class GiftBaseViewFragment extends CaBaseViewFragment implements GiftBaseView,
        UserBadAuthorityView<UserInterface>{

    /**
     * Null until onAttach; each forwarding method depends on it.
     */
    protected GiftContainerView mContainerView;
    protected GiftTitleBarView mToolBarManager;//标题栏管理者


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Hosts that fail the interface check are rejected with a RuntimeException; a host that is
        // not a FragmentActivity fails on the cast that follows.
        if(activity instanceof GiftContainerView){
            mContainerView =  (GiftContainerView)activity;
        }else{
            throw new RuntimeException( "该fragment所在的activity必须继承自FragmentActivity，且实现GiftContainerView接口");
        }
        mFragmentManager = ((FragmentActivity)activity).getSupportFragmentManager();


    }

    /**
     * The title bar is renewed and this fragment is registered with the container before super
     * runs, so the container sees it as current from view creation on.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //获取toolbar
        mToolBarManager = mContainerView.getGiftToolBarView();

        //更新样式
        if(mToolBarManager!=null)mToolBarManager.renew();
        //告诉activity自己的引用
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 获得所在activity(容器)的接口
     */
    public GiftContainerView getContainerView() {
        return mContainerView;
    }

    /**
     * 获得标题栏管理者
     * @return 返回标题栏管理者
     */
    public GiftTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Reading the user goes through the container and can throw UserNotLoginException when no one
     * is logged in.
     */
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
}
