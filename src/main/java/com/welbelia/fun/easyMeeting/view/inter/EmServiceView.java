package com.welbelia.fun.easyMeeting.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * Loading, empty, fail and success states for the service list.
 */
public interface EmServiceView extends BaseView,UserBadAuthorityView<UserInterface> {
    void showLoadingEmServiceUi();//正在加载
    void showEmptyEmServiceUi();  //返回结果为空
    void showFailEmServiceUi();   //访问网络失败
    void showEmServiceUi();       //成功显示服务
}
