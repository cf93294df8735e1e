/*
 * Implements the gift provider interface by forwarding the gift-list request to GiftActivity's
 * static starter, while init takes no action.
 */
package com.welbelia.fun.givingGift.provider;

import android.content.Context;

import com.welbelia.fun.givingGift.gift.impl.GiftActivity;
import com.welbelia.provider.IGivingGiftProvider;

/**
 * 赠礼的具体实现
 */
public class GivingGiftProvider implements IGivingGiftProvider {
    /**
     * 跳转至礼物页面
     *
     * @param context
     */
    @Override
    public void startGiftListPage(Context context) {
        GiftActivity.startGiftListPage(context);
    }

    @Override
    public void init(Context context) {

    }
}
