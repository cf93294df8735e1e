/*
 * Sends edit and delete requests for a single visitor-management record and reports the outcome to
 * the view. Each public method wraps its input in a server argument and passes it to a private
 * method. That method shows a loading dialog, waits for the view's login observable to supply a
 * user, attaches that user and calls the shared data model. A result of type 1 counts as success
 * and any other type as failure; either way a server message is preferred over a fixed string.
 * Thrown errors go through the common handler, then the authority handler, then a message.
 */
package com.welbelia.fun.visitorregister.visitormanagement.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.visitormanagement.model.VisitorManagementDataManager;
import com.welbelia.fun.visitorregister.visitormanagement.model.VisitorManagementServerInterface;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementOperationsView;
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

public class VisitorManagementOperationPresenter extends BasePresenter<VisitorManagementOperationsView> {
	
	/**
	 * Holds only the most recently started edit or delete; starting another replaces the reference
	 * without cancelling the earlier one, so detachView cancels only the latest.
	 */
	private Subscription mSubscription;

    public void editVisitorManagement(VisitorManagementBean vm){
        // The same arg object is later handed back to the view on success or failure.
        VisitorManagementServerInterface.EditVisitorManagementArg editVisitorManagementArg = new VisitorManagementServerInterface.EditVisitorManagementArg(vm);
        editVisitorManagement(editVisitorManagementArg);
    }

	private void editVisitorManagement(final VisitorManagementServerInterface.EditVisitorManagementArg editVisitorManagementArg){
		if(!isViewAttached()){
			return;
		}
		// Shown before the login step; both callbacks dismiss it on every path.
		showLoadingDialog();
		mSubscription = getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
			@Override
			public Observable<ResultBean> call(UserInterface t) {
				// The user from the login observable is set on the arg just before the model call,
				// so each request carries the current user.
				editVisitorManagementArg.setUser(t);
				return VisitorManagementDataManager.sVisitorManagementDataModel
						.modifyBuzObjResultObservable(editVisitorManagementArg).Observable();
			}
		}).subscribe(new Action1<ResultBean>() {
					@Override
					public void call(ResultBean t) {
						dismissLoadingDialog();
						if(!isViewAttached()){
							return;
						}

                        String stateMsg = t.getResultMessage();

                        // Only result type 1 is success; the server's message is shown when
                        // SysRes.isNotNAstring accepts it, otherwise the fixed
                        // submitted-successfully or submission-failed text.
                        if(t.getResultType()==1){
                            if(SysRes.isNotNAstring(stateMsg)){
                                getView().showInfo(stateMsg);
                            } else {
                                showInfo(R.string.utils_text_Submission_successfully);
                            }
                            // The view receives both the sent arg and the returned ResultBean.
                            getView().showEditVisitorManagementSuccUi(editVisitorManagementArg, t);
                        }else{
                            if(SysRes.isNotNAstring(stateMsg)){
                                getView().showInfo(stateMsg);
                            } else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                            getView().showEditVisitorManagementFailUi(editVisitorManagementArg);
                        }
                        dismissLoadingDialog();
                    }

				},
		new Action1<Throwable>() {

			@Override
			public void call(Throwable e) {
				// Dismissed before the attached check, so the dialog is closed on every error
				// path, including when the view has gone.
				dismissLoadingDialog();
				if(!isViewAttached()){
					return;
				}
				
				if(ModelSourceExceptionUtils.dealCommonException(e, getView())){
					dismissLoadingDialog();
					return;
				}
				
				// An empty stream shows no message; only the dialog is closed.
				if(e instanceof NoSuchElementException){
					dismissLoadingDialog();

				}else{
					dismissLoadingDialog();
					if(e instanceof ErrorCodeException){
						RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
						// Authority errors this utility handles end here; every other error code
						// shows the server's state message through the default branch.
						if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView)getView(), requestStatus)){
							return ;
						}
						int stateCode = requestStatus.getStateCode();
						String stateMsg = requestStatus.getStateMsg();
						switch (stateCode) {
						default:
							showInfo(stateMsg);
							break;
						}
					}else{
						// Exceptions without an error code get the generic failed-to-get-data text
						// and a printed stack trace.
						showInfo(R.string.util_toast_failed_get_data);
						e.printStackTrace();
					}
				}
			}
		});
	}

	public void deleteVisitorManagement(String id){
		// Deletes by record id only, and unlike edit, the success and failure view callbacks take
		// no arguments.
		final VisitorManagementServerInterface.DeleteVisitorManagementArg arg = new VisitorManagementServerInterface.DeleteVisitorManagementArg(id);
		deleteVisitorManagement(arg);
	}

	private void deleteVisitorManagement(final VisitorManagementServerInterface.DeleteVisitorManagementArg deleteVisitorManagementArg){
		if(!isViewAttached()){
			return;
		}

		showLoadingDialog();
		mSubscription = getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
			@Override
			public Observable<ResultBean> call(UserInterface t) {
				deleteVisitorManagementArg.setUser(t);
				// The model returns the delete Observable directly, with no .Observable() call as
				// in the edit path.
				return VisitorManagementDataManager.sVisitorManagementDataModel.DeleteVisitorManagementObservable(deleteVisitorManagementArg);
			}
		})
				.subscribe(new Action1<ResultBean>() {
							   @Override
							   public void call(ResultBean t) {
								   dismissLoadingDialog();
								   if(!isViewAttached()){
									   return;
								   }

                                   String stateMsg = t.getResultMessage();

                                   // Same result-type rule as edit: type 1 is success, and a
                                   // server message that passes the check replaces the fixed text.
                                   if(t.getResultType()==1){
                                       if(SysRes.isNotNAstring(stateMsg)){
                                           getView().showInfo(stateMsg);
                                       } else {
                                           showInfo(R.string.utils_text_Submission_successfully);
                                       }
                                       getView().showDeleteVisitorManagementSuccUi();
                                   }else{
                                       if(SysRes.isNotNAstring(stateMsg)){
                                           getView().showInfo(stateMsg);
                                       } else {
                                           showInfo(R.string.utils_text_Submission_Failed);
                                       }
                                       getView().showDeleteVisitorManagementFailUi();
                                   }
                                   dismissLoadingDialog();
                               }

						   },
						new Action1<Throwable>() {

							@Override
							public void call(Throwable e) {
								// Error handling follows the edit path: common handler, a silent
								// empty stream, authority check, then server message or generic
								// text.
								dismissLoadingDialog();
								if(!isViewAttached()){
									return;
								}

								if(ModelSourceExceptionUtils.dealCommonException(e, getView())){
									dismissLoadingDialog();
									return;
								}

								if(e instanceof NoSuchElementException){
									dismissLoadingDialog();

								}else{
									dismissLoadingDialog();
									if(e instanceof ErrorCodeException){
										RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
										if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView)getView(), requestStatus)){
											return ;
										}
										int stateCode = requestStatus.getStateCode();
										String stateMsg = requestStatus.getStateMsg();
										switch (stateCode) {
											default:
												showInfo(stateMsg);
												break;
										}
									}else{
										showInfo(R.string.util_toast_failed_get_data);
										e.printStackTrace();
									}
								}
							}
						});
	}

    @Override
    public void detachView(boolean finishing) { 
        super.detachView(finishing); 
        // Cancels the tracked request so its callbacks stop after detach; they also check
        // isViewAttached.
        if((mSubscription !=null) && !mSubscription.isUnsubscribed()){
        	mSubscription.unsubscribe();
        }
    }
}
