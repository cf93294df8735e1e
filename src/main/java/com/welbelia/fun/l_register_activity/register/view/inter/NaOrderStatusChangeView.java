/*
 * Four UI states for an order status change request.
 */
package com.welbelia.fun.l_register_activity.register.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface NaOrderStatusChangeView extends BaseView {
    void showLoadingOrderStatusChangeUi();

    void showFailOrderStatusChangeUi();

    void showEmptyOrderStatusChangeUi();

    void showOrderStatusChangeSuccUi();
}
