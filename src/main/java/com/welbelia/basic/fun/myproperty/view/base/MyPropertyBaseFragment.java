/*
 * Base fragment for screens placed in the MyProperty container activity. onAttach requires that
 * activity to implement MyPropertyContainerView and keeps it. onViewCreated then takes the
 * container's toolbar, resets it and registers this fragment as the current one. The
 * user-authority and date/time picker methods all forward to that container, so none of them works
 * before onAttach has run.
 */
package com.welbelia.basic.fun.myproperty.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.myproperty.view.inter.MyPropertyBaseView;
import com.welbelia.basic.fun.myproperty.view.inter.MyPropertyContainerView;
import com.welbelia.basic.fun.myproperty.view.inter.MyPropertyTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

/**
 * 模块基础Fragment
 * <p>针对MVP模式做了一层封装
 *
 *
 */
public class MyPropertyBaseFragment extends CaBaseViewFragment
        implements MyPropertyBaseView, UserBadAuthorityView<UserInterface>, DateTimePickerView1 {

    public static final String ARG_MyPropertyId = "ARG_MyPropertyId";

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
        // The activity must implement the container interface. Otherwise the fragment fails at
        // once with the shared warning text instead of failing later in a delegating call.
        if(activity instanceof MyPropertyContainerView){
            this.mContainerView = (MyPropertyContainerView) activity;
            // The cast assumes a FragmentActivity. An activity that implements the interface but
            // is not a FragmentActivity throws ClassCastException here.
            this.mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }else{
            throw new RuntimeException(MyPropertyContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The toolbar can be null, so callers of getToolBarManager must check for null.
        this.mToolBarManager = mContainerView.getMyPropertyToolBarView();
        //重置toolBar
        if(mToolBarManager != null){
            // Resetting here means each fragment starts with the back icon and a hidden save
            // button, whatever the previous fragment changed.
            mToolBarManager.renew();
        }
        //持有当前进入容器中的fragment
        mContainerView.setCurrentFragment(this);
        // The toolbar reset and the container registration run before super.onViewCreated. A
        // subclass that calls super first therefore already sees the default toolbar and is
        // already registered as current.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        // Default result for back presses; subclasses override this to report a different outcome
        // to the container.
        return false;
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
     * UserBadAuthorityView
     *-------------------------------------------------*/

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // The container decides how the user is found, including whether UserNotLoginException is
        // thrown.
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
        // The returned Observable comes from the container, so when it emits and what it emits
        // depend on the container's login flow.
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
     * DateTimePickerView
     *-------------------------------------------------*/

    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime minTime, DateTime maxTime, DateTime defaultTime) {
        // All three pickers pass the min, max and default times through unchanged. Range checks,
        // if any, happen in the container.
        return mContainerView.showDatePickerUiAction(minTime, maxTime, defaultTime);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime minTime, DateTime maxTime, DateTime defaultTime) {
        return mContainerView.showTimePickerUiAction(minTime, maxTime, defaultTime);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime minTime, DateTime maxTime, DateTime defaultTime) {
        return mContainerView.showDateTimePickerUiAction(minTime, maxTime, defaultTime);
    }



}
