/*
 * Receives the user returned when the QR login presenter gets result type 2.
 */
package torsavia.project.cic_cr.fun.ECard.qrCode.view.inter;

import com.welbelia.utils.mvp.BaseView;

import torsavia.project.cic_cr.pub.model.bean.UserLoginBean;

public interface QrCodeLoginView
	extends BaseView {

	void showScanLoginSuccUiAction(UserLoginBean userInfo);

}
