/*
 * View contract for a single MyProperty list screen, with list state callbacks and a selection
 * callback.
 */
package com.welbelia.basic.fun.myproperty.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.myproperty.model.bean.MyPropertyBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 约定MyPropertyList界面中View元素
 *
 */

public interface MyPropertyListView extends BaseView, UserBadAuthorityView<UserInterface> {
    /**
     * The state callbacks take no arguments.
     */
    void showLoadingMyPropertyListUi();
    void showEmptyMyPropertyListUi();
    void showMyPropertyListUi();
    void showFailMyPropertyListUi();
    /**
     * This passes the chosen MyPropertyBean to the implementing view.
     */
    void showSelectedMyPropertyUiAction(MyPropertyBean MyPropertyBean);
}
