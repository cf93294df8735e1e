/*
 * Callback contract for a user integral scale list: a presenter moves the view through loading,
 * empty, failure and shown states and reports the chosen bean back through
 * showSelectedUserIntergralScaleUiAction.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.other.model.bean.UserIntergralScaleBean;
import com.welbelia.utils.mvp.BaseView;

public interface GetUserIntergralScaleVJView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * Unlike the other state callbacks, loading takes three caller-supplied flags, bParbageList,
     * bCreateLoadingDialog and bSpreadLoadingView, whose handling is left to the implementing
     * view.
     */
    public void showLoadingUserIntergralScaleListUi(boolean bParbageList, boolean bCreateLoadingDialog, boolean bSpreadLoadingView);

    public void showEmptyUserIntergralScaleListUi();

    public void showFailUserIntergralScaleListUi();

    public void showUserIntergralScaleListUi();

    public void showSelectedUserIntergralScaleUiAction(UserIntergralScaleBean beaconInfoBean);

}
