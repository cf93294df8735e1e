/*
 * Screen contract for the first-level list: four load states plus the selected item. By extending
 * the second-level view and the bad-authority view, the same screen also receives the second-level
 * callbacks that the presenter relays.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassOne.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassOne.model.bean.MalClassOneBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassTwo.view.inter.MalClassTwoListView;
import com.welbelia.utils.mvp.BaseView;

public interface MalClassOneListView extends BaseView,
        MalClassTwoListView,
        UserBadAuthorityView<UserInterface> {

    /**
     * Called only before the first list has loaded.
     */
    void showLoadingMalClassOneListUi();

    void showMalClassOneListUi();

    void showEmptyMalClassOneListUi();

    void showFailMalClassOneListUi();

    /**
     * Receives null when the selection is cleared.
     */
    void showSelectedMalClassOneUiAction(MalClassOneBean selectedMalClassOneBean);
}
