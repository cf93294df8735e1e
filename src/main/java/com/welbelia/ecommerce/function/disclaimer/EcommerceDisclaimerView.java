/*
 * Contract the disclaimer presenter drives: it either shows the dialog with a listener and an
 * entry flag, or opens one of the target screens. ViewLister carries the dialog's button
 * callbacks.
 */
package com.welbelia.ecommerce.function.disclaimer;

import com.welbelia.utils.mvp.BaseView;

public interface EcommerceDisclaimerView extends BaseView{
    void showEcommerceDisclaimerUi(ViewLister viewLister, int flag);

    void showEcommerceHomeUiAction();

    void showFlashSaleUiAction();

    void showFullDisclaimerUiAction();

    void showServerUiAction();

    interface ViewLister {
        void onConfirmBtnClick(boolean setIsDismissNextTime);
        void onMoreDetailBtnClick();
    }
}
