/*
 * View callbacks for creating a search: show the editor for an upload argument, then report
 * whether the upload failed or succeeded.
 */
package com.welbelia.MerchantModule.search.view.inter;

import com.welbelia.MerchantModule.search.model.SearchServerInterface;
import com.welbelia.MerchantModule.search.model.bean.ResultBean;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface SearchCreatorView extends BaseView
        ,UserBadAuthorityView<UserInterface>{
    void showSearchEditorUI(SearchServerInterface.UploadSearchArg arg);

    void showUploadEditedSearchFailUi(SearchServerInterface.UploadSearchArg arg);

    /**
     * Success carries both the argument that was sent and the ResultBean that came back.
     */
    void showUploadEditedSearchSuccUi(SearchServerInterface.UploadSearchArg arg, ResultBean resultBean);

}
