/*
 * Contract that UnitOperationPresenter drives; closePage lets it leave the screen once an update
 * succeeds.
 */
package com.welbelia.basic.fun.locationSelection.unit.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * Describe: Implement it for UnitOperations View;
 **/
public interface UnitOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {
    void closePage();
}
