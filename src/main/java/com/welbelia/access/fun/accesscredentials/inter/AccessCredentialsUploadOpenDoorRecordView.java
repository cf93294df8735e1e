package com.welbelia.access.fun.accesscredentials.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsServerInterface;
import com.welbelia.access.fun.accesscredentials.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 向服务器上传开门记录界面
 *
 */
public interface AccessCredentialsUploadOpenDoorRecordView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * 显示访问记录，用来记录用户使用软件的*操作 (debug使用)
     *
     * @param mAppendStr 待记录信息
     */
    void showLog(String mAppendStr);

    /**
     * 显示成功上传开门记录UI
     */
    void showUploadAccessDoOpenDoorRecordSuccUi(AccessCredentialsServerInterface.AccessDoOpenDoorRecordArg arg, ResultBean result);

    /**
     * 显示上传开门记录失败时的UI
     */
    void showUploadAccessDoOpenDoorRecordFailUi(AccessCredentialsServerInterface.AccessDoOpenDoorRecordArg arg);

}
