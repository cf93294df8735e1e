/*
 * Page hooks for receiving activity results and handling back presses, with a boolean result.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter;

import android.content.Intent;

public interface MalfunctionBaseView {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onBackPressed();
}
