/*
 * Fetches the general settings, takes the club or the property-management phone number from them,
 * and asks the view to show a yes/no dialog that dials that number when confirmed. It reuses the
 * inherited request: each call method first installs its own listener and then starts
 * reqSettingInfo. The presenter holds one listener at a time, so whichever listener was set last
 * receives the result.
 */
package com.welbelia.hkUtils.setting.presenter;

import com.welbelia.hkUtils.setting.modle.bean.SettingInfo;
import com.welbelia.hkUtils.setting.view.inter.CallSettingPhoneView;
import com.welbelia.pc_hk.R;

import rx.Subscription;

public class CallSettingPhonePresenter<P extends CallSettingPhoneView> extends GetSettingInfoPresenter<P> {
    private Subscription mSubscription;

    public CallSettingPhonePresenter() {
    }

    /**
     * On success, passes the club phone and the caller's title to forgetPassword. Failure needs no
     * action here, because the inherited error handler already reports it to the view.
     */
    public void callClubPhone(final String titleString){
        setGetSettingInfoListener(new GetSettingInfoListener() {
            @Override
            public void getSucc(SettingInfo info) {
                forgetPassword(info.getClubPhone(),titleString);
            }

            @Override
            public void getFail() {

            }
        }).reqSettingInfo();
    }

    /**
     * Same flow as callClubPhone, but uses the property-management number.
     */
    public void callManagerPhone(final String titleString){
        setGetSettingInfoListener(new GetSettingInfoListener() {
            @Override
            public void getSucc(SettingInfo info) {
                forgetPassword(info.getPSPhone(),titleString);
            }

            @Override
            public void getFail() {

            }
        }).reqSettingInfo();
    }

    /**
     * Builds the call confirmation: it reads the yes/no labels from resources, then hands them to
     * the view with a callback. It calls getView() without its own attachment check; on the
     * listener path, reqSettingInfo has already checked isViewAttached.
     */
    public void forgetPassword(final String phoneStr, final String title) {
        final String buttonOk = getView().getResourceString(R.string.util_text_yes);
        final String buttonNo = getView().getResourceString(R.string.util_text_no);
        
        final UiCallBack callBack=new UiCallBack() {
            @Override
            public void onConfirmBtnClick() {
                // Runs later, when the user confirms, and looks up the view again at that moment.
                getView().callPhone(phoneStr);
            }
        };
        getView().showCallSettingPhoneUi(title, buttonOk, buttonNo, callBack);

    }

    /**
     * Passed to the view, which invokes it when the confirm button is pressed.
     */
    public interface UiCallBack{
        void onConfirmBtnClick();
    }

}
