/*
 * Abstract counterpart of MyPropertyBaseFragment with the same attach, toolbar-reset and
 * registration sequence but without the date/time picker delegation. onAttach binds the container
 * activity, and onViewCreated resets the container's toolbar and marks this fragment current. The
 * user-authority callbacks forward to the container, so they need onAttach to have completed
 * first.
 */
package com.welbelia.basic.fun.myproperty.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.myproperty.view.inter.MyPropertyBaseView;
import com.welbelia.basic.fun.myproperty.view.inter.MyPropertyContainerView;
import com.welbelia.basic.fun.myproperty.view.inter.MyPropertyTitleBarView;

import rx.Observable;

/**
 * 模块基础Fragment
 * <p>针对MVP模式做了一层封装
 *
 *
 */
public abstract class MyPropertyBaseViewFragment extends CaBaseViewFragment
        implements MyPropertyBaseView, UserBadAuthorityView<UserInterface> {

    //拥有该fragment的containerView
    protected MyPropertyContainerView mContainerView;

    //界面顶部工具栏
    protected MyPropertyTitleBarView mToolBarManager;

    /**
     * 检查拥有该fragment的activity是否为{@link MyPropertyContainerView}的子类
     * @param activity 拥有该fragment的容器activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any activity that does not implement the container interface is rejected immediately
        // with the shared warning message.
        if(activity instanceof MyPropertyContainerView){
            this.mContainerView = (MyPropertyContainerView) activity;
            // The activity is assumed to be a FragmentActivity as well; otherwise this cast
            // throws.
            this.mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }else{
            throw new RuntimeException(MyPropertyContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The toolbar may be null, and the reset below is skipped in that case.
        this.mToolBarManager = mContainerView.getMyPropertyToolBarView();
        //重置toolBar
        if(mToolBarManager != null){
            // This restores the back icon and hides save, so settings left by an earlier fragment
            // do not carry over.
            mToolBarManager.renew();
        }
        //持有当前进入容器中的fragment
        mContainerView.setCurrentFragment(this);
        // The superclass call comes last, so the registration as current fragment is already done
        // by the time it runs.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 获取放置该fragment的containerView
     */
    public MyPropertyContainerView getContainerView() {
        return this.mContainerView;
    }

    public MyPropertyTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    /*-------------------------------------------------
     * UserBadAuthorityView<UserInterface>
     *-------------------------------------------------*/

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // This throws UserNotLoginException whenever the container does.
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
     * 显示登录界面
     * @return 跳转传过来的数据
     */
    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }

    /**
     * 显示不存在该用户的界面
     */
    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }


    /*-------------------------------------------------
     * 可按需进行重写的其它方法
     *-------------------------------------------------*/

    @Override
    public boolean onBackPressed() {
        // Default back handling that subclasses may override.
        return false;
    }


}
