/*
 * Declares the screen-side callbacks a calendar-editing presenter uses to show Google Play
 * Services errors, start result-returning activities, read preferences, and show loading, success
 * and failure feedback.
 */
package com.welbelia.utils.calendar.view.inter;

import android.content.Intent;
import android.content.SharedPreferences;

import com.welbelia.utils.mvp.BaseView;

public interface CalendarEditionView extends BaseView {

	/**
	 * 在手机中没有可用的Google Play服务
	 *
	 * @param connectionStatusCode
	 */
	void showGooglePlayServicesAvailabilityErrorDialog(final int connectionStatusCode);

	/**
	 * Matches the Activity method signature, so an implementing Activity satisfies it without
	 * extra code.
	 */
	void startActivityForResult(Intent intent, int requestCode);

	SharedPreferences getPreferences(int modePrivate);

	/**
	 * Show Account Choosing UI
	 */
	void showChooseAccountUi(Intent intent, int requestCode);

	/**
	 * 加载提示dialog
	 */
	void showOperationLoadingView();

	void dismissOperationLoadingView();

	void showOperationSuccView();

	void showOperationFailView(int action);
}
