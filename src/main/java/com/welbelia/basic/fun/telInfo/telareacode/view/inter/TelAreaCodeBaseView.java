/*
 * Lets a host pass back presses and activity results on to the current area-code fragment.
 */
package com.welbelia.basic.fun.telInfo.telareacode.view.inter;

import android.content.Intent;

/**
 * 固话区号列表相关Fragment的基类接口
 */

public interface TelAreaCodeBaseView {

    boolean onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
