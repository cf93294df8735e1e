/*
 * Callbacks a presenter uses to drive the OtherInfoVJ editor page. It can show the editor for an
 * upload argument, then report whether uploading the edited data succeeded or failed.
 */
package torsavia.project.cic_cr.fun.Property.otherinfovj.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

import torsavia.project.cic_cr.fun.Property.otherinfovj.model.OtherInfoVJServerInterface;
import torsavia.project.cic_cr.fun.Property.otherinfovj.model.bean.ResultBean;

/**
 * 描述：OtherInfoVJCreatorView接口，用于处理其他信息V的UI数据更新
 * <p>
 */

public interface OtherInfoVJCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showOtherInfoVJEditorUI(OtherInfoVJServerInterface.UploadOtherInfoVJArg arg);

    /**
     * Success receives both the argument that was sent and the server's ResultBean, so the page
     * can match the reply to its request.
     */
    void showUploadEditedOtherInfoVJSuccUi(OtherInfoVJServerInterface.UploadOtherInfoVJArg arg,
                                           ResultBean bean);

    /**
     * Failure receives only the argument, with no result bean.
     */
    void showUploadEditedOtherInfoVJFailUi(OtherInfoVJServerInterface.UploadOtherInfoVJArg arg);
}
