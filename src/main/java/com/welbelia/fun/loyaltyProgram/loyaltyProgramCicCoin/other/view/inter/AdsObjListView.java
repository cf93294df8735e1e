/*
 * View contract for a list of ad images: a presenter moves it through loading, empty, failure and
 * shown states and passes the chosen image back through showSelectedImageUiAction.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.other.model.bean.AdsImageBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * It also takes on the UserBadAuthorityView methods for UserInterface users.
 */
public interface AdsObjListView extends BaseView, UserBadAuthorityView<UserInterface> {

    public void showLoadingImageListUi();

    public void showEmptyImageListUi();

    public void showFailImageListUi();

    public void showImageListUi();

    public void showSelectedImageUiAction(AdsImageBean AdsImageBean);

}
