/*
 * List screen states for loaded, loading, failed and empty data, and a callback receiving the
 * SicPrePayBean the user selects from the list.
 */
package com.welbelia.pay.prisalia.sicprepay.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.pay.prisalia.sicprepay.model.bean.SicPrePayBean;
import com.welbelia.utils.mvp.BaseView;

public interface SicPrePayListView
    extends  BaseView, UserBadAuthorityView<UserInterface> {

    void showSicPrePayListUi();

    void showLoadingSicPrePayListUi();

    void showFailSicPrePayListUi();

    void showEmptySicPrePayListUi();

    /*design: 选中list的某一项*/
    void showSelectedSicPrePayUiAction(SicPrePayBean item);
}
