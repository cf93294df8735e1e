/*
 * View for GetChbPropertyListPresenter: it supplies the login action through UserBadAuthorityView
 * and receives the request arg, and on success the filtered properties.
 */
package com.welbelia.clubhousebookingmodule.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.clubhousebookingmodule.other.model.OtherServerInterface;
import com.welbelia.clubhousebookingmodule.other.model.bean.ClubPropertyBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.List;

public interface GetChbPropertyListView extends BaseView,UserBadAuthorityView<UserInterface> {

    /**
     * The list holds only properties whose surplus covers the session count, and it can be empty.
     */
    void showGetChbPropertyListSuccUi(OtherServerInterface.GetChbPropertyListArg arg,List<ClubPropertyBean> clubPropertyBeans);

    void showGetChbPropertyListFailUi(OtherServerInterface.GetChbPropertyListArg arg);
}
