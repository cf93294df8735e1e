package com.welbelia.basic.fun.telInfo.telareacode.view.inter;

import android.support.annotation.NonNull;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.telInfo.telareacode.model.bean.TelAreaCodeBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * TelAreaCodeListFragment 接口规范
 * 接口中定义了针对TelAreaCodeListFragment 的 业务操作方法（供外部调用）
 */

public interface TelAreaCodeListView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * 显示 loading固话区号数据列表的UI
     */
    public void showLoadingTelAreaCodeListUi();

    /**
     * 显示 固话区号数据列表为空UI
     */
    public void showEmptyTelAreaCodeListUi();

    /**
     * 显示 展示loading固话区号数据失败UI
     */
    public void showFailTelAreaCodeListUi();

    /**
     * 显示 展示固话区号数据列表UI
     */
    public void showTelAreaCodeListUi();

    /**
     * 显示 点击选中的固话区号
     */
    public void showSelectedTelAreaCodeUiAction(@NonNull TelAreaCodeBean item);

}
