package com.welbelia.fun.easyMeeting.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * Loading, empty, fail and success states for the position model, plus the bad-authority UI.
 */
public interface EmPositionModelView extends BaseView,UserBadAuthorityView<UserInterface> {
    void showLoadingEmPositionModelUi();//正在加载
    void showEmptyEmPositionModelUi();  //返回结果为空
    void showFailEmPositionModelUi();   //访问网络失败
    void showEmPositionModelUi();       //成功显示
}
