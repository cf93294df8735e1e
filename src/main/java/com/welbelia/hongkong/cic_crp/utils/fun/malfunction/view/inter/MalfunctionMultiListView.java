/*
 * Malfunction order list contract: shows the list, its empty, loading and failure states, and the
 * chosen order, with inherited bad-authority handling.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 故障单列表
 */

public interface MalfunctionMultiListView extends BaseView,
        UserBadAuthorityView<UserInterface>  {

    void showSelectedMalfunctionUiAction(MalfunctionBean selectedMalfunction);

    void showMalfunctionListUi();

    void showEmptyMalfunctionListUi();

    /**
     * The flags separate a refresh from a load-more and report whether that load succeeded.
     */
    void showLoadingMalfunctionListUi(boolean isRefresh, boolean
            isLoadingMore, boolean isLoadSucc);

    void showFailMalfunctionListUi();

}
