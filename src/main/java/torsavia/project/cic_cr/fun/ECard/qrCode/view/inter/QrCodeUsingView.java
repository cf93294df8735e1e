/*
 * View for QR coupon redemption; the inherited UserBadAuthorityView supplies the user stream the
 * using presenter starts from and is passed to authority error handling.
 */
package torsavia.project.cic_cr.fun.ECard.qrCode.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

import torsavia.project.cic_cr.pub.model.bean.UserLoginBean;

public interface QrCodeUsingView
	extends BaseView, UserBadAuthorityView<UserInterface> {

	void showUseCouponSuccUiAction(String merchantName);

	void showScanLoginSuccUiAction(UserLoginBean userInfo);

}
