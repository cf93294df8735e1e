/*
 * Contract for viewing a signature: a single action shows the signed detail, and the base and
 * bad-authority views are inherited.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * <PRE>
 * 描述 : 查看签名
 *
 * </PRE>
 */
public interface OtOpsTenantSignatureView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showSignedDetailUiAction();

}
