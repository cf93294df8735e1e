/*
 * Hooks a host forwards back presses and activity results through.
 */
package com.welbelia.access.fun.accessarea.view.inter;

import android.content.Intent;

public interface AccessAreaBaseView {
    boolean onBackPressed();
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
