/*
 * Hooks for the current fragment; support Fragment already declares this onActivityResult.
 */
package com.welbelia.fun.givingGift.giftredemptrecord.view.inter;

import android.content.Intent;

public interface GiftRedemptRecordBaseView
{
    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onBackPressed();
}
