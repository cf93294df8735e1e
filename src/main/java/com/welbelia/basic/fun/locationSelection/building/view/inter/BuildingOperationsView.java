/*
 * View for building operations such as delete; it adds only bad-authority handling for a
 * UserInterface user to BaseView.
 */
package com.welbelia.basic.fun.locationSelection.building.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface BuildingOperationsView extends BaseView,UserBadAuthorityView<UserInterface>{

}
