/*
 * View contract for a paged order list with authority callbacks.
 */
package com.welbelia.fun.easyMeeting.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.easyMeeting.model.bean.EmOrderListBean;
import com.welbelia.utils.mvp.BaseView;

public interface EmOrderMultiListView extends BaseView,UserBadAuthorityView<UserInterface> {
    /**
     * The three flags tell a first-page load, a pull-to-refresh and a load-more apart so the view
     * can show the matching indicator.
     */
    void showLoadingEmOrderMultiListUi(boolean isFirstPage, boolean isRefresh, boolean isLoadMore);//正在加载
    void showEmptyEmOrderMultiListUi();  //返回结果为空
    void showFailEmOrderMultiListUi();   //访问网络失败
    void showEmOrderMultiListUi();       //成功显示订单列表
    /**
     * Called with the order the user picked from the list.
     */
    void showSelectedEmOrderMultiUiAction(EmOrderListBean orderListBean);
}
