/*
 * Declares the callbacks reporting the outcome of editing or deleting a visitor, plus the
 * inherited bad-authority callback.
 */
package com.welbelia.fun.visitorregister.visitormanagement.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.visitormanagement.model.VisitorManagementServerInterface;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * Edit outcomes carry the EditVisitorManagementArg that was submitted, with a ResultBean on
 * success. Delete outcomes carry no data.
 */
public interface VisitorManagementOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {
    /**
     * 显示提交访客修改请求失败
     */
    void showEditVisitorManagementFailUi(VisitorManagementServerInterface.EditVisitorManagementArg mEditVisitorManagementArg);

    /**
     * 显示提交访客修改请求成功
     */
    void showEditVisitorManagementSuccUi(VisitorManagementServerInterface.EditVisitorManagementArg mEditVisitorManagementArg, ResultBean result);

    /**
     * 显示删除访客成功
     */
    void showDeleteVisitorManagementSuccUi();

    /**
     * 显示删除访客失败
     */
    void showDeleteVisitorManagementFailUi();
}
