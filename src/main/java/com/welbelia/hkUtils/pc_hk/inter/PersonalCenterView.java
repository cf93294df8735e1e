/*
 * Profile screen contract combining user-info updates and both bad-authority contracts, plus a
 * callback given the new avatar's image URL.
 */
package com.welbelia.hkUtils.pc_hk.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

public interface PersonalCenterView extends
        UpdateUserInfoView,
        HkBadAuthorityHandlerView,
        UserBadAuthorityView<UserInterface> {


    void showAfterEditUserAvatar(String imageUrl);

}
