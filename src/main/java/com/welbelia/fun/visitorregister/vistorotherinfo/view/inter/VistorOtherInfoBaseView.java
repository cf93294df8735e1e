/*
 * Declares the back-press and activity-result callbacks that a hosting activity can forward to the
 * current fragment of this module.
 */
package com.welbelia.fun.visitorregister.vistorotherinfo.view.inter;

import android.content.Intent;

public interface VistorOtherInfoBaseView {

    /**
     * {@link android.app.Activity#onBackPressed()}
     */
    boolean onBackPressed();

    /**
     * {@link android.app.Activity#onActivityResult(int, int, Intent)}
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

}
