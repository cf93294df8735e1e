/*
 * View contract for a room's available-time list, with loading, empty, failure and success states
 * plus user-authority callbacks.
 */
package com.welbelia.fun.easyMeeting.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface EmBookTimeListView extends BaseView,UserBadAuthorityView<UserInterface> {
    void showLoadingEmAvailableTimeUi();//正在加载
    /**
     * Each non-loading state gets the queried date, currentDateN and the morning and afternoon
     * check flags, so the view can redraw its selection.
     */
    void showEmptyEmAvailableTimeUi(String date,String currentDateN,boolean amChecked,boolean pmChecked);  //返回结果为空
    void showFailEmAvailableTimeUi(String date,String currentDateN,boolean amChecked,boolean pmChecked);   //访问网络失败
    void showEmAvailableTimeUi(String date,String currentDateN,boolean amChecked,boolean pmChecked);       //成功显示可用时间
}
