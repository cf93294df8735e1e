/*
 * Submits an edit of one register record. The caller fills the reusable argument from
 * getEditRegisterRecordArg and then calls editRegisterRecord. That method shows a loading dialog,
 * waits for the logged-in user from the view, puts the user into the argument and sends the modify
 * request through the shared static data model. A result type of 1 goes to the success view, any
 * other type to the failure view. In both cases the server's message is shown when usable,
 * otherwise a default string, and the same argument object is passed back to the view. detachView
 * cancels a pending request.
 */
package com.welbelia.fun.visitorregister.registerrecord.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordOperationsView;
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

import static com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordDataManager.sRegisterRecordDataModel;

public class RegisterRecordOperationPresenter extends BasePresenter<RegisterRecordOperationsView> {

	/**
	 * One instance is reused for every submission, so fields set earlier stay until the caller
	 * overwrites them. Only the user is replaced on each call.
	 */
	private final RegisterRecordServerInterface.EditRegisterRecordArg editRegisterRecordArg
					= new RegisterRecordServerInterface.EditRegisterRecordArg();
	public RegisterRecordServerInterface.EditRegisterRecordArg getEditRegisterRecordArg() {
		return editRegisterRecordArg;
	}

	/**
	 * Returns when no view is attached. The dialog is opened before the login action, so it covers
	 * both the login and the request.
	 */
	public void editRegisterRecord() {
		if (!isViewAttached()) return;

		showLoadingDialog();
		mSubscription = getView().showUserLoginUiAction()
		                         .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
									          @Override
									          public Observable<ResultBean> call(UserInterface iUser) {
										          editRegisterRecordArg.setUser(iUser);
										          return sRegisterRecordDataModel.modifyBuzObjResultObservable(editRegisterRecordArg)
												                                 .Observable();
									          }
								          }
		                         )
		                         .subscribe(
				                         new Action1<ResultBean>() {
					                         @Override
					                         public void call(ResultBean resultBean) {
						                         // Called before the attachment check, so the close
						                         // is attempted even when the view has gone.
						                         dismissLoadingDialog();
						                         if (! isViewAttached()) return;

						                         String resultMsg = resultBean.getResultMessage();
						                         // The server's message is shown only when
						                         // SysRes.isNotNAstring accepts it; otherwise the
						                         // default failure or success string is shown.
						                         if (resultBean.getResultType() != 1) {
							                         if (SysRes.isNotNAstring(resultMsg)) {
								                         getView().showInfo(resultMsg);
							                         } else {
								                         showInfo(R.string.utils_text_Submission_Failed);
							                         }
							                         getView().showEditRegisterRecordFailUi(editRegisterRecordArg);
						                         } else {
							                         if (SysRes.isNotNAstring(resultMsg)) {
								                         getView().showInfo(resultMsg);
							                         } else {
								                         showInfo(R.string.utils_text_Submission_successfully);
							                         }
							                         getView().showEditRegisterRecordSuccUi(editRegisterRecordArg, resultBean);
						                         }
						                         dismissLoadingDialog();
					                         }
				                         }, new Action1<Throwable>() {
					                         @Override
					                         public void call(Throwable throwable) {
						                         // The dialog is closed first on every error path,
						                         // including when the view has detached.
						                         dismissLoadingDialog();
						                         if (! isViewAttached()) return;

						                         if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
							                         dismissLoadingDialog();
							                         return;
						                         }

						                         // An empty result ends silently, with no message.
						                         if (throwable instanceof NoSuchElementException) {
							                         dismissLoadingDialog();
							                         return;
						                         }

						                         dismissLoadingDialog();

						                         // The authority utility gets the status first; if it
						                         // does not handle it, the server's message is shown
						                         // as a toast.
						                         if (throwable instanceof ErrorCodeException) {
							                         RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
							                         if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus))
								                         return;

							                         requestStatus.getStateCode();
							                         String errorMessage = requestStatus.getStateMsg();
							                         showInfo(errorMessage);
							                         return;
						                         }

						                         // Any other exception gives the generic failure
						                         // toast and a printed stack trace.
						                         showInfo(R.string.util_toast_failed_get_data);
						                         throwable.printStackTrace();
					                         }
				                         }
		                         );
	}

	/**
	 * Holds the latest request, so detachView can cancel it.
	 */
	private Subscription mSubscription;

	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);

		if (mSubscription != null && ! mSubscription.isUnsubscribed())     //取消订阅
			mSubscription.unsubscribe();
	}
}
