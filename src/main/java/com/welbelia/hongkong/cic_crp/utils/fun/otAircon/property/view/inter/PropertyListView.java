/*
 * Screen contract for the property-list presenter: it shows loading, list, empty or failure per
 * load outcome and receives the chosen PropertyBean, with base and user-authority view hooks.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.property.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.property.model.bean.PropertyBean;
import com.welbelia.utils.mvp.BaseView;

public interface PropertyListView extends BaseView,UserBadAuthorityView<UserInterface> {
    void showPropertyListUi();

    void showEmptyPropertyListUi();

    void showLoadingPropertyListUi();

    void showFailPropertyListUi();

    void showSelectedPropertyUiAction(final PropertyBean propertyBean);
}
