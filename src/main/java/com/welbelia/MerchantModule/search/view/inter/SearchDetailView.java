/*
 * View callbacks for a search detail screen: the presenter switches among content, loading, empty
 * and failure states, all in the same slot, plus the shared authority-failure actions.
 */
package com.welbelia.MerchantModule.search.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface SearchDetailView extends BaseView
        ,UserBadAuthorityView<UserInterface> {

    //至searchDetailUi隔壁(同一个级别)，显示搜索内容的界面
    void showSearchDetailUi();
    //在searchDetailUi(同一个级别)显示加载过程中的界面
    void showLoadingSearchDetailUi();
    //在searchDetailUi(同一个级别)显示内容为空的界面
    void showEmptySearchDetailUi();
    //在searchDetailUi(同一个级别)显示内容加载失败的界面
    void showFailSearchDetailUi();

}
