/*
 * Submits an edit for one access area. The public method wraps the id in an edit argument, and the
 * private one gets the logged-in user from the view, sets it on the argument, and sends the change
 * through the static data model held by AccessAreaDataManager. A loading dialog covers the
 * request. Result type 1 counts as success, the server message is preferred over a default text,
 * and the argument is handed back to the view whichever way it ends.
 */
package com.welbelia.access.fun.accessarea.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access.R;
import com.welbelia.access.fun.accessarea.model.AccessAreaDataManager;
import com.welbelia.access.fun.accessarea.model.AccessAreaServerInterface;
import com.welbelia.access.fun.accessarea.model.bean.ResultBean;
import com.welbelia.access.fun.accessarea.view.inter.AccessAreaOperationsView;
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

public class AccessAreaOperationPresenter extends BasePresenter
		<AccessAreaOperationsView> {
	
	public void editAccessArea(final String accessAreaId) {
		AccessAreaServerInterface.EditAccessAreaArg editArg =
				new AccessAreaServerInterface.EditAccessAreaArg(accessAreaId);
		editAccessArea(editArg);
	}

	/**
	 * Nothing happens without an attached view; the dialog is shown before the login step, so it
	 * covers that step as well.
	 */
	private void editAccessArea(final AccessAreaServerInterface.EditAccessAreaArg lArg) {
		if(! isViewAttached()) {
			return;
		}
		showLoadingDialog();
		mSubscription = getView().showUserLoginUiAction()
				.flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
					@Override
					public Observable<ResultBean> call(final UserInterface ui) {
						lArg.setUser(ui);
						return AccessAreaDataManager
								.sAccessAreaDataModel
								.modifyBuzObjResultObservable(lArg).Observable();
					}
				})
				.subscribe(new Action1<ResultBean>() {
					@Override
					public void call(ResultBean resultBean) {
						// The dialog is dismissed before the attachment check, so it closes even
						// when the view is gone.
						dismissLoadingDialog();

						if (!isViewAttached()) { return; }// 界面已经关闭了,不需要显示了
						String resultMessage = resultBean.getResultMessage();
						// Any result type other than 1 is a failure; a message that
						// SysRes.isNotNAstring accepts takes priority over the default string.
						if (resultBean.getResultType() != 1) {
							if (SysRes.isNotNAstring(resultMessage)) {
								getView().showInfo(resultMessage);
							} else {
								showInfo(R.string.utils_text_Submission_Failed);
							}
							getView().showEditAccessAreaFailUi(lArg);
						} else {
							if (SysRes.isNotNAstring(resultMessage)) {
								getView().showInfo(resultMessage);
							} else {
								showInfo(R.string.utils_text_Submission_successfully);
							}
							// On success the view receives both the argument that was sent and the
							// server's result.
							getView().showEditAccessAreaSuccUi(lArg, resultBean);
						}

						dismissLoadingDialog();
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						dismissLoadingDialog();

						if (!isViewAttached()) {
							return;
						} else if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
							dismissLoadingDialog();
						} else {
							// NoSuchElementException ends the edit quietly, with no message.
							if (throwable instanceof NoSuchElementException) {
								dismissLoadingDialog();
								return;
							}else {
								dismissLoadingDialog();
								if (throwable instanceof ErrorCodeException) {
									ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
									RequestStatus requestStatus = errorCodeException.getRequestStatus();
									// The cast requires the view to also implement
									// UserBadAuthorityView; authority errors that the utility
									// handles show nothing further here.
									if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
										return;
									}
									int stateCode = requestStatus.getStateCode();
									String stateMsg = requestStatus.getStateMsg();
									// Other error codes show only the server's state message.
									showInfo(stateMsg);
								} else {
									// Any other throwable shows the generic failure text and
									// prints its stack trace.
									showInfo(R.string.util_toast_failed_get_data);
									throwable.printStackTrace();
								}
							}
						}
					}
				});
	}
	
	/**
	 * Latest edit request; it is read only by detachView, so it can be cancelled.
	 */
	private Subscription mSubscription;

	/**
	 * Cancelling after the parent detach keeps result callbacks from reaching a detached view.
	 */
	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);
		if(mSubscription != null
				&& (! mSubscription.isUnsubscribed())) {
			mSubscription.unsubscribe();
		}
	}

}
