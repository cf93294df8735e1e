/*
 * View contract for the user-info registration page, merging its own list states with submission,
 * saving, service-list and authority callbacks.
 */
package com.welbelia.fun.easyMeeting.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

public interface NaActivityRegisterUserInfoView  extends NaActivitySubmitPropertyContentView,NaSavePropertyContentView,EmServiceView,UserBadAuthorityView<UserInterface> {
     void showLoadingRegisterUserInfoListUi();//正在加载
     void showEmptyRegisterUserInfoListUi();  //返回结果为空
     void showFailRegisterUserInfoListUi();   //访问网络失败
     void showRegisterUserInfoListUi();       //成功显示用户列表
}
