/*
 * Requests general settings from SettingDataManager with a stored argument and hands the result to
 * one pluggable listener. Callers set the listener, using the chainable setter, and then call
 * reqSettingInfo. Both callbacks do nothing once the view is detached. On failure, the listener is
 * told first; ModelSourceExceptionUtils then gets a chance to handle the error, and if it does
 * not, network-type errors show a toast.
 */
package com.welbelia.hkUtils.setting.presenter;

import com.welbelia.hkUtils.pc_hk.model.error.ModelSourceExceptionUtils;
import com.welbelia.hkUtils.setting.modle.SettingDataManager;
import com.welbelia.hkUtils.setting.modle.SettingServiceIterface;
import com.welbelia.hkUtils.setting.modle.bean.SettingInfo;
import com.welbelia.pc_hk.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ServerResultFormatException;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class GetSettingInfoPresenter<P extends BaseView> extends BasePresenter<P> {

    private Subscription mSubscription;

    private GetSettingInfoListener mListener;
    /**
     * Built once with an empty string; getArg returns this same instance, and every reqSettingInfo
     * call sends it.
     */
    private SettingServiceIterface.GetSettingInfoArg arg =new SettingServiceIterface.GetSettingInfoArg("");

    public SettingServiceIterface.GetSettingInfoArg getArg() {
        return arg;
    }

    /**
     * Replaces any earlier listener and returns this presenter, so a call such as
     * setGetSettingInfoListener(l).reqSettingInfo() works.
     */
    public GetSettingInfoPresenter<P> setGetSettingInfoListener(GetSettingInfoListener listener){
        this.mListener=listener;
        return this;
    }

    public GetSettingInfoPresenter() {
    }

    /**
     * There is no guard against a request already in flight. Each call replaces mSubscription, and
     * detachView unsubscribes only the one stored last.
     */
    public void reqSettingInfo() {
        mSubscription = SettingDataManager.GetSettingInfoObservable(arg).subscribe(new Action1<SettingInfo>() {
            @Override
            public void call(SettingInfo info) {
                if(!isViewAttached()) return;
                if(mListener!=null){
                    mListener.getSucc(info);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if(!isViewAttached()) return;
                // The listener hears of the failure before any error message is chosen, whatever
                // the error type.
                if(mListener!=null){
                    mListener.getFail();
                }

                // A true result means the error was already handled for the view, so no toast or
                // stack trace follows.
                if(ModelSourceExceptionUtils.dealCommonException(throwable,getView())) {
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
    
    /**
     * Exactly one of the two methods is called per request, and only while a view is attached.
     */
    public interface GetSettingInfoListener{
        void getSucc(SettingInfo info);
        void getFail();
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Stops the latest request from delivering results after the view detaches.
        if(mSubscription!=null&&!mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }
}
