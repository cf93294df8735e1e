/*
 * Sends a scanned QR code to the coupon data model without a user and turns the reply into UI
 * feedback for a scan-to-login flow. useQrCode shows a loading dialog, subscribes to the request
 * and keeps the Subscription in mSubscription. The result and error actions each dismiss the
 * dialog and then either show a message or hand the returned user to the view. detachView cancels
 * that subscription so a reply arriving later cannot touch a detached view.
 */
package torsavia.project.cic_cr.fun.ECard.qrCode.presenter;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.ECard.Coupon.model.CouponDataManager;
import torsavia.project.cic_cr.fun.ECard.Coupon.model.CouponServerInterface;
import torsavia.project.cic_cr.fun.ECard.qrCode.model.bean.ResultTypeBean;
import torsavia.project.cic_cr.fun.ECard.qrCode.view.inter.QrCodeLoginView;
import torsavia.project.cic_cr.pub.model.bean.UserLoginBean;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class QrCodeLoginPresenter
	extends BasePresenter<QrCodeLoginView> {


	/**
	 * Only the latest request is held; a second useQrCode call overwrites it, so detachView
	 * cancels just that one.
	 */
	private Subscription mSubscription;


	//ResultType 2 登录	1	:团购券使用成功	0	:二维码已经失效
	public void useQrCode(String qrCode) {
		if (!isViewAttached()) {
			return;
		}
		showLoadingDialog();

		// The user argument is null: this request carries only the scanned code.
		CouponServerInterface.UseQRCodeArg useQRCodeArg = new CouponServerInterface.UseQRCodeArg(null, qrCode);

		mSubscription = CouponDataManager.sQrCodeDataModel.UseQrCodeResultObservable(useQRCodeArg)
			.Observable()
			.subscribe(new Action1<ResultTypeBean>() {
				@Override
				public void call(ResultTypeBean resultType) {
					if (!isViewAttached()) {
						return;
					}
					// Only type 2 reaches the view, with the returned user; 0, 1 and any other
					// value all show the same disabled-code message.
					switch (resultType.getType()) {
						case 0: { //二维码已经失效
							showInfo(R.string.ecard_qrcode_disable);
						}
						break;
						case 1: {
							showInfo(R.string.ecard_qrcode_disable);
						}
						break;
						case 2: {
							UserLoginBean userInfo = resultType.getUserInfo();
							getView().showScanLoginSuccUiAction(userInfo);
						}
						break;
						default: {
							showInfo(R.string.ecard_qrcode_disable);
						}
						break;
					}

					dismissLoadingDialog();
				}
			}, new Action1<Throwable>() {
				@Override
				public void call(Throwable e) {
					if (!isViewAttached()) {
						return;
					}
					// Checks run in order: common exceptions the utility handles, an empty result,
					// not logged in, server error codes, then a generic failure; each path
					// dismisses the dialog once.
					if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
						dismissLoadingDialog();
						return;
					}
					if (e instanceof NoSuchElementException) {//data==null, cancel current
						dismissLoadingDialog();
						return;
					}
					if (e instanceof UserNotLoginException) {
						showInfo(R.string.login_first);
						dismissLoadingDialog();
						return;
					}

					dismissLoadingDialog();
					if (e instanceof ErrorCodeException) {
						ErrorCodeException error = (ErrorCodeException) e;
						RequestStatus requestStatus = error.getRequestStatus();
						int stateCode = requestStatus.getStateCode();
						String stateMsg = requestStatus.getStateMsg();
						showInfo(stateMsg);
						return;
					}

					showInfo(R.string.util_toast_failed_get_data);
					e.printStackTrace();
				}
			});
	}


	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);
		if (mSubscription != null && !mSubscription.isUnsubscribed()) {
			mSubscription.unsubscribe();
		}
	}
}
