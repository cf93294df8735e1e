/*
 * Uploads new avatar image bytes for the current user through PersonalCenterDataManager, using
 * either the V3 or the older request. It hands the user-info string from the reply to the
 * PersonalCenterView. The user comes from the module's PcHKCallBack, and each subscription is
 * added to one CompositeSubscription held by the presenter. Both callbacks check the view again
 * because the reply arrives after the call returns.
 */
package com.welbelia.hkUtils.pc_hk.presenter;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.hkUtils.pc_hk.inter.PersonalCenterView;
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

public class EditUserAvatarPresenter extends BasePresenter<PersonalCenterView> {
    private CompositeSubscription mCompositeSubscription;
    public EditUserAvatarPresenter() {
        mCompositeSubscription = new CompositeSubscription();
    }
    /**
     * Defaults to the older, non-V3 request.
     */
    public void editUserAvatar(Context context, byte[] bytes, String Avatar){
        editUserAvatar(context,bytes,Avatar,false);
    }
    public void editUserAvatarV3(Context context, byte[] bytes, String Avatar){editUserAvatar(context,bytes,Avatar,true);}
    public void editUserAvatar(Context context, byte[] bytes, String Avatar,boolean isV3){

        // Without an attached view nothing is sent.
        if (!isViewAttached()) {
            return;
        }
        UserHK userInfo = null;
        try {
            HkUtilsModule.PcHKCallBack pcHKCallBack = HkUtilsModule.getInstance()
                    .getPcHKCallBack();
            // With no callback registered, userInfo stays null and the request is still built with
            // a null user. A user who is not logged in ends the call silently.
            if(pcHKCallBack!=null)
                userInfo = pcHKCallBack.getUserHK();
        } catch (UserNotLoginException e) {
            return;
        }
        Observable<String> stringObservable = null;
        if (isV3) {
            stringObservable = PersonalCenterDataManager.EditUserAvatarBeanObservableV3(context, userInfo, bytes, Avatar);
        }else
            stringObservable = PersonalCenterDataManager.EditUserAvatarBeanObservable(context, userInfo, bytes, Avatar);

        Subscription subscription = stringObservable.subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                if (isViewAttached()) {
                    // getInstance returns null when the reply does not parse or ResultType is
                    // missing; that shows the same toast as a malformed reply.
                    EditUserAvatarBean instance = EditUserAvatarBean.getInstance(s);
                    if (instance == null) {
                        getView().showInfo(getView().getResourceString(R.string.util_toast_network_fail));
                        return;
                    }
                    // ResultType is not read here, so any reply that parses passes its user info
                    // on, even an empty or null one.
                    String userInfo = instance.getUserInfo();
                    getView().showAfterEditUserAvatar(userInfo);
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }
                // NoSuchElementException is treated like a malformed reply and gets the
                // network-failure message.
                if (throwable instanceof NoSuchElementException||
                        throwable instanceof ServerResultFormatException
                        ) {
                    getView().showInfo(getView().getResourceString(R.string.util_toast_network_fail));
                    return;
                } else if (throwable instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                    // The view must also implement UserBadAuthorityView, or this cast throws
                    // ClassCastException inside the error callback.
                    boolean isDeail = CommonBadAuthorityErrorCodeViewUtils
                            .dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus);
                    if (isDeail) {
                        return;
                    }
                }
                // Error codes the utility does not handle, and any other throwable, are only
                // logged; the user sees no message.
                throwable.printStackTrace();
            }
        });
        // Each call adds another subscription to the same composite, so several uploads can be
        // pending at once.
        mCompositeSubscription.add(subscription);
    }
}
