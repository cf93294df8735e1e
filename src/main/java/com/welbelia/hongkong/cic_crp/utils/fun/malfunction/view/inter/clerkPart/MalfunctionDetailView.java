/*
 * Malfunction detail screen contract: its four methods switch between loading, failure, empty and
 * loaded states, alongside inherited bad-authority handling.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.clerkPart;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface MalfunctionDetailView extends
        BaseView,
        UserBadAuthorityView<UserInterface>{

    void showLoadingMalfunctionDetailUi();

    void showFailMalfunctionDetailUi();

    void showEmptyMalfunctionDetailUi();

    void showMalfunctionDetailUi();
}
