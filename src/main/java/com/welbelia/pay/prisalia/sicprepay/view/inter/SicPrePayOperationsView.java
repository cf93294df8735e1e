/*
 * Edit outcome callbacks: on success the view gets the edit argument together with the server's
 * ResultBean.
 */
package com.welbelia.pay.prisalia.sicprepay.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.pay.prisalia.sicprepay.model.SicPrePayServerInterface;
import com.welbelia.pay.prisalia.sicprepay.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface SicPrePayOperationsView
        extends BaseView, UserBadAuthorityView<UserInterface>{

    void showEditSicPrePaySuccUi(SicPrePayServerInterface.EditSicPrePayArg arg, ResultBean resultBean);

    /**
     * On failure only the argument that was sent is passed back, with no server result.
     */
    void showEditSicPrePayFailUi(SicPrePayServerInterface.EditSicPrePayArg arg);

}
