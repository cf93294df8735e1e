package com.welbelia.access.fun.accesscredentials.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.LocationPermissionView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * Preload data from server.
 *
 */
public interface PreloadAccessCredentialsListView extends BaseView, UserBadAuthorityView<UserInterface>, AccessLogView, LocationPermissionView {
}
