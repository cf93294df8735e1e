/*
 * Merchant title bar with search, save and take-out buttons. Every setter returns the bar, so
 * calls can be chained, e.g. showSearch(true).clickSearch(listener).
 */
package com.welbelia.MerchantModule.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface MerchantTitleBarView extends CaBaseTitleBarView<MerchantTitleBarView> {
    MerchantTitleBarView showSearch(boolean isShow);

    MerchantTitleBarView showSave(boolean isShow);

    MerchantTitleBarView showTakeOut(boolean isShow);

    MerchantTitleBarView clickSearch(View.OnClickListener onClickListener);

    MerchantTitleBarView clickSave(View.OnClickListener onClickListener);

    MerchantTitleBarView clickTakeOut(View.OnClickListener onClickListener);
}
