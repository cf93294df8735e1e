/*
 * Type that setCurrentFragment accepts, giving the host the fragment's onActivityResult and
 * onBackPressed to call.
 */
package com.welbelia.fun.givingGift.pickupway.view.inter;

import android.content.Intent;

public interface PickUpWayBaseView {
    void onActivityResult(int requestCode, int resultCode, Intent intent);
    boolean onBackPressed();
}
