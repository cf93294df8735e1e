/*
 * Abstract base for coin fragments that passes login and authority callbacks to the hosting
 * activity. Unlike CICCoinBaseFragment, it offers no date-picker or gift-login forwarding.
 * onAttach binds the activity as CICCoinContainerView and takes its support fragment manager.
 * onViewCreated resets the shared toolbar and registers this fragment as current. The delegating
 * methods need onAttach to have run first.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.inter.CICCoinBaseView;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.inter.CICCoinContainerView;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.inter.CICCoinTitleBarView;

import rx.Observable;

public abstract class CICCoinBaseViewFragment extends CaBaseViewFragment implements CICCoinBaseView, UserBadAuthorityView<UserInterface> {
    /**
     * Null until onAttach; every delegating method dereferences it.
     */
    protected CICCoinContainerView mContainerView;
    //下面是基础版权所有部分的布局元素
    protected CICCoinTitleBarView mToolBarManager;



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof CICCoinContainerView) {
            mContainerView = (CICCoinContainerView) activity;
            // The activity must also be a FragmentActivity, or this cast fails.
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        } else {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现CICCoinContainerView接口");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //初始化一些布局工具，如果子类需要覆盖此类工具的布局，并在此之后再次调用此方法。
        mToolBarManager = mContainerView.getCICCoinToolBarView();
        if (null!=mToolBarManager ) {
            //再次初始化mToolBarManager状态，属于日常清理校验，防止依赖于本页面的其他页面修改了布局的可见性、内容等。
            mToolBarManager.renew();
        }
        // Called before super.onViewCreated and on every view creation, so a fragment shown again
        // from the back stack becomes current once more.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public CICCoinContainerView getContainerView(){
        return mContainerView;
    }


    public CICCoinTitleBarView getToolBarManager() {
        return mToolBarManager;
    }


    /**
     * Always false here; subclasses override it to change that.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Any UserNotLoginException from the container passes straight through.
     */
    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        return mContainerView.getUser_2();
    }

    @Override
    public void showKickOutUiAction(String errorMsg) {
        mContainerView.showKickOutUiAction(errorMsg);
    }

    @Override
    public void showPermissionRejectUiAction(String errorMsg) {
        mContainerView.showPermissionRejectUiAction(errorMsg);
    }

    @Override
    public void showIdentityInvalidationUiAction(String errorMsg) {
        mContainerView.showIdentityInvalidationUiAction(errorMsg);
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
