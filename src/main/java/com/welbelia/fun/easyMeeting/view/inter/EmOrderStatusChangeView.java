/*
 * View contract for changing an order's status: loading, empty result, network failure and
 * success, plus user-authority callbacks.
 */
package com.welbelia.fun.easyMeeting.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface EmOrderStatusChangeView extends BaseView,UserBadAuthorityView<UserInterface> {
    void showLoadingOrderStatusChangeUi();//正在加载
    void showEmptyOrderStatusChangeUi();  //返回结果为空
    void showFailOrderStatusChangeUi();   //访问网络失败
    void showOrderStatusChangeSuccUi();       //修改成功
}
