/*
 * The generic parameter is this interface itself, so inherited setters return it for chaining; it
 * adds the save button toggle and its click listener.
 */
package com.welbelia.fun.givingGift.giftredemptrecord.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface GiftRedemptRecordTitleBarView extends CaBaseTitleBarView<GiftRedemptRecordTitleBarView>
{
    GiftRedemptRecordTitleBarView showSave(boolean show);

    GiftRedemptRecordTitleBarView clickSave(View.OnClickListener onClickListener);
}
