/*
 * Callbacks the unbind-all-devices request calls on its page: the success one gets the sent
 * arguments and the server result.
 */
package com.welbelia.utils.thirdParty.other.view.inter;

import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.thirdParty.other.model.OtherServerInterface;
import com.welbelia.utils.thirdParty.other.model.bean.DeleteAllDeviceByPushAliaResultBean;

/**
 * The page that unbinds every device from a push alias and shows the outcome.
 */
public interface DeleteAllDeviceByPushAliaView extends BaseView {

    void showDeleteAllDeviceByPushAliaSuccUi(OtherServerInterface.DeleteAllDeviceByPushAliaArg arg, DeleteAllDeviceByPushAliaResultBean result);

    /**
     * The failure callback gets no result bean, only the arguments that were sent, so the page can
     * show or retry that request.
     */
    void showDeleteAllDeviceByPushAliaFailUi(OtherServerInterface.DeleteAllDeviceByPushAliaArg arg);
}
