package com.welbelia.basic.fun.telInfo.telareacode.view.inter;

import android.support.annotation.NonNull;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.telInfo.telareacode.model.TelAreaCodeServerInterface;
import com.welbelia.basic.fun.telInfo.telareacode.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * TelAreaCodeCreatorFragment 接口规范
 * 接口中定义了针对TelAreaCodeCreatorFragment 的 业务操作方法（供外部调用）
 */

public interface TelAreaCodeCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * 显示 固话区号编辑UI
     *
     * @param arg UploadTelAreaCodeArg 固话区号上传参数
     */
    public void showTelAreaCodeEditorUI(@NonNull TelAreaCodeServerInterface.UploadTelAreaCodeArg arg);

    /**
     * 显示 上传编辑过的固话区号数据失败UI
     *
     * @param arg UploadTelAreaCodeArg 固话区号上传参数
     */
    public void showUploadEditedTelAreaCodeFailUi(@NonNull TelAreaCodeServerInterface.UploadTelAreaCodeArg arg);

    /**
     * 显示 上传编辑过的固话区号数据成功UI
     *
     * @param arg    UploadTelAreaCodeArg 固话区号上传参数
     * @param result 上传编辑过的固话区号数据成功在server端返回的结果
     */
    public void showUploadEditedTelAreaCodeSuccUi(@NonNull TelAreaCodeServerInterface.UploadTelAreaCodeArg arg, ResultBean result);
}
