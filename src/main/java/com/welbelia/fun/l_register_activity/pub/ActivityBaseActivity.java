/*
 * Base screen for this module that localises its context, turns session and permission failures
 * into blocking dialogs, and exposes date, time and date-then-time pickers as RxJava Observables.
 * A picker method shows its dialog right away and returns an Observable whose subscription only
 * stores the subscriber in a field. The date and time listeners later emit the picked value to
 * that stored subscriber and complete it, and a cancel sends a UserCancelException as an error.
 * The three alert dialogs are each built once, cached in a field and shown again on later calls.
 * onResume reattaches the picker listeners to dialogs the fragment manager restored.
 */
package com.welbelia.fun.l_register_activity.pub;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.l_register_activity.ActivityRegisterModule;
import com.welbelia.fun.l_register_activity.R;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Locale;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * base activity for activity module
 */

public class ActivityBaseActivity extends CaBaseActivity
        implements HkBadAuthorityHandlerView
        , UserBadAuthorityView<UserInterface>
        , DateTimePickerView
        , DateTimePickerView1
{
    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped before super receives it, so every resource this activity
        // loads resolves in the module's current language mode.
        super.attachBaseContext(ActivityRegisterModule.createNewLanguageConfigurationContext(newBase, ActivityRegisterModule.getInstance().getLanguageMode()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // Delegates to the module's stored login bean, which may throw UserNotLoginException
        // instead of returning a user.
        return ActivityRegisterModule.getInstance().getUserLoginBean();
    }

    @Override
    public void showKickOutUiAction(String errorMsg) {
        showDialog4KickOut(getString(R.string.utils_User_tips_off_line_notification), errorMsg, false);
    }

    /**
     * Built on the first kick-out or identity-invalidation call and reused after that. Later calls
     * therefore show the title and message from the first call; an invalid-account call after an
     * offline notice still shows the offline text.
     */
    private AlertDialog mKickOutDialog;

    @Override
    public void showKickOutUi(String errorMsg) {
        showKickOutUiAction(errorMsg);
    }

    private void showDialog4KickOut(String title, String errorMsg, boolean isCancel) {
        if (mKickOutDialog == null) {
            mKickOutDialog = new AlertDialog.Builder(getContext())
                    .setTitle(title)
                    .setMessage(errorMsg)
                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming clears the module's current user by setting it to null;
                            // the dialog is not cancelable, so this button is the only way out.
                            req2ConfirmKickOut();
                        }
                    })
                    .setCancelable(isCancel)
                    .create();
        }
        mKickOutDialog.show();
    }

    private void req2ConfirmKickOut() {
        ActivityRegisterModule.getInstance().setUser(null);
    }

    private AlertDialog mPermissionRejectDialog;

    @Override
    public void showPermissionRejectUiAction(String errorMsg) {
        // errorMsg is not passed on; this dialog has only a fixed title and no message.
        showDialog4PermissionReject();
    }

    @Override
    public void showPermissionRejectUi(String errorMsg) {
        showPermissionRejectUiAction(errorMsg);
    }

    private void showDialog4PermissionReject() {
        if (mPermissionRejectDialog == null) {
            mPermissionRejectDialog = new AlertDialog.Builder(getContext())
                    .setTitle("您没有访问该功能的权限")
                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        // The handler does nothing, so the button only dismisses the dialog, which
                        // is the standard AlertDialog button behaviour.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setCancelable(false)
                    .create();
        }
        mPermissionRejectDialog.show();
    }

    @Override
    public void showIdentityInvalidationUiAction(String errorMsg) {
        // Reuses the kick-out dialog with a null message, so confirming it also clears the user.
        showDialog4KickOut(getString(R.string.utils_User_tips_Invalid_account), null, false);
    }

    @Override
    public void showIdentityInvalidationUi(String errorMsg) {
        showIdentityInvalidationUiAction(errorMsg);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        UserInterface userLoginBean;
        try {
            // Any failure, including UserNotLoginException, becomes null, and Observable.just then
            // emits that single null item instead of an error.
            userLoginBean = ActivityRegisterModule.getInstance().getUserLoginBean();
        } catch (Exception e) {
            userLoginBean = null;
        }
        return Observable.just(userLoginBean);
    }

    @Override
    public void showUserNoExistUiAction() {
        showDialog4TipLogin();
    }

    @Override
    public void showUserLoginUi() {
        // The lookup runs immediately because it happens before Observable.just, but the returned
        // Observable is dropped here.
        showUserLoginUiAction();
    }

    private AlertDialog mTipLoginDialog;

    private void showDialog4TipLogin() {
        if (mTipLoginDialog == null) {
            mTipLoginDialog = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.utils_User_tips_are_you_going_to_log_in)
                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirm goes to req2ComfirmTipLogin, while cancel clears the user
                            // through the same path as a kick-out.
                            req2ComfirmTipLogin();
                        }
                    })
                    .setNegativeButton(R.string.util_text_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            req2ConfirmKickOut();
                        }
                    })
                    .setCancelable(false)
                    .create();
        }
        mTipLoginDialog.show();
    }

    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime dateTime) {
        return showDatePickerUiAction(dateTime,null,null);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime dateTime) {
        return showTimePickerUiAction(dateTime,null,null);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime dateTime) {
        return showDateTimePickerUiAction(dateTime,null,null);
    }

    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime dateTime, final DateTime minDate, final DateTime maxDate) {
        // Kept so the date listener can carry over this value's time of day and zone. Joda months
        // run 1 to 12 and the picker's months run 0 to 11, so March (3) is passed as 2 and the
        // listener adds the 1 back.
        mDate4Init = dateTime;
        final int y = dateTime.getYear();
        final int m = dateTime.getMonthOfYear() - 1;
        final int day = dateTime.getDayOfMonth();
        DatePickerDialog dialog = DatePickerDialog.newInstance(mOnDateSetListener, y, m, day);
        if (minDate!=null){
            // Each bound is applied only when given, so a null bound leaves the picker open on
            // that side.
            dialog.setMinDate(minDate.toCalendar(Locale.SIMPLIFIED_CHINESE));
        }
        if (maxDate!=null){
            dialog.setMaxDate(maxDate.toCalendar(Locale.SIMPLIFIED_CHINESE));
        }
        // A cancel becomes onError with UserCancelException, which lets callers tell a dismissal
        // apart from a pick.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mPickDateSubscriber != null && !mPickDateSubscriber.isUnsubscribed()) {
                    mPickDateSubscriber.onError(new DateTimePickerView.UserCancelException());
                }
            }
        });
        // The dialog is shown before anyone subscribes. Subscribing only stores the subscriber,
        // and each new subscription replaces the previous one, so the latest subscriber is the one
        // that gets the result.
        dialog.show(getFragmentManager(), "DatePickerUi");
        return Observable.create(new Observable.OnSubscribe<DateTime>() {
            @Override
            public void call(Subscriber<? super DateTime> subscriber) {
                mPickDateSubscriber =subscriber;
            }
        });
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime dateTime, final DateTime minTime, final DateTime maxTime) {
        // The time listener keeps this value's date and zone and replaces only the hour, minute
        // and second.
        mTime4Init = dateTime;
        final int hourOfDay = dateTime.getHourOfDay();
        final int minuteOfHour = dateTime.getMinuteOfHour();
        // The final true selects 24-hour mode.
        TimePickerDialog dialog = TimePickerDialog.newInstance(mOnTimeSetListener, hourOfDay, minuteOfHour, true);

        if (minTime!=null){
            // Only the hour, minute and second of a bound are used, and its date part is ignored.
            dialog.setMinTime(minTime.getHourOfDay(),minTime.getMinuteOfHour(),minTime.getSecondOfMinute());
        }
        if (maxTime!=null){
            dialog.setMaxTime(maxTime.getHourOfDay(),maxTime.getMinuteOfHour(),maxTime.getSecondOfMinute());
        }
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mPickTimeSubscriber != null && !mPickTimeSubscriber.isUnsubscribed()) {
                    mPickTimeSubscriber.onError(new DateTimePickerView.UserCancelException());
                }
            }
        });
        dialog.show(getFragmentManager(), "TimePickerUi");
        return Observable.create(new Observable.OnSubscribe<DateTime>() {
            @Override
            public void call(Subscriber<? super DateTime> subscriber) {
                mPickTimeSubscriber =subscriber;
            }
        });
    }


    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime dateTime, final DateTime minDateTime, final DateTime maxDateTime) {
        // Runs the date picker first, then opens the time picker for the picked day. The time
        // picker's range is that day's 00:00:00.000 to 23:59:59.999, narrowed by the overall
        // bounds when they fall inside the day.
        return showDatePickerUiAction(dateTime,minDateTime,maxDateTime)
                .flatMap(new Func1<DateTime, Observable<DateTime>>() {
                    @Override
                    public Observable<DateTime> call(DateTime dateTime) {
                        DateTime timeInit = dateTime.withTime(0,0,0,0);
                        DateTime timeEnd = dateTime.withTime(23,59,59,999);
                        // If minDateTime is 14:30 on the picked day, it is after midnight, so the
                        // time picker starts at 14:30. On a later day the bound lies before
                        // midnight and 00:00 stays.
                        timeInit = minDateTime != null && minDateTime.isAfter(timeInit)? minDateTime:timeInit;
                        timeEnd = maxDateTime != null && maxDateTime.isBefore(timeEnd)? maxDateTime:timeEnd;
                        // The picked date becomes mTime4Init, so the time listener's result keeps
                        // the chosen day.
                        return showTimePickerUiAction(dateTime,timeInit,timeEnd);
                    }
                });
    }

    private boolean sameDay(DateTime dateTime, DateTime timeInit) {
        // Two values are the same day when their year and day-of-year both match, each read in its
        // own zone.
        return dateTime.getYear()==timeInit.getYear() && dateTime.getDayOfYear()==timeInit.getDayOfYear();
    }

    private void req2ComfirmTipLogin() {

    }


    /**
     * Each holds the subscriber of the most recent picker call. Listeners skip emitting while it
     * is null or already unsubscribed.
     */
    private Subscriber<? super DateTime> mPickDateSubscriber;
    private Subscriber<? super DateTime> mPickTimeSubscriber;
    private DateTime mDate4Init = new DateTime();
    DatePickerDialog.OnDateSetListener mOnDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override    public void onDateSet(DatePickerDialog view, int yearInit, int monthOfYearInit, int dayOfMonthInit) {
            if (mPickDateSubscriber != null && !mPickDateSubscriber.isUnsubscribed()){
                // Adds 1 back to the picker's 0-based month. withDate keeps the time of day and
                // zone of the initial value, and the subscriber then completes, so each
                // subscription gets one value.
                mPickDateSubscriber.onNext(mDate4Init.withDate(yearInit,monthOfYearInit+1,dayOfMonthInit));
                mPickDateSubscriber.onCompleted();
            }
        }
    };

    private DateTime mTime4Init = new DateTime();
    TimePickerDialog.OnTimeSetListener mOnTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
            if (mPickTimeSubscriber != null && !mPickTimeSubscriber.isUnsubscribed()){
                // Seconds come from the picker and milliseconds are set to 0. The date part is the
                // one stored in mTime4Init.
                mPickTimeSubscriber.onNext(mTime4Init.withTime(hourOfDay,minute,second,0));
                mPickTimeSubscriber.onCompleted();
            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        /**
         * 屏幕旋转重新附加监听。
         */
        DatePickerDialog mPickDateDialog = (DatePickerDialog) getFragmentManager().findFragmentByTag("DatePickerUi");
        TimePickerDialog mPickTimeDialog = (TimePickerDialog) getFragmentManager().findFragmentByTag("TimePickerUi");
        if (mPickTimeDialog != null) {
            mPickTimeDialog.setOnTimeSetListener(mOnTimeSetListener);
        }
        if (mPickDateDialog != null) {
            mPickDateDialog.setOnDateSetListener(mOnDateSetListener);
        }
    }

}
