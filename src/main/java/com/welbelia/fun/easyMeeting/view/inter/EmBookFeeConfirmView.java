/*
 * View contract for the fee-confirmation page: its own four load states, plus inherited
 * service-list and property-content submission callbacks.
 */
package com.welbelia.fun.easyMeeting.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface EmBookFeeConfirmView extends BaseView,EmServiceView,NaActivitySubmitPropertyContentView {
    void showLoadingEmBookFeeConfirmUi();//正在加载
    void showEmptyEmBookFeeConfirmUi();  //返回结果为空
    void showFailEmBookFeeConfirmUi();   //访问网络失败
    void showEmBookFeeConfirmUi();       //成功显示
}
