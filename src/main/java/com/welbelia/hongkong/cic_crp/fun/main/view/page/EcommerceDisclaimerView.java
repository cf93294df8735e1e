/*
 * Contract between the presenter and the screen: one method shows the disclaimer with a callback,
 * and the others open the pages the presenter routes to.
 */
package com.welbelia.hongkong.cic_crp.fun.main.view.page;

import com.welbelia.utils.mvp.BaseView;

public interface EcommerceDisclaimerView extends BaseView {

    /**
     * Callbacks the disclaimer dialog fires for its confirm and details buttons.
     */
    interface ViewLister{
        void onConfirmBtnClick(boolean isDismissNextTime);
        void onMoreDetailBtnClick();
    }

    void showEcommerceDisclaimerUi(ViewLister viewLister);

    void showEcommerceHomeUiAction();

    void showFullDisclaimerUiAction();

    void showFlashSaleUiAction();

    void showOtherPageUiAction();
}
