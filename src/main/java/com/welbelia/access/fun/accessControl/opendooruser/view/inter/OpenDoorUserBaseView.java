/*
 * Two callbacks a fragment exposes so its host can pass on back presses and activity results.
 */
package com.welbelia.access.fun.accessControl.opendooruser.view.inter;

import android.content.Intent;

/**
 * 开门用户模块基本view
 */

public interface OpenDoorUserBaseView {
	boolean onBackPressed();
	void onActivityResult(int requestCode, int resultCode, Intent data);
}
