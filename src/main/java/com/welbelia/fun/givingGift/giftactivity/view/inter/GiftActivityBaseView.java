/*
 * Contract a fragment registers under through setCurrentFragment: activity results and back
 * presses.
 */
package com.welbelia.fun.givingGift.giftactivity.view.inter;

import android.content.Intent;

public interface GiftActivityBaseView {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onBackPressed();

}
