/*
 * View callbacks for a search list screen, with content, loading, empty and failure states in one
 * slot. showSelectedSearchUiAction reflects the user's choice of a SearchBean.
 */
package com.welbelia.MerchantModule.search.view.inter;

import com.welbelia.MerchantModule.search.model.bean.SearchBean;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface SearchListView extends BaseView
        ,UserBadAuthorityView<UserInterface> {

    //至searchListUi隔壁(同一个级别)，显示搜索内容的界面
    void showSearchListUi();
    //在searchListUi(同一个级别)显示加载过程中的界面
    void showLoadingSearchListUi();
    //在searchListUi(同一个级别)显示内容为空的界面
    void showEmptySearchListUi();
    //在searchListUi(同一个级别)显示内容加载失败的界面
    void showFailSearchListUi();

    /*
    以下为用户交互事件的状态更新
    */
    void showSelectedSearchUiAction(SearchBean searchBean);

}
