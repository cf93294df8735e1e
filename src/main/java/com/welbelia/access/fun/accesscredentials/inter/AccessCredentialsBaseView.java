/*
 * Lets a host activity forward back presses and activity results to a fragment.
 */
package com.welbelia.access.fun.accesscredentials.inter;

import android.content.Intent;

public interface AccessCredentialsBaseView {
    boolean onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
