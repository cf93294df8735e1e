/*
 * Base of the profile views: receives fetched user info as a raw string and requires an Android
 * Context.
 */
package com.welbelia.hkUtils.pc_hk.inter;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface UpdateUserInfoView extends
        BaseView,
        UserBadAuthorityView<UserInterface> {


    void doAfterGetUserInfo(String data);

    @Override
    Context getContext();
}
