/*
 * Lets a hosted page take activity results and intercept back presses.
 */
package com.welbelia.pay.prisalia.sicprepay.view.inter;

import android.content.Intent;

public interface SicPrePayBaseView {

    abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    abstract boolean onBackPressed();
}
