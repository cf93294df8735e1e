/*
 * View contract joining the base and phone-call view roles; implementers show two phone numbers
 * and an action on the UI thread, given a presenter callback.
 */
package com.welbelia.hkUtils.setting.view.inter;

import android.support.annotation.UiThread;

import com.welbelia.hkUtils.base.inter.PhoneCallView;
import com.welbelia.hkUtils.setting.presenter.CallSettingPhonePresenter;
import com.welbelia.utils.mvp.BaseView;

public interface CallSettingPhoneView extends BaseView, PhoneCallView {

    @UiThread
    void showCallSettingPhoneUi(String phoneA, String phoneB, String action, CallSettingPhonePresenter.UiCallBack uiCallBack);
}
