/*
 * Loads the settings for the current user and pushes them to a UserSettingInfoView, or tells the
 * view the load failed. The user comes from the view. If getUser_2 reports that no user is logged
 * in, no request is made and the failure UI is shown at once. Error handling follows the same
 * order as GetSettingInfoPresenter: common errors first, then a network toast or a printed stack
 * trace.
 */
package com.welbelia.hkUtils.setting.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.hkUtils.pc_hk.model.error.ModelSourceExceptionUtils;
import com.welbelia.hkUtils.setting.modle.SettingDataManager;
import com.welbelia.hkUtils.setting.modle.bean.SettingInfo;
import com.welbelia.hkUtils.setting.view.inter.UserSettingInfoView;
import com.welbelia.pc_hk.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ServerResultFormatException;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 根据用户获取
 */

public class GetUserSettingInfoPresenter<U extends UserInterface> extends BasePresenter<UserSettingInfoView<U>> {
    private Subscription mSubscription;

    public GetUserSettingInfoPresenter() {
    }

    public void reqSettingInfo(){
        // With no view attached, nothing is requested and nothing is shown.
        if(!isViewAttached()) return;
        U user;
        try {
            user = getView().getUser_2();
        } catch (UserNotLoginException e) {
            // Not being logged in is reported only through the failure UI; no toast is shown.
            getView().showFailSettingUiAction();
            return;
        }
        // Each call replaces mSubscription, so detachView cancels only the most recent request.
        mSubscription = SettingDataManager.getUserSettingInfoObservable(user).subscribe(new Action1<SettingInfo>() {
            @Override
            public void call(SettingInfo info) {
                if(!isViewAttached()) return;
                getView().showSettingUiAction(info);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if(!isViewAttached()) return;
                // Called before the error is classified, so the view gets the failure callback for
                // every error type.
                getView().showFailSettingUiAction();
                if(ModelSourceExceptionUtils.dealCommonException(throwable,(BaseView) getView())) {
                    return;
                }
                if (throwable instanceof NoSuchElementException ||throwable instanceof ModelSource.NetworkException||throwable instanceof ServerResultFormatException) {
                    getView().showInfo(getView().getResourceString(R.string.util_toast_network_fail));
                }else {
                    throwable.printStackTrace();
                }
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Prevents showSettingUiAction or the failure UI from being called after detach.
        if(mSubscription!=null&&!mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }
}
