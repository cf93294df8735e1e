/*
 * Same combination as the other profile views, with a success callback that receives the nickname
 * string.
 */
package com.welbelia.hkUtils.pc_hk.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

public interface PersonalInformationView extends
        UpdateUserInfoView,
        HkBadAuthorityHandlerView,
        UserBadAuthorityView<UserInterface> {


    void doAfterRequestSucc(String nickName);

}
