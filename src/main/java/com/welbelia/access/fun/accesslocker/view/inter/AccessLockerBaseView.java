/*
 * Back-press and activity-result hooks of the fragment that a container registers as current.
 */
package com.welbelia.access.fun.accesslocker.view.inter;

import android.content.Intent;

public interface AccessLockerBaseView {
    boolean onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
