/*
 * Contract for the disclaimer screen: show the disclaimer, enter or close the coin UI, and open
 * web content. ViewLister returns the dialog's three button events.
 */
package com.welbelia.fun.ciccoin.view.base.page;

import com.welbelia.Module.moduleImpl.view.inter.WebOpenView;
import com.welbelia.utils.mvp.BaseView;

public interface CICCoinDisclaimerView extends BaseView, WebOpenView {
    void showDisclaimerUi(final ViewLister ViewLister, int showType);

    void showFullCICCoinDisclaimerUiAction();

    void showCICCoinUiAction();

    void closeCICCoinUiAction();

    interface ViewLister {
        void onConfirmBtnClick(boolean remindNextTime);

        void onMoreDetailBtnClick();

        void onCloseBtnClick();
    }

}
