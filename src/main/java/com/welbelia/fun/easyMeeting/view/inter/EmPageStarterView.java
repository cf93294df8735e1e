/*
 * Navigation contract for the meeting module, built on the app-wide page starter. Most methods
 * open a page from a starting fragment and return an Observable of a rx_activity_result Result
 * typed to that fragment, through which the caller gets what the opened page hands back. Arguments
 * such as room id, order id or the selected room bean carry the data the target page needs;
 * showServicePage also takes a day offset and a flag for whether it serves the info page.
 */
package com.welbelia.fun.easyMeeting.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.fun.easyMeeting.model.bean.EmMeetingRoomListBean;
import com.welbelia.fun.easyMeeting.model.bean.SubmitApplyFormSuccBean;

import rx.Observable;

import rx_activity_result.Result;

/*本定定义一些会使用到EasyMeeting相关多个页面信息的一些状态相关的总调度接口,
Easy Meeting中的各个MVP组件的View组件都应该实现这个接口*/
public interface EmPageStarterView extends AppPageStarterView {


    <T extends Fragment> Observable<Result<T>> showEmListPage(Context context, T startingFragment);
    <T extends Fragment> Observable<Result<T>> showEmDetailPage(Context context, T startingFragment,String em);
    /**
     * Unlike the others it takes no context and returns nothing, so no result flows back to a
     * caller.
     */
    void  showOldEmDetailPage();
    <T extends Fragment> Observable<Result<T>> showRoomDetailPage(Context context, T startingFragment,long roomId);
    <T extends Fragment> Observable<Result<T>> showPayment(Context context, T startingFragment, SubmitApplyFormSuccBean submitApplyFormSuccBean);
    <T extends Fragment> Observable<Result<T>> showServicePage(Context context, T startingFragment, long emId, long roomId, int minusDay, boolean isForInfoPage);
    <T extends Fragment> Observable<Result<T>>  showOrderDetailPage(Context context, T startingFragment, String orderId, long roomId);
    <T extends Fragment> Observable<Result<T>> showOrderListPage(Context context, T startingFragment);
    /* 详细提交页面，带身份确认功能*/
    <T extends Fragment> Observable<Result<T>>   showBookInfo2UserInfoPage(Context context, T startingFragment, EmMeetingRoomListBean mEm);
    <T extends Fragment> Observable<Result<T>>  showEmUserInfoShowPage(Context context, T startingFragment, long requestUserId);
    /**
     * Leaves the whole meeting module rather than a single page.
     */
    void exitEmModule();

    <T extends Fragment> Observable<Result<T>>  showBookFeeConfirmPage(Context context, T startingFragment, EmMeetingRoomListBean mMeetingRoomBean);
    <T extends Fragment> Observable<Result<T>> showBookInfo1Page(Context context, T fragment, EmMeetingRoomListBean mEm);

    void goBackPage(int bottom);
    void pageBack();
    /**
     * Opens a web page for the given url, shown under the given title.
     */
    void startWebPage(String url, String title);
}
