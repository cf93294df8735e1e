/*
 * Checks the old, new and confirmation passwords on the client and, when they pass, sends a
 * password change request for the logged-in user, then shows a message on the view based on the
 * reply. editPassword and editPasswordV3 both call the private editPassword, which differ only in
 * which data manager observable it builds. Checks stop at the first failure, so the user sees one
 * message at a time. Each request's subscription is added to mCompositeSubscription.
 */
package com.welbelia.hkUtils.pc_hk.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.hkUtils.pc_hk.inter.ReplacePasswordView;
import com.welbelia.hkUtils.pc_hk.model.PersonalCenterDataManager;
import com.welbelia.hkUtils.pc_hk.model.bean.EditUserAvatarBean;
import com.welbelia.hkUtils.pc_hk.model.bean.UserHK;
import com.welbelia.pc_hk.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.model.exception.ServerResultFormatException;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ReplacePasswordPresenter extends BasePresenter<ReplacePasswordView>{
	private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
	
	public void editPassword(Context context,String oldPassword, String newPassword,
			String sureNewPassword) {
		editPassword(context, oldPassword, newPassword, sureNewPassword, false);
	}
	
	public void editPasswordV3(Context context,String oldPassword, String newPassword,
			String sureNewPassword) {
		editPassword(context, oldPassword, newPassword, sureNewPassword, true);
	}
	
	/**
	 * The checks run in order: empty old, empty new, empty confirmation, mismatch, length, then
	 * letter-and-digit content; isV3 only picks EditPasswordObservableV3 over
	 * EditPasswordObservable.
	 */
	private void editPassword(final Context context,String oldPassword, String newPassword,
			String sureNewPassword, final boolean isV3) {
		if (TextUtils.isEmpty(oldPassword)) {
			getView().showInfo(getView().getResourceString(R.string.personCenter_please_enter_password));
			return;
		} else if (TextUtils.isEmpty(newPassword)) {
			getView().showInfo(getView().getResourceString(R.string.personCenter_please_enter_new_password));
			return;
		} else if (TextUtils.isEmpty(sureNewPassword)) {
			getView().showInfo(getView().getResourceString(R.string.personCenter_please_enter_new_password_again));
			return;
		} else if (!newPassword.equals(sureNewPassword)) {
			getView().showInfo(getView().getResourceString(R.string.personCenter_two_password_different));
			return;
		} else if (newPassword.length()>20||newPassword.length()<6||sureNewPassword.length()>20||sureNewPassword.length()<6) {
			getView().showInfo(getView().getResourceString(R.string.personCenter_new_password_informat));
			return;
		}else if (!ReplacePasswordPresenter.isLetterDigit(newPassword)
				|| !ReplacePasswordPresenter.isLetterDigit(sureNewPassword)) {
			// Uses the same message as the length check; "abcdef" passes the length rule but has
			// no digit, so it is rejected here.
			getView().showInfo(getView().getResourceString(R.string.personCenter_new_password_informat));
			return;
		}
		
		if(!isViewAttached()){
			return;
		}
		
		UserHK user_2 = null;
		try {
			// When nobody is logged in the request is dropped without showing any message.
			user_2 = HkUtilsModule.getInstance().getPcHKCallBack().getUserHK();
		} catch (UserNotLoginException e) {
			return;
		}
		
		Observable<String> observable = null;
		if(isV3){
			observable = PersonalCenterDataManager.EditPasswordObservableV3(context, user_2,
					oldPassword, newPassword);
		}else{
			observable = PersonalCenterDataManager.EditPasswordObservable(context, user_2,
					oldPassword, newPassword);
		}
		Subscription subscription = observable.subscribe(
				new Action1<String>() {
					@Override
					public void call(String json) {
						// The view may have detached while the request was running; returning here
						// keeps the callback from calling into it.
						if(!isViewAttached()){
							return;
						}
						EditUserAvatarBean userAvatarBean = EditUserAvatarBean.getInstance(json);
						// Result 1 is success, 2 is an unknown user id, 3 is a wrong old password;
						// any other value, or a reply without a readable one, shows the generic
						// failure text.
						switch (userAvatarBean == null ? 0 : userAvatarBean.getResultType()) {
						case 1: {
							// 提示重置密码成功
							getView().showInfo(getView().getResourceString(R.string.personCenter_Password_reset_successfully));
							
							// On success the raw reply JSON goes back to the view after the
							// success message.
							getView().doAfterRequestSucc(json);
							
						}
							break;
						case 2: {
							// 提示用户ID不存在
							getView().showInfo(getView().getResourceString(R.string.login_The_ID_does_not_exist_try_again));
						}
							break;
						case 3: {
							getView().showInfo(getView().getResourceString(R.string.personCenter_Wrong_password));
						}
							break;
						default: {
							getView().showInfo(getView().getResourceString(R.string.personCenter_Password_reset_failed));
						}
							break;
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable e) {
						if(!isViewAttached()){
							return;
						}
						// A missing or unparsable reply both show the network failure text.
						if (e instanceof NoSuchElementException
								|| e instanceof ServerResultFormatException) {
							getView()
									.showInfo(
											getView().getResourceString(R.string.util_toast_network_fail));
						} else {
							if (e instanceof ErrorCodeException) {
								RequestStatus status = ((ErrorCodeException) e).getRequestStatus();
	                            // The cast needs the view to also implement UserBadAuthorityView;
	                            // dealErrorCodeNeedView returns true when it has handled the
	                            // status, otherwise the generic failure text is shown.
	                            boolean bRet = CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(((UserBadAuthorityView)getView()), status);//状态码做错误处理
	                            if(!bRet){
	                                getView().showInfo(getView().getResourceString(R.string.personCenter_Password_reset_failed));
	                            }
							}
							// Throwables other than the three types checked above show no message
							// and are only printed.
							e.printStackTrace();
						}
					}
				});
		mCompositeSubscription.add(subscription);
	}
	
	/**
	 * 判断字符串是否同时包含字母跟数字，且只由字母和数字组成
	 */
	public static boolean isLetterDigit(String str) {
		boolean isDigit = false;// 定义一个boolean值，用来表示是否包含数字
		boolean isLetter = false;// 定义一个boolean值，用来表示是否包含字母
		for (int i = 0; i < str.length(); i++) {
			if (Character.isDigit(str.charAt(i))) { // 用char包装类中的判断数字的方法判断每一个字符
				isDigit = true;
			}
			if (Character.isLetter(str.charAt(i))) { // 用char包装类中的判断字母的方法判断每一个字符
				isLetter = true;
			}
		}
		// Character.isDigit and isLetter accept any Unicode character, so the regex limits input
		// to ASCII letters and digits: "abc123" gives true, "123456" false (no letter), "abc12!"
		// false by the regex. An empty string skips the loop and gives false.
		return isDigit && isLetter && str.matches("^[a-zA-Z0-9]+$");
	}

}
