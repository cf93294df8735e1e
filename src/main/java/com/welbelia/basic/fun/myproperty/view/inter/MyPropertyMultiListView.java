/*
 * View contract for the multi-list MyProperty screen. It mirrors MyPropertyListView except that
 * the loading callback takes flags.
 */
package com.welbelia.basic.fun.myproperty.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.myproperty.model.bean.MyPropertyBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 约定MyPropertyMultiList界面中View元素
 *
 */

public interface MyPropertyMultiListView extends BaseView, UserBadAuthorityView<UserInterface>{
    /**
     * The three boolean flags are passed to the implementing view, which decides how each one
     * affects the loading display.
     */
    void showLoadingMyPropertyListUi(boolean isDrawer, boolean isInauguration, boolean isSubContent);
    void showEmptyMyPropertyListUi();
    void showMyPropertyListUi();
    void showFailMyPropertyListUi();
    void showSelectedMyPropertyUiAction(MyPropertyBean MyPropertyBean);
}
