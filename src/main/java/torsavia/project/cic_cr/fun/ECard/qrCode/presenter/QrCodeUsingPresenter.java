/*
 * Redeems a scanned QR code as a coupon on behalf of the logged-in user. useQrCode starts from the
 * user stream the view supplies and drops users whose position type has no rights. It then
 * flatMaps each remaining user into a coupon request built with the scanned code. A type 1 result
 * hands the merchant name to the view; other outcomes and errors end in a message, and every path
 * dismisses the loading dialog. detachView unsubscribes the single stored subscription.
 */
package torsavia.project.cic_cr.fun.ECard.qrCode.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.ECard.Coupon.model.CouponDataManager;
import torsavia.project.cic_cr.fun.ECard.Coupon.model.CouponServerInterface;
import torsavia.project.cic_cr.fun.ECard.qrCode.model.bean.ResultTypeBean;
import torsavia.project.cic_cr.fun.ECard.qrCode.view.inter.QrCodeUsingView;
import torsavia.project.cic_cr.pub.model.bean.UserLoginBean;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class QrCodeUsingPresenter
	extends BasePresenter<QrCodeUsingView> {

	private Subscription mSubscription;

	public void useQrCode(String qrCode) {
		if (!isViewAttached()) {
			return;
		}
		showLoadingDialog();

		mSubscription = getView().showUserLoginUiAction()
			.filter(new Func1<UserInterface, Boolean>() {
				@Override
				public Boolean call(UserInterface userInterface) {
					// The cast assumes the view emits a UserLoginBean; any other UserInterface
					// throws here, and the exception reaches the error action below.
					UserLoginBean userLoginBean = (UserLoginBean) userInterface;
					//position types 1, 2 and 3 have no right to use the qr code
					int positionType = userLoginBean.getPositionType();
					// A rejected user never reaches subscribe, so the dialog is dismissed and the
					// message shown here instead of in the result action.
					if (positionType == 1 || positionType == 2 || positionType == 3) {
						dismissLoadingDialog();
						showInfo(R.string.ecard_no_rights);
						return false;
					}
					return true;
				}
			})
			.flatMap(new Func1<UserInterface, Observable<ResultTypeBean>>() {
				@Override
				public Observable<ResultTypeBean> call(UserInterface userInterface) {
					// qrCode is captured from the enclosing call, so every user emitted by the
					// view is paired with the same scanned code.
					CouponServerInterface.UseQRCodeArg useQRCodeArg = new CouponServerInterface.UseQRCodeArg(userInterface, qrCode);
					return CouponDataManager.sQrCodeDataModel.UseQrCodeResultObservable(useQRCodeArg)
						.Observable();
				}
			})
			.subscribe(new Action1<ResultTypeBean>() {
				@Override
				public void call(ResultTypeBean resultType) {
					if (!isViewAttached()) {
						return;
					}
					// Only type 1 counts as success here; 0, 2 and unknown values all show the
					// disabled-code message.
					switch (resultType.getType()) {
						case 0: { //二维码已经失效
							showInfo(R.string.ecard_qrcode_disable);
						}
						break;
						case 1: {
							String merchantName = resultType.getMerchantName();
							getView().showUseCouponSuccUiAction(merchantName);
						}
						break;
						case 2: {
							showInfo(R.string.ecard_qrcode_disable);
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

						// Authority-related error codes are offered to the view utility first;
						// when it reports them handled, the raw server message is not shown.
						if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
							return;
						}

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
