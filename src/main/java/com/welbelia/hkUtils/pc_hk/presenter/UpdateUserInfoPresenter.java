/*
 * Fetches the current user's info from the server and hands the raw response to the view's
 * doAfterGetUserInfo. The view supplies the user, and the V3 or older data manager call builds the
 * request, shown with a loading dialog when setShowLodingDialog(true) was called first. On failure
 * an optional Listener is told first, then the error goes through common exception handling,
 * bad-authority error codes or a network failure message. The setters return this so they can be
 * chained.
 */
package com.welbelia.hkUtils.pc_hk.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hkUtils.pc_hk.inter.UpdateUserInfoView;
import com.welbelia.hkUtils.pc_hk.model.PersonalCenterDataManager;
import com.welbelia.pc_hk.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.model.exception.ServerResultFormatException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 请求更新当前登陆用户信息的presenter
 * @param <P>
 */
public class UpdateUserInfoPresenter<P extends UpdateUserInfoView> extends
		BasePresenter<P> {
	private Listener mListener;
	
	/**
	 * When true, a loading dialog is shown before subscribing and dismissed in either callback.
	 */
	private boolean mShowLodingDialog;
	// rx.Observable
	private Observable<String> mCustomGetCurrentUserInfoObservable;

	public void setCustomGetCurrentUserInfoObservable(
			Observable<String> customGetCurrentUserInfoObservable) {
		this.mCustomGetCurrentUserInfoObservable = customGetCurrentUserInfoObservable;
	}

	public UpdateUserInfoPresenter<P> setListener(Listener listener) {
		this.mListener = listener;
		return this;
	}
	
	public UpdateUserInfoPresenter<P> setShowLodingDialog(boolean showLodingDialog) {
		mShowLodingDialog = showLodingDialog;
		return this;
	}
	
	@Override
	public void attachView(P view) {
		super.attachView(view);
	}
	
	public void updateCurrentUserInfo() {
		updateCurrentUserInfo(false);
	}

	public void updateCurrentUserInfoV3() {
		updateCurrentUserInfo(true);
	}

	/**
	 * 更新当前用户信息
	 */
	private void updateCurrentUserInfo(boolean isV3) {
		if(!isViewAttached()){
			return;
		}
		
		UserInterface user_2;
		try {
			// getUser_2 may throw UserNotLoginException; that case and a user with an empty token
			// or id all end the call quietly with no message.
			user_2 = ((UpdateUserInfoView)(getView())).getUser_2();
			if(TextUtils.isEmpty(user_2.getUserToken())){
				return;
			}
			if(TextUtils.isEmpty(user_2.getUserId())){
				return;
			}
		} catch (UserNotLoginException e) {
			//解决UserHK未登陆
			return;
		}
		
		if (isV3) {
			// isV3 picks the data manager call, and the result is stored in
			// mCustomGetCurrentUserInfoObservable, replacing any earlier value.
			mCustomGetCurrentUserInfoObservable = PersonalCenterDataManager.GetCurrentUserInfoV3(getView().getContext(), user_2);
		}else{
			mCustomGetCurrentUserInfoObservable = PersonalCenterDataManager.GetCurrentUserInfo(getView().getContext(), user_2);
		}
		
		if(mShowLodingDialog){
			showLoadingDialog();
		}
		// subscribeOn makes the subscription happen on the Android main thread.
		mCustomGetCurrentUserInfoObservable.subscribeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<String>() {

					@Override
					public void call(String response) {
						if(!isViewAttached()){
							return;
						}
						if(mShowLodingDialog){
							dismissLoadingDialog();
						}
						((UpdateUserInfoView)getView()).doAfterGetUserInfo(response);
					}
				}, new Action1<Throwable>() {

					@Override
					public void call(Throwable e) {
						// The listener is told before the attachment check, so it hears about a
						// failure even when the view has gone.
						if (mListener != null) {
							mListener.onUpdateUserInfoFail();
						}
						
						if(!isViewAttached()){
							return;
						}
						if(mShowLodingDialog){
							dismissLoadingDialog();
						}
						
                        // When dealCommonException returns true the error is treated as handled;
                        // this dismissal runs whatever mShowLodingDialog holds.
                        if (ModelSourceExceptionUtils.dealCommonException(e, (BaseView) getView())) {
							dismissLoadingDialog();
                            return;
                        }
						
						if (e instanceof NoSuchElementException
								|| e instanceof ServerResultFormatException) {
							((UpdateUserInfoView)getView())
									.showInfo(((UpdateUserInfoView)getView()).getResourceString(R.string.util_toast_network_fail));
						} else {
							if (e instanceof ErrorCodeException) {
								RequestStatus status = ((ErrorCodeException) e).getRequestStatus();
	                            // A status handled by the bad-authority helper ends the callback
	                            // with no further message.
	                            boolean isDeal = CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(((UserBadAuthorityView)UpdateUserInfoPresenter.this.getView()), status);//状态码做错误处理
	                            if(isDeal){
	                                return;
	                            }
								final int errorCode = status.getStateCode();
	                            String errorMsg = status.getStateMsg();
							}
							// Error-code statuses the helper did not handle, and any other
							// exception type, end with only a printed stack trace.
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Only failures are reported through this interface.
	 */
	public interface Listener {
		void onUpdateUserInfoFail();
	}
}
