/*
 * Contract for a malfunction detail screen that can show the detail, an empty state, a failure
 * state or a loading state, plus the user-authority callbacks it inherits.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface MalfunctionDetailView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showMalfunctionDetailUi();

    void showEmptyMalfunctionDetailUi();

    void showFailMalfunctionDetailUi();

    void showLoadingMalfunctionDetailUi();


}
