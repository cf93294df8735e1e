/*
 * View for editing a news item. On failure it gets back the argument that was sent, and on success
 * it also gets the server's ResultBean. User-authority and date/time picker callbacks come from
 * the extended interfaces.
 */
package com.welbelia.fun.cbNews.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.cbNews.model.CbNewsServerInterface;
import com.welbelia.fun.cbNews.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface CbNewsOperationsView extends BaseView, UserBadAuthorityView<UserInterface>,
        DateTimePickerView1 {


    void showEditNaFailUi(CbNewsServerInterface.SendEmailForActivityVJArg cbNewsForServer);

    void showEditNaSuccUi(CbNewsServerInterface.SendEmailForActivityVJArg cbNewsForServer, ResultBean
            uploadResultBean);
}
