/*
 * Order detail view contract that adds loading, fail, empty and shown states to the image-list,
 * pay countdown, order status change and bad-authority contracts it inherits.
 */
package com.welbelia.fun.l_register_activity.register.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.pay.payOrder.view.inter.PayOrderCountDownView;
import com.welbelia.utils.mvp.BaseView;

public interface NaActivityOrderDetailView extends UserBadAuthorityView<UserInterface>, BaseView, NaImageListView, PayOrderCountDownView, NaOrderStatusChangeView {
    void showLoadingNaActivityOrderDetailUi();

    void showFailNaActivityOrderDetailUi();

    void showEmptyNaActivityOrderDetailUi();

    void showNaActivityOrderDetailUi();
}
