/*
 * Lets a host forward back presses and activity results to a merchant fragment.
 */
package com.welbelia.MerchantModule.view.inter;

import android.content.Intent;

public interface MerchantBaseView {
    abstract boolean onBackPressed();
    abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
