/*
 * Callbacks a creation presenter drives: show the editor for an upload argument, then report
 * success with the server result or failure.
 */
package com.welbelia.pay.prisalia.sicprepay.view.inter;

import android.app.Activity;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.pay.prisalia.sicprepay.model.SicPrePayServerInterface;
import com.welbelia.pay.prisalia.sicprepay.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface SicPrePayCreatorView
        extends BaseView, UserBadAuthorityView<UserInterface>{



    Activity getActivity();

    void showSicPrePayEditorUI(SicPrePayServerInterface.UploadSicPrePayArg arg);

    /**
     * On success the same upload argument comes back together with the server's ResultBean.
     */
    void showCreateSicPrePaySuccUi(SicPrePayServerInterface.UploadSicPrePayArg arg,ResultBean resultBean);

    void showCreateSicPrePayFailUi(SicPrePayServerInterface.UploadSicPrePayArg arg);
}
