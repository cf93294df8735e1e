/*
 * Generic view contract built on the bad-authority user view; implementers show a non-null
 * SettingInfo on success or a failure state, both on the UI thread.
 */
package com.welbelia.hkUtils.setting.view.inter;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.setting.modle.bean.SettingInfo;

public interface UserSettingInfoView<U extends UserInterface>  extends UserBadAuthorityView<U> {

    @UiThread
    void showSettingUiAction(@NonNull SettingInfo data);

    @UiThread
    void showFailSettingUiAction();
}
