/*
 * Submits an edit of a visitor-other-info name: the view first supplies a logged-in user through
 * an Observable, that user is set on the edit argument, and the shared static data model sends the
 * change. A loading dialog covers the request. A result type of 1 counts as success and any other
 * value as failure, with the server message shown when present and a default string otherwise.
 * Errors pass through the common exception helper, then the bad-authority helper, and otherwise
 * show the server message or a generic failure toast; detachView cancels the pending subscription.
 */
package com.welbelia.fun.visitorregister.vistorotherinfo.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.vistorotherinfo.model.VistorOtherInfoDataManager;
import com.welbelia.fun.visitorregister.vistorotherinfo.model.VistorOtherInfoServerInterface;
import com.welbelia.fun.visitorregister.vistorotherinfo.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.vistorotherinfo.view.inter.VistorOtherInfoOperationsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class VistorOtherInfoOperationPresenter extends BasePresenter<VistorOtherInfoOperationsView> {

	private Subscription mSubscription;

	/**
	 * Wraps the name in the server argument and delegates to the private overload.
	 */
	public void editVistorOtherInfo(String vistorOtherName) {
		VistorOtherInfoServerInterface.EditVistorOtherInfoArg arg = new VistorOtherInfoServerInterface.EditVistorOtherInfoArg(vistorOtherName);
		editVistorOtherInfo(arg);
	}

	/**
	 * The argument is final so the inner callbacks can set the user on it and pass it back to the
	 * view in both outcomes.
	 */
	private void editVistorOtherInfo(final VistorOtherInfoServerInterface.EditVistorOtherInfoArg editVistorOtherInfoArg) {
		if (!isViewAttached()) return;

		showLoadingDialog();
		// The edit request is built only after showUserLoginUiAction emits a user, because flatMap
		// chains the modification onto that emission.
		mSubscription = getView().showUserLoginUiAction()
				.flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
					@Override
					public Observable<ResultBean> call(UserInterface user) {
						editVistorOtherInfoArg.setUser(user);
						return VistorOtherInfoDataManager.sVistorOtherInfoDataModel.modifyBuzObjResultObservable(editVistorOtherInfoArg).Observable();
					}
				}).subscribe(
						new Action1<ResultBean>() {
							@Override
							public void call(ResultBean resultBean) {
								// Called before the isViewAttached check so the dialog is closed
								// even when the view has gone.
								dismissLoadingDialog();
								if (!isViewAttached()) return;
								String pOResultMsg = resultBean.getResultMessage();
								// Only result type 1 is success; every other value takes the
								// failure branch with the failure UI.
								if (resultBean.getResultType() != 1) {
									// When isNotNAstring rejects the server message, a fixed
									// string resource is shown instead.
									if (SysRes.isNotNAstring(pOResultMsg))
										getView().showInfo(pOResultMsg);
									else
										showInfo(R.string.utils_text_Submission_Failed);
									getView().showEditVistorOtherInfoFailUi(editVistorOtherInfoArg);
								} else {
									if (SysRes.isNotNAstring(pOResultMsg))
										getView().showInfo(pOResultMsg);
									else
										showInfo(R.string.utils_text_Submission_successfully);
									getView().showEditVistorOtherInfoSuccUi(editVistorOtherInfoArg, resultBean);
								}
								dismissLoadingDialog();
							}
						},
						new Action1<Throwable>() {
							@Override
							public void call(Throwable e) {
								dismissLoadingDialog();
								if (!isViewAttached()) return;
								if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
									dismissLoadingDialog();
									return;
								}
								// NoSuchElementException ends quietly, with only the dialog closed
								// and no message.
								if (e instanceof NoSuchElementException) {
									dismissLoadingDialog();
								} else {
									dismissLoadingDialog();
									if (e instanceof ErrorCodeException) {
										ErrorCodeException errorCodeException = (ErrorCodeException) e;
										RequestStatus requestStatus = errorCodeException.getRequestStatus();
										if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus))
											return;
										int errorCode = requestStatus.getStateCode();
										String errorMsg = requestStatus.getStateMsg();
										// The switch has only a default branch, so every remaining
										// code shows the server's message.
										switch (errorCode) {
											default:
												showInfo(errorMsg);
												break;
										}
									} else {
										showInfo(R.string.util_toast_failed_get_data);
										e.printStackTrace();
									}
								}
							}
						}
				);
	}

	/**
	 * Cancels a pending edit after detaching, so its callbacks are not run for a detached view.
	 */
	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);
		if (mSubscription != null && !mSubscription.isUnsubscribed())
			mSubscription.unsubscribe();
	}
}
