/*
 * Contract for the Next step of an apply page: it reports a creation failure or argument info,
 * moves on or closes, and opens pages through OtPageStarterView.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * <PRE>
 * 描述 : 申请的界面中点击下一步
 *
 * </PRE>
 */
public interface OtWorkOrderApplyView extends BaseView, UserBadAuthorityView<UserInterface>, OtPageStarterView {

    void showCreateOtWorkOrderFailUi();

    void showCreateOtWorkOrderArgumentInfoUi();

    void goNextUiAction();

    void closePage();

}
