/*
 * Activity-result and back-key hooks that both news base fragments implement.
 */
package com.welbelia.fun.cbNews.view.inter;

import android.content.Intent;

public interface CbNewsBaseView {



    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onBackPressed();
}
