/*
 * Base fragment for the credential screens that hands login, authority-error and date/time picker
 * requests to its host activity, which must implement AccessCredentialsContainerView. onAttach
 * stores the host and its support fragment manager. onViewCreated then resets the host's title bar
 * and registers this fragment as current, so the delegate methods only work once the fragment is
 * attached. It can also play a short vibration, which is stopped when the view is destroyed. When
 * no location provider is on, it prompts the user to turn location on, and mAlertDialogBuilder
 * stays non-null while that prompt is pending.
 */
package com.welbelia.accessImpl.accessCredentials.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.access.R;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsBaseView;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsContainerView;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscriber;

/**
 * 凭证相关功能的fragment基类
 */
public class AccessCredentialsBaseFragment extends CaBaseViewFragment implements AccessCredentialsBaseView, UserBadAuthorityView<UserInterface>, DateTimePickerView1 {

    public static final String ARG_AccessCredentialsId = "ARG_AccessCredentialsId";

    protected AccessCredentialsContainerView mContainerView;
    protected AccessCredentialsTitleBarView mToolBarManager;

    /**
     * Throws RuntimeException if the host does not implement the container interface. The later
     * cast also requires the host to be a FragmentActivity, or a ClassCastException follows.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof AccessCredentialsContainerView))
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现AccessCredentialsContainerView接口");
        mContainerView = (AccessCredentialsContainerView) activity;
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    /**
     * The title bar is reset and this fragment registered before the superclass call. A subclass
     * that calls super first and then sets its title or buttons therefore starts from renew's
     * defaults. A null title bar skips the reset.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mToolBarManager = mContainerView.getAccessCredentialsToolBarView();
        if (null != mToolBarManager)
            mToolBarManager.renew();
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a pattern that is still playing so it does not outlive the view; mVibrator stays
        // null if vibrate was never called.
        if (mVibrator != null)
            mVibrator.cancel();
    }

    public AccessCredentialsContainerView getContainerView() {
        return mContainerView;
    }

    public AccessCredentialsTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        return mContainerView.getUser_2();
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showKickOutUiAction(String message) {
        mContainerView.showKickOutUiAction(message);
    }

    @Override
    public void showPermissionRejectUiAction(String message) {
        mContainerView.showPermissionRejectUiAction(message);
    }

    @Override
    public void showIdentityInvalidationUiAction(String message) {
        mContainerView.showIdentityInvalidationUiAction(message);
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime initialDate, DateTime fromDate, DateTime toDate) {
        return mContainerView.showDatePickerUiAction(initialDate, fromDate, toDate);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime initialDate, DateTime minTime, DateTime maxTime) {
        return mContainerView.showTimePickerUiAction(initialDate, minTime, maxTime);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime initialDate, DateTime minDate, DateTime maxDate) {
        return mContainerView.showDateTimePickerUiAction(initialDate, minDate, maxDate);
    }

    // ui control

    private Vibrator mVibrator;

    /**
     * The vibrator is looked up again on each call and kept in a field so onDestroyView can cancel
     * it.
     */
    protected void vibrate(boolean repeat) {
        mVibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        //第一个参数是节奏数组，第二个参数是重复起点下标，-1为不重复
        long[] pattern = {100, 400};
        // A Vibrator pattern starts with a wait and then alternates on and off. {100, 400} waits
        // 100 ms and buzzes for 400 ms, while the repeat form gives two 400 ms buzzes 100 ms
        // apart.
        if (repeat)
            pattern = new long[]{100, 400, 100, 400};
        mVibrator.vibrate(pattern, -1);
    }

    // 地理
    private Subscriber<? super Boolean> mLocationSubscriber;

    public Observable<Boolean> getLocationPermissionObservable() {
        return mContainerView.getLocationPermissionObservable();
    }

    /**
     * The prompt appears only when both the GPS and network providers are disabled; if either one
     * is enabled, nothing happens.
     */
    public void openLocationService() {
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (!gps && !network) {
            showMissingLocationDialog(getActivity());
        }
    }

    /**
     * A non-null builder means a prompt is already pending, so repeated calls do not stack
     * dialogs. Either button clears it again through dismissLocationDialog.
     */
    public void showMissingLocationDialog(Context context) {

        if ((null != mAlertDialogBuilder)) {
            return;
        }
        mAlertDialogBuilder = new AlertDialog.Builder(context);
        mAlertDialogBuilder.setTitle(context.getString(R.string.permission_help_title));
        mAlertDialogBuilder.setMessage(context.getString(R.string.permission_location_message_string));
        mAlertDialogBuilder.setNegativeButton(context.getString(R.string.permission_help_exit_btn),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismissLocationDialog();
                    }
                });
        mAlertDialogBuilder.setPositiveButton(context.getString(R.string.permission_help_set_btn),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system location settings screen as a new task, then re-arms
                        // the prompt.
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(intent);
                        dismissLocationDialog();
                    }
                });
        mAlertDialogBuilder.show();
    }

    /**
     * Only drops the builder reference so a later call can show the prompt again; the dialog
     * itself closes on the button click.
     */
    private void dismissLocationDialog() {
        if (null != mAlertDialogBuilder) {
            mAlertDialogBuilder = null;
        }
    }

    /**
     * Null when no location prompt is pending, and set while one is shown.
     */
    public AlertDialog.Builder mAlertDialogBuilder;
}
