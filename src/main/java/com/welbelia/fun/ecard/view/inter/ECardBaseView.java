/*
 * Contract every ECard fragment offers its container for back key handling and forwarded activity
 * results.
 */
package com.welbelia.fun.ecard.view.inter;

import android.content.Intent;

public interface ECardBaseView {

	/**
	 * 当用户按下"返回键"后拦截的事件
	 *
	 * @return 是否拦截"返回键"
	 */
	boolean onBackPressed();

	/**
	 * 拦截Fragment中的跳转结果
	 */
	void onActivityResult(int requestCode, int resultCode, Intent data);
}
