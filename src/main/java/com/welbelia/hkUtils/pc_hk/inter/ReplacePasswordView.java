/*
 * Same profile-view combination, but its success callback receives a user ID string after the
 * request.
 */
package com.welbelia.hkUtils.pc_hk.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

public interface ReplacePasswordView extends
        UpdateUserInfoView,
        HkBadAuthorityHandlerView,
        UserBadAuthorityView<UserInterface> {


    void doAfterRequestSucc(String userId);

}
