/*
 * Gift title bar with an added save action; both methods return the bar itself so calls can be
 * chained.
 */
package com.welbelia.fun.givingGift.gift.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface GiftTitleBarView extends CaBaseTitleBarView<GiftTitleBarView> {

    GiftTitleBarView showSave(boolean isShow);
    GiftTitleBarView clickSave(View.OnClickListener onClickListener);
}
