/*
 * View contract for checking an order's status: loading, empty result, network failure and showing
 * the status, plus user-authority callbacks.
 */
package com.welbelia.fun.easyMeeting.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface EmCheckOrderStatusView extends BaseView,UserBadAuthorityView<UserInterface> {
    void showLoadingCheckOrderStatusUi();//正在加载
    void showEmptyCheckOrderStatusUi();  //返回结果为空
    void showFailCheckOrderStatusUi();   //访问网络失败
    void showCheckOrderStatusUi();       //显示订单状态
}
