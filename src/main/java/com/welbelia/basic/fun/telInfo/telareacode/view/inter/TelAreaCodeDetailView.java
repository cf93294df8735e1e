package com.welbelia.basic.fun.telInfo.telareacode.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * TelAreaCodeDetailFragment 接口规范
 * 接口中定义了针对TelAreaCodeDetailFragment 的 业务操作方法（供外部调用）
 */

public interface TelAreaCodeDetailView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * 显示 loading一个固话区号数据的UI
     */
    public void showLoadingTelAreaCodeDetailUi();

    /**
     * 显示 固话区号数据为空UI
     */
    public void showEmptyTelAreaCodeDetailUi();

    /**
     * 显示 展示固话区号数据UI
     */
    public void showTelAreaCodeDetailUi();

    /**
     * 显示 展示loading固话区号数据失败UI
     */
    public void showFailTelAreaCodeDetailUi();

}
