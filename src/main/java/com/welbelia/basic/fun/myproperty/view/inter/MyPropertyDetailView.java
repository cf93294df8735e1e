/*
 * View contract for the MyProperty detail screen: four state callbacks with no data parameters.
 */
package com.welbelia.basic.fun.myproperty.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * 约定MyPropertyDetail界面中View元素
 *
 */

public interface MyPropertyDetailView extends BaseView, UserBadAuthorityView<UserInterface> {
    /**
     * None of these callbacks take arguments, so the implementing view must obtain the detail data
     * itself.
     */
    void showLoadingMyPropertyDetailUi();
    void showEmptyMyPropertyDetailUi();
    void showMyPropertyDetailUi();
    void showFailMyPropertyDetailUi();
}
