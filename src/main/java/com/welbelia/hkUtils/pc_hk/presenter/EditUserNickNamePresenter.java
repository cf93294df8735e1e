/*
 * Validates a new nickname, sends it for the current user through PersonalCenterDataManager, and
 * maps the reply's result code to a message. On success it also calls back to the view with the
 * returned user info. Validation runs before the attach check and the user lookup, so an invalid
 * name never leads to a request. Replies are parsed with EditUserAvatarBean, and each subscription
 * joins one CompositeSubscription.
 */
package com.welbelia.hkUtils.pc_hk.presenter;

import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.hkUtils.pc_hk.inter.EditUserNickNameView;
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

public class EditUserNickNamePresenter extends BasePresenter<EditUserNickNameView> {

    private CompositeSubscription mCompositeSubscription;

    public EditUserNickNamePresenter() {
        mCompositeSubscription = new CompositeSubscription();
    }

    /**
     * True only for the exact, case-sensitive text N/A; null and any other text give false.
     */
    public boolean isNickNameChangeable(String nikeName){
        return "N/A".equals(nikeName);
    }

    public void editUserNickName(String nickName) {
        // Null or empty input returns without any message.
        if (TextUtils.isEmpty(nickName)) {
            return;
        }
        // After the emptiness check the length is at least 1, so only the 20-character limit can
        // fail here; a 21-character name shows the toast.
        if (nickName.length() > 20 || nickName.length() < 1){
            getView().showInfo(getView().getResourceString(R.string.hkUtils_pc_Nickname_consists_of_1_20_numbers_or_letters_toast));
            return;
        }
        // Letters outside A to Z and a to z, spaces and symbols such as underscores fail with the
        // same toast, for example nick_01.
        if (!isLetterDigit(nickName)){
            getView().showInfo(getView().getResourceString(R.string.hkUtils_pc_Nickname_consists_of_1_20_numbers_or_letters_toast));
            return;
        }
        if (!isViewAttached()) {
            return;
        }
        UserHK userInfo = null;
        try {
            // A user who is not logged in ends the call silently, with no message.
            userInfo = HkUtilsModule.getInstance().getPcHKCallBack()
                    .getUserHK();
        } catch (UserNotLoginException e) {
            return;
        }


        Observable<String> stringObservable = null;

        stringObservable = PersonalCenterDataManager.EditUserNickNameObservable(userInfo,nickName);

        Subscription subscription = stringObservable.subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                if (isViewAttached()) {
                    EditUserAvatarBean instance = EditUserAvatarBean.getInstance(s);
                    // A null bean maps to 0 and so falls into the default branch.
                    int resultType=instance == null ? 0 : instance.getResultType();
                    // Result codes: 1 success, 2 user not found, 4 nickname taken; any other code,
                    // or a reply without a readable one, counts as a failed submit.
                    switch (resultType){
                        case 4:
                            getView().showInfo(getView().getResourceString(R.string.hkUtils_pc_The_nickname_has_been_used));
                            break;
                        case 2:
                            getView().showInfo(getView().getResourceString(R.string.hkUtils_pc_Submit_failed_the_user_does_not_exist));
                            break;
                        case 1:
                            getView().showInfo(getView().getResourceString(R.string.hkUtils_pc_Set_up_successfully));
                            // instance cannot be null here, because a null bean yields 0, not 1.
                            String userInfo= instance.getUserInfo();
                            getView().doAfterRequestSucc(userInfo);
                            break;
                        default:
                            getView().showInfo(getView().getResourceString(R.string.hkUtils_pc_Submit_failed));
                            break;
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }
                if (throwable instanceof NoSuchElementException ||
                        throwable instanceof ServerResultFormatException
                        ) {
                    getView().showInfo(getView().getResourceString(R.string.util_toast_network_fail));
                    return;
                } else if (throwable instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                    // The view must also implement UserBadAuthorityView, or the cast throws
                    // ClassCastException.
                    boolean isDeail = CommonBadAuthorityErrorCodeViewUtils
                            .dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus);
                    if (!isDeail) {
                        // Codes the utility leaves unhandled show the
                        // personCenter_Password_reset_failed text, and the call then falls through
                        // to log the stack trace.
                        getView().showInfo(getView().getResourceString(R.string.personCenter_Password_reset_failed));
                    }
                }
                // Throwables of other types are only logged; no message is shown.
                throwable.printStackTrace();
            }
        });
        mCompositeSubscription.add(subscription);
    }

    /**
     * The result depends only on the regular expression, which needs at least one character and
     * accepts only ASCII letters and digits. For example, abc123 gives true, while an empty string
     * or a name containing é gives false.
     */
    public static boolean isLetterDigit(String str) {
        for (int i = 0; i < str.length(); i++) {
            if (Character.isDigit(str.charAt(i))) {
            }
            if (Character.isLetter(str.charAt(i))) {
            }
        }
        String regex = "^[a-zA-Z0-9]+$";
        return str.matches(regex);
    }
}
