/*
 * Combines the user-info update contract, both bad-authority view contracts and one success
 * callback that receives a message string.
 */
package com.welbelia.hkUtils.pc_hk.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

public interface EditUserNickNameView extends
        UpdateUserInfoView,
        HkBadAuthorityHandlerView,
        UserBadAuthorityView<UserInterface> {


    void doAfterRequestSucc(String msg);

}
