/*
 * View contract for the first booking-info page, joining its own load states with position-model
 * and available-time callbacks.
 */
package com.welbelia.fun.easyMeeting.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface EmBookInfo1View extends BaseView,EmPositionModelView,EmBookTimeListView {
    void showLoadingEmBookInfo1Ui();//正在加载
    void showEmptyEmBookInfo1Ui();  //返回结果为空
    void showFailEmBookInfo1Ui();   //访问网络失败
    void showEmBookInfo1Ui();       //成功显示
}
