/*
 * Base for this module's MVP fragments; it binds each fragment to its host activity through
 * NaContainerView. onAttach requires the host to implement that interface, keeps it in
 * mContainerView and takes the host's support FragmentManager. onViewCreated then registers the
 * fragment as the container's current fragment and renews the container's title bar. The authority
 * UI actions and page-start methods all forward to the container unchanged, so the activity
 * decides how each is carried out. mContainerView is null until onAttach has run, so every
 * forwarding call depends on the fragment being attached first.
 */
package com.welbelia.fun.l_register_activity.register.view.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.l_register_activity.register.model.bean.NaListBean;
import com.welbelia.fun.l_register_activity.register.model.bean.NaOrderListBean;
import com.welbelia.fun.l_register_activity.register.view.inter.ActivityRegisterPageStarterView;
import com.welbelia.fun.l_register_activity.register.view.inter.NaContainerView;
import com.welbelia.fun.l_register_activity.register.view.inter.NaTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

import rx_activity_result.Result;

/**
 * 功能：为 Na 开头命名 Activity 模块的 Fragment 提供基类，主要为NaContainerView 相关方法提供快速访问入口
 */

public abstract class NaBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P>
        // 该 Activity 模块下的 Fragment 拥有相关 Activity 权限、Activity 跳转功能权限
        implements UserBadAuthorityView<UserInterface>,
        ActivityRegisterPageStarterView {
    /**
     * Assigned in onAttach; null before attach, when every forwarding method would throw
     * NullPointerException.
     */
    protected NaContainerView mContainerView;
    /**
     * Fetched from the container in onViewCreated; it stays null when the container returns no
     * title bar, and getToolBarManager then returns null too.
     */
    protected NaTitleBarView mToolBarManager;

    public NaBaseFragment() {
        super();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host without NaContainerView fails fast here; a host that implements it but is not a
        // FragmentActivity fails at the cast below with ClassCastException.
        if (!(activity instanceof NaContainerView))
            throw new RuntimeException(NaContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);

        mContainerView = (NaContainerView) activity;
        // mFragmentManager is inherited from the superclass and is set here from the host's
        // support manager.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs before super.onViewCreated, so the container already treats this fragment as
        // current, with a renewed title bar, when the superclass's view setup runs.
        mContainerView.setCurrentFragment(this);
        mToolBarManager = mContainerView.getNaToolBarView();
        if (mToolBarManager != null) mToolBarManager.renew();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 默认不拦截back键，使用 Activity 及其 MenuItem 默认的 back 键处理机制
     */
    @Override
    public boolean onBackPressed() {
        // Returning false tells the caller the back press was not consumed; subclasses override
        // this to intercept it.
        return false;
    }

    public NaContainerView getContainerView() {
        return mContainerView;
    }


    public NaTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    /*为该 Activity 模块 Fragment 保留用户权限Activity 相关权限入口*/

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // A UserNotLoginException thrown by the container passes straight to the caller.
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

    /**
     * 用户权限强提醒，引导用户登录的 Ui Action
     *
     * @return UserLoginFun 模块的 Activity 是否操作成功的信号
     */
    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        // The container's observable is returned as is, so subscribers see whatever the
        // container's login flow emits.
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    /* ************************************************************* */
    /*      为该Activity模块的 Fragment 保留 Fragment 页面跳转入口      */
    /* ************************************************************* */
    // 首页
    @Override
    public <T extends Fragment> Observable<Result<T>> startNaHomeMultiListFragmentPage(Context context, T fragment) {
        // Each page starter passes the context, the fragment and any page argument to the
        // container unchanged and returns the container's Result observable.
        return mContainerView.startNaHomeMultiListFragmentPage(context, fragment);
    }

    // 首页活动详情
    @Override
    public <T extends Fragment> Observable<Result<T>> startNaActivityDetailFragmentPage(Context context, T fragment, long id) {
        return mContainerView.startNaActivityDetailFragmentPage(context, fragment, id);
    }

    // 首页活动预定
    @Override
    public <T extends Fragment> Observable<Result<T>> startNaActivityOrderMultiListFragmentPage(Context context, T fragment) {
        return mContainerView.startNaActivityOrderMultiListFragmentPage(context, fragment);
    }

    // 首页我的活动详情
    @Override
    public <T extends Fragment> Observable<Result<T>> startNaActivityOrderDetailFragmentPage(Context context, T fragment, String orderId) {
        return mContainerView.startNaActivityOrderDetailFragmentPage(context, fragment, orderId);
    }

    // 首页我的活动问卷详情
    @Override
    public <T extends Fragment> Observable<Result<T>> startNaActivityRegisterUserInfoShowFragmentPage(Context context, T fragment, NaOrderListBean naOrderListBean) {
        return mContainerView.startNaActivityRegisterUserInfoShowFragmentPage(context, fragment, naOrderListBean);
    }

    // 填问卷之前的选票页面
    @Override
    public <T extends Fragment> Observable<Result<T>> startNaActivityTicketListFragmentPage(Context context, T fragment, NaListBean naListBean) {
        return mContainerView.startNaActivityTicketListFragmentPage(context, fragment, naListBean);
    }

    // 填写问卷页面
    @Override
    public <T extends Fragment> Observable<Result<T>> startNaActivityRegisterUserInfoFragmentPage(Context context, T fragment, NaListBean naListBean) {
        return mContainerView.startNaActivityRegisterUserInfoFragmentPage(context, fragment, naListBean);
    }

    // 报名费页面
    @Override
    public <T extends Fragment> Observable<Result<T>> startNaActivityApplyFeeConfirmFragmentPage(Context context, T fragment, NaListBean naListBean) {
        return mContainerView.startNaActivityApplyFeeConfirmFragmentPage(context, fragment, naListBean);
    }

    // 报名费免责声明页面
    @Override
    public <T extends Fragment> Observable<Result<T>> startNaDisclaimerFragmentPage(Context context, T fragment, NaListBean naListBean) {
        return mContainerView.startNaDisclaimerFragmentPage(context, fragment, naListBean);
    }

    /*结束 RegisterActivity 回到 UserMainActivity*/
    @Override
    public void back2MainActivity() {
        mContainerView.back2MainActivity();
    }
}
