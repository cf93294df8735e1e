/*
 * Editor screen contract: reacts to the entered upload argument, reports a successful submission,
 * closes the page and re-enables its button.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionServerInterface;
import com.welbelia.utils.mvp.BaseView;

public interface MalfunctionEditorView extends BaseView,UserBadAuthorityView<UserInterface> {

    //完成录入的参数，控制了ui动作
    void showMalfunctionArgUiAction(MalfunctionServerInterface.UploadMalfunctionArg arg);

    //提交申请成功
    void showCommitApplicationSuccUi();

    //关闭该页
    void closePage();

    void showBtnEnable();
}
