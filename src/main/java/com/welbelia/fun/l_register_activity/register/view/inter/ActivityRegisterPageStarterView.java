/*
 * Navigation contract for the register pages. Each start method takes a Context, the calling
 * fragment and an optional page argument: a long id, an order id string, an NaOrderListBean or an
 * NaListBean. It returns an rx_activity_result Observable whose Result is typed to the calling
 * fragment's class. NaBaseFragment implements every method by forwarding to its NaContainerView,
 * which extends this interface.
 */
package com.welbelia.fun.l_register_activity.register.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.l_register_activity.register.model.bean.NaListBean;
import com.welbelia.fun.l_register_activity.register.model.bean.NaOrderListBean;

import rx.Observable;

import rx_activity_result.Result;

public interface ActivityRegisterPageStarterView {

    // ************************ RegisterActivity 页面跳转接口 START ************************** //
    //首页全部列表
    <T extends Fragment> Observable<Result<T>> startNaHomeMultiListFragmentPage(Context context, T fragment);

    //首页活动详情
    <T extends Fragment> Observable<Result<T>> startNaActivityDetailFragmentPage(Context context, T fragment, long id);

    //首页活动预定列表
    <T extends Fragment> Observable<Result<T>> startNaActivityOrderMultiListFragmentPage(Context context, T fragment);

    //首页我的活动详情
    <T extends Fragment> Observable<Result<T>> startNaActivityOrderDetailFragmentPage(Context context, T fragment, String orderId);

    //首页我的活动问卷
    <T extends Fragment> Observable<Result<T>> startNaActivityRegisterUserInfoShowFragmentPage(Context context, T fragment, NaOrderListBean naSampleListBean);


    //首页选票activity
    <T extends Fragment> Observable<Result<T>> startNaActivityTicketListFragmentPage(Context context, T fragment, NaListBean naListBean);

    //首页填问卷
    <T extends Fragment> Observable<Result<T>> startNaActivityRegisterUserInfoFragmentPage(Context context, T fragment, NaListBean naListBean);

    //首页报名费确认Activity
    <T extends Fragment> Observable<Result<T>> startNaActivityApplyFeeConfirmFragmentPage(Context context, T fragment, NaListBean naListBean);

    //首页报名费免责Activity
    <T extends Fragment> Observable<Result<T>> startNaDisclaimerFragmentPage(Context context, T fragment, NaListBean naListBean);

    /**
     * Unlike the start methods it returns nothing, so callers get no result signal back.
     */
    void back2MainActivity();
}
