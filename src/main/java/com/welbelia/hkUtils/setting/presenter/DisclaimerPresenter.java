/*
 * Loads the estate settings from SettingDataManager.getHttpsDisclaimer and shows the Android
 * disclaimer text under a localized title, with a loading dialog while the request runs. One
 * subscription is kept: a new request is refused while it is still active, and detachView cancels
 * it. Missing-element, network and format errors become a network-failure toast; other errors are
 * only printed.
 */
package com.welbelia.hkUtils.setting.presenter;

import com.welbelia.hkUtils.setting.modle.SettingDataManager;
import com.welbelia.hkUtils.setting.modle.bean.EstateSettingInfo;
import com.welbelia.hkUtils.setting.view.inter.DisclaimerView;
import com.welbelia.pc_hk.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ServerResultFormatException;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 免责声明Presenter
 */

public class DisclaimerPresenter<P extends DisclaimerView> extends BasePresenter<P> {
    private Subscription mSubscription;

    public DisclaimerPresenter() {
    }

    boolean isUserHttps;

    public boolean isUserHttps() {
        return isUserHttps;
    }
    @Deprecated
    public void setUserHttps(boolean userHttps) {
        isUserHttps = userHttps;
    }

    public void showDisclaimer(){
        if(!isViewAttached()) return;
        //防止重复请求
        if(mSubscription!=null&&!mSubscription.isUnsubscribed()) return;
        
        // Shown only after both guards pass, so a refused duplicate request never opens a second
        // dialog.
        showLoadingDialog();
        
        mSubscription=SettingDataManager.getHttpsDisclaimer()
                .subscribe(new Action1<EstateSettingInfo>() {
                    @Override
                    public void call(EstateSettingInfo estateSettingInfo) {
                        // Dismissed before the attachment check, so the dismiss call happens on
                        // both the attached and the detached path.
                        dismissLoadingDialog();
                        if(!isViewAttached()) return;
                        // A null result ends the request silently, with no message to the user.
                        if(estateSettingInfo==null){
                            return;
                        }
                        String title = getView().getResourceString(R.string.hkUtils_settings_disclaimer);
                        getView().showDisclaimerUi(title,estateSettingInfo.getAndroidDisclaimer());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if(!isViewAttached()) return;
                        // These three types are treated alike as a failed fetch; any other
                        // throwable is printed and nothing is shown.
                        if (throwable instanceof NoSuchElementException||throwable instanceof ModelSource.NetworkException||throwable instanceof ServerResultFormatException) {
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
        // Cancels a request still in flight, so no callback reaches the view after it detaches.
        if(mSubscription!=null&&!mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }
}
