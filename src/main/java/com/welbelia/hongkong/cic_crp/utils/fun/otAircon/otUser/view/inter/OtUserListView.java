/*
 * Declares the states OtUserListPresenter drives: loading before the first load, the list, the
 * empty and fail results, and a callback for each toggled user.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otUser.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otUser.model.bean.OtUserBean;
import com.welbelia.utils.mvp.BaseView;

public interface OtUserListView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showLoadingOtUserListUi();

    void showOtUserListUi();

    void showEmptyOtUserListUi();

    void showFailOtUserListUi();

    void showSelectedOtUserUiAction(OtUserBean otUserBean);

}
