/*
 * View contract listing registered user info, with four load states plus inherited
 * property-content submission callbacks.
 */
package com.welbelia.fun.easyMeeting.view.inter;

public interface NaActivityRegisterUserInfoShowView  extends NaActivitySubmitPropertyContentView {
    void showLoadingRegisterUserInfoListUi();//正在加载
    void showEmptyRegisterUserInfoListUi();  //返回结果为空
    void showFailRegisterUserInfoListUi();   //访问网络失败
    void showRegisterUserInfoListUi();       //成功显示用户列表

}
