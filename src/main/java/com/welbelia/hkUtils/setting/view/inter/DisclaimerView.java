/*
 * View contract whose implementer shows non-null disclaimer text and an action string on the UI
 * thread.
 */
package com.welbelia.hkUtils.setting.view.inter;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;

import com.welbelia.utils.mvp.BaseView;

public interface DisclaimerView extends BaseView {

    @UiThread
    void showDisclaimerUi(@NonNull String data,String action);
}
