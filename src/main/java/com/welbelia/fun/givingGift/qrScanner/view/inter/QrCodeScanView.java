/*
 * Callback contract for a QR scan screen: besides the base view and bad-authority callbacks, its
 * presenter reports each scan outcome, passing the scan argument back, plus the parsed result on
 * success.
 */
package com.welbelia.fun.givingGift.qrScanner.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.givingGift.qrScanner.model.ScanServerInterface;
import com.welbelia.fun.givingGift.qrScanner.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface QrCodeScanView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showQrCodeScanFailUi(ScanServerInterface.QrCodeScanArg arg);

    void showQrCodeScanSuccUi(ScanServerInterface.QrCodeScanArg arg, ResultBean resultBean);
}
