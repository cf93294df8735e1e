/*
 * View callbacks for editing a search. Success receives both the EditSearchArg that was sent and
 * the ResultBean that came back, failure only the argument, so the UI can tell which edit the
 * result concerns.
 */
package com.welbelia.MerchantModule.search.view.inter;

import com.welbelia.MerchantModule.search.model.SearchServerInterface;
import com.welbelia.MerchantModule.search.model.bean.ResultBean;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface SearchOperationsView extends BaseView
        ,UserBadAuthorityView<UserInterface> {
    //显示编辑成功UI
    void showEditSearchSuccUi(SearchServerInterface.EditSearchArg arg, ResultBean result);

    //显示编辑失败UI
    void showEditSearchFailUi(SearchServerInterface.EditSearchArg arg);


}
