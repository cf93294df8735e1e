/*
 * Declares the states the presenter switches between while loading HotMalClass entries, plus a
 * callback for the chosen entry; login and bad-authority handling come from UserBadAuthorityView.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.hotMalClass.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.hotMalClass.model.bean.HotMalClassBean;
import com.welbelia.utils.mvp.BaseView;

public interface HotMalClassListView extends BaseView, UserBadAuthorityView<UserInterface>{
    void showLoadingHotMalClassListUi();
    void showFailHotMalClassListUi();
    void showHotMalClassListUi();
    void showEmptyHotMalClassListUi();
    void showSelectedHotMalClassUiAction(HotMalClassBean HotMalClassBean);
}
