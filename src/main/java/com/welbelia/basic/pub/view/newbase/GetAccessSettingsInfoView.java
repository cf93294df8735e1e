/*
 * Combines BaseView with UserBadAuthorityView typed to UserInterface and declares nothing of its
 * own.
 */
package com.welbelia.basic.pub.view.newbase;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface GetAccessSettingsInfoView extends BaseView ,UserBadAuthorityView<UserInterface> {
}
