package com.welbelia.fun.visitorregister.registerrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * 【访客登记-展示登记信息】展示页面UI展示层接口
 */
public interface RegisterRecordDetailView extends BaseView, UserBadAuthorityView<UserInterface> {
    /**
     * 显示访客记录详情回调使用的UI
     */
    void showRegisterRecordDetailUi();

    /**
     * 显示访客记录详情回调失败使用的UI
     */
    void showFailRegisterRecordDetailUi();

    /**
     * 显示访客记录详情不显示信息的UI
     */
    void showEmptyRegisterRecordDetailUi();

    /**
     * 显示正在访问访客记录详情的时候使用的UI
     */
    void showLoadingRegisterRecordDetailUi();
}
