/*
 * Lets the container forward back presses and activity results to whichever CICCoin fragment is
 * current.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.inter;

import android.content.Intent;

public interface CICCoinBaseView {

    boolean onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);

}
