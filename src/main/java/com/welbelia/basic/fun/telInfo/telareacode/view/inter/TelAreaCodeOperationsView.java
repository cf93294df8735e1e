package com.welbelia.basic.fun.telInfo.telareacode.view.inter;

import android.support.annotation.NonNull;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.telInfo.telareacode.model.TelAreaCodeServerInterface;
import com.welbelia.basic.fun.telInfo.telareacode.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * TelAreaCodeOperationsFragment 接口规范
 * 接口中定义了针对TelAreaCodeOperationsFragment 的 业务操作方法（供外部调用）
 */

public interface TelAreaCodeOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * 显示 编辑固话区号失败UI
     *
     * @param arg 固话区号编辑参数
     */
    public void showEditTelAreaCodeFailUi(@NonNull TelAreaCodeServerInterface.EditTelAreaCodeArg arg);

    /***
     * 显示 编辑固话区号成功UI
     */
    public void showEditTelAreaCodeSuccUi(@NonNull TelAreaCodeServerInterface.EditTelAreaCodeArg arg, ResultBean result);
}
