/*
 * Serves as the shared base activity that answers the view callbacks of the app's presenters. It
 * shows login, kick-out and permission dialogs, turns date and time picker dialogs into
 * single-value Observables, and dispatches app-page URIs by their path to the activities of each
 * module. Module routing starts from the startAppModule* callbacks, most of which switch on
 * Uri.getPath(). Pages that need a user first go through showUserLoginUiAction, which emits the
 * stored login or opens LoginActivity and waits for its result. Four presenters are created and
 * attached in onCreate and detached in onDestroy, so every callback that uses them relies on
 * running between those two calls. Picker results travel through subscriber fields that the
 * dialogs' listeners write to, and onResume re-attaches those listeners to picker dialogs found by
 * tag.
 */
package torsavia.project.cic_cr.pub.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.MapOpenView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.inter.WebOpenView;
import com.welbelia.access.fun.AccessControlAppPage;
import com.welbelia.access.fun.accesscredentials.impl.AccessCredentialsActivity;
import com.welbelia.access.fun.accesscredentials.inter.PreloadAccessCredentialsListView;
import com.welbelia.access.fun.accesslocker.impl.AccessLockerActivity;
import com.welbelia.access.fun.accesslocker.model.AccessLockerAppPage;
import com.welbelia.basic.pub.view.newbase.GetAccessSettingsInfoView;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.fun.appPage.router.RouterManger;
import com.welbelia.fun.appPage.router.SchemeFilterActivity;
import com.welbelia.fun.appPage.view.base.LocalDialogMsgActivity;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.fun.cbNews.impl.view.activity.CbNewsActivity;
import com.welbelia.fun.easyMeeting.impl.view.EmActivity;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.hkUtils.setting.presenter.DisclaimerPresenter;
import com.welbelia.hkUtils.setting.view.inter.DisclaimerView;
import com.welbelia.hongkong.cic_crp.fun.main.view.page.EcommerceDisclaimerDialog;
import com.welbelia.hongkong.cic_crp.fun.main.view.page.EcommerceDisclaimerPresenter;
import com.welbelia.hongkong.cic_crp.fun.main.view.page.EcommerceDisclaimerView;
import com.welbelia.hongkong.cic_crp.fun.otAircon.otWorkOrder.view.base.OtAirconActivity;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.userPart.MalfunctionClientDetailActivity;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.pdfViewer.view.base.PdfViewerActivity;
import com.welbelia.utils.qrscanner.QrScanner;
import com.welbelia.utils.resource.SysRes;
import com.umeng.analytics.MobclickAgent;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import torsavia.project.cic_cr.AppApplication;
import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.clubhouseBooking.view.base.ClubHouseBookingActivity;
import torsavia.project.cic_cr.fun.easy_services.presenter.EasyServicesDetailPresenter;
import torsavia.project.cic_cr.fun.easy_services.view.inter.EasyServicesDetailView;
import torsavia.project.cic_cr.fun.login.view.base.LoginActivity;
import torsavia.project.cic_cr.fun.main.base.MainActivity;
import torsavia.project.cic_cr.fun.news_activity.base.NaActivity;
import torsavia.project.cic_cr.map.MapActivity;
import torsavia.project.cic_cr.pub.model.AppConfiguration;
import torsavia.project.cic_cr.pub.model.bean.UserLoginBean;
import torsavia.project.cic_cr.pub.view.page.activity.WebViewActivity;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

import rx_activity_result.Result;

/**
 * Implements the view interfaces of several presenters at once, so one instance is handed to each
 * presenter's attachView in onCreate. Subclasses inherit all the routing and dialog behaviour, and
 * the static page-path constant classes are nested below.
 */
public class AppBaseActivity extends CaBaseActivity implements HkBadAuthorityHandlerView
        , UserBadAuthorityView<UserInterface>
        , DateTimePickerView
        , DateTimePickerView1
        , AppPageStarterView
        , MapOpenView
        , EasyServicesDetailView
        , EcommerceDisclaimerView
        , DisclaimerView, AppPageContainerView, WebOpenView, GetAccessSettingsInfoView, PreloadAccessCredentialsListView {
    
    
    //region # Dialog
    private AlertDialog mPermissionRejectDialog;
    /**
     * Rebuilt on every kick-out or invalid-identity prompt, unlike the other two dialogs, which
     * are built once and reused. The field keeps only the most recent instance.
     */
    private AlertDialog mKickOutDialog;
    /**
     * Built lazily on the first showUserNoExistUiAction and reused after that, so its title and
     * buttons are fixed at that first build.
     */
    private AlertDialog mTipLoginDialog;
    //endregion
    
    
    //region # AppPageStarter
    private AppPageStarterPresenter mAppPageStarterPresenter;
    //endregion
    
    
    //region # onLifeCycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        // 将Activity添加到列表中
        AppApplication.addActivity2List(this);
        
        // The activity is registered in AppApplication's list before super.onCreate runs and
        // removed in onDestroy after super.onDestroy, so it stays listed for the whole span
        // between those calls.
        super.onCreate(savedInstanceState);
        
        // 实例化AppPageStarterPresenter并绑定View
        mAppPageStarterPresenter = new AppPageStarterPresenter();
        // The starter presenter must exist before any routing callback runs, since qrScanner,
        // doCrpOtAircon and go2EasyServiceH5 call it directly and getAppPageStarterPresenter hands
        // it out.
        mAppPageStarterPresenter.attachView(this);
        
        // 初始化免责声明Presenter并绑定View
        createDisclaimerPresenter();
        
        //初始化进入简单服务详情的Presenter
        initEasyServicesDetailPresenter();
        
        // 初始化商城免责声明Presenter
        initEcommerceDisclaimerPresenter();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // 将Activity从列表中移除
        AppApplication.removeActivity4List(this);
        
        // 卸载免责声明Presenter
        detachDisclaimerPresenter();
        
        // 卸载Presenter
        mAppPageStarterPresenter.detachView(false);
        // Each presenter created in onCreate is detached here. mEasyServicesDetailPresenter may
        // have been replaced by a later startAppModule3_1EasyService call, and only the instance
        // currently held in the field is detached.
        mEasyServicesDetailPresenter.detachView(false);
        mEcommerceDisclaimerPresenter.detachView(false);
    }
    
    //endregion
    
    
    //region # HkBadAuthorityHandlerView | 提示与处理用户状态的相关接口
    @Override
    public void showIdentityInvalidationUi(String message) {
        // The HkBadAuthorityHandlerView callbacks forward to the matching UserBadAuthorityView
        // actions, so both interfaces share one set of dialogs.
        showIdentityInvalidationUiAction(message);
    }
    
    @Override
    public void showPermissionRejectUi(String message) {
        showPermissionRejectUiAction(message);
    }
    
    @Override
    public void showKickOutUi(String message) {
        showKickOutUiAction(message);
    }
    
    /**
     * Opens the login page and ignores its result; only a failure of the result stream is
     * reported, by printing its stack trace. Callers that need the logged-in user use
     * showUserLoginUiAction instead.
     */
    @Override
    public void showUserLoginUi() {
        
        //  显示请求用户登录的提示
        startLoginPage(this)
                .subscribe(new Action1<Result<CaBaseActivity>>() {
                    @Override
                    public void call(Result<CaBaseActivity> activityResult) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }
    
    /**
     * Reads the stored login. AppConfiguration throws UserNotLoginException when no user is saved,
     * and that exception passes straight to the caller.
     */
    @Override
    public UserLoginBean getUser_2() throws UserNotLoginException {
        return AppConfiguration.getInstance().getUserLoginBean();
    }
    
    @Override
    public void showKickOutUiAction(String message) {
        // The message argument is not used. The dialog shows the account_logged_in_other_device
        // string with an empty title and cannot be cancelled, so the confirm button is the only
        // way out.
        showDialog4KickOut("", getString(R.string.account_logged_in_other_device), false);
        
    }
    
    /**
     * Builds a new AlertDialog on every call and stores it in mKickOutDialog. With cancelable
     * false, neither a back press nor an outside tap dismisses it, so req2ConfirmKickOut via the
     * positive button is the exit.
     */
    private void showDialog4KickOut(String title, String message, boolean cancelable) {
        
        // 初始化Alert
        mKickOutDialog = new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        req2ConfirmKickOut();
                    }
                })
                .setCancelable(cancelable)
                .create();
        
        // 显示Dialog
        mKickOutDialog.show();
        
        
    }
    
    /**
     * Logs the user out locally. The stored login bean is cleared and saved, and the analytics
     * profile is signed off. MainActivity and LoginActivity are then started in that order, so the
     * login page is the one started last.
     */
    private void req2ConfirmKickOut() {
        
        // 清空用户信息
        AppConfiguration
                .getInstance()
                .setUserLoginBean(null)
                .commitSave();
        
        // 停止统计用户登录信息
        MobclickAgent.onProfileSignOff();
    
        // 回到主页
        backHome();
        
        // 跳转到登录主页
        LoginActivity.start(AppBaseActivity.this);
    }
    
    @Override
    public void showPermissionRejectUiAction(String message) {
        
        // The incoming message is dropped; the reject dialog has a fixed title and no message
        // body.
        showDialog4PermissionReject();
    }
    
    /**
     * Created on first use and reused afterwards. It is not cancellable, and its confirm button
     * starts MainActivity through backHome.
     */
    private void showDialog4PermissionReject() {
        
        // 初始化Dialog
        if (mPermissionRejectDialog == null)
            mPermissionRejectDialog = new AlertDialog.Builder(getContext())
                    .setTitle("您没有访问该功能的权限")
                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            backHome();
                        }
                    })
                    .setCancelable(false)
                    .create();
        
        // 显示
        mPermissionRejectDialog.show();
    }
    
    /**
     * Used by the permission-reject dialog and by the kick-out confirmation to return to the main
     * page.
     */
    private void backHome() {
        MainActivity.start(this);
    }
    
    @Override
    public void showIdentityInvalidationUiAction(String message) {
        // Reuses the kick-out dialog with the invalid-account string as its title and a null
        // message, so confirming it clears the login exactly as a kick-out does. The incoming
        // message is ignored.
        showDialog4KickOut(getString(R.string.utils_User_tips_Invalid_account), null, false);
    }
    
    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        // Emits the stored user at once when one exists; otherwise it opens the login page and
        // emits the user saved after it returns. In the first branch, getUserLoginBean is
        // evaluated when this method is called, not when the result is subscribed.
        try {
            return Observable.just(AppConfiguration.getInstance().getUserLoginBean());
        } catch (UserNotLoginException e) {
            // Reached only when no user is stored. The user is re-read from AppConfiguration after
            // the login page returns rather than taken from the returned result.
            return startLoginPage(this)
                    .flatMap(new Func1<Result<CaBaseActivity>, Observable<UserInterface>>() {
                        @Override
                        public Observable<UserInterface> call(final Result<CaBaseActivity> appBaseActivityResult) {
                            return Observable.create(new Observable.OnSubscribe<UserInterface>() {
                                // Any result code other than RESULT_OK, for example the user
                                // backing out of login, ends the stream with
                                // UserNotLoginException. The callers in this class only print that
                                // error, so the requested page is simply not opened.
                                @Override
                                public void call(final Subscriber<? super UserInterface> subscriber) {
                                    // 判断用户是否登录成功
                                    if (appBaseActivityResult.resultCode() != RESULT_OK)
                                        subscriber.onError(new UserNotLoginException(""));
                                    else {
                                        
                                        // 获取用户信息
                                        try {
                                            // Even after RESULT_OK the stored user may be missing.
                                            // In that case the UserNotLoginException is forwarded
                                            // as onError instead of a value being emitted.
                                            subscriber.onNext(AppConfiguration.getInstance().getUserLoginBean());
                                            subscriber.onCompleted();
                                        } catch (UserNotLoginException e) {
                                            subscriber.onError(e);
                                        }
                                    }
                                }
                            });
                        }
                    });
        }
    }
    
    /**
     * 开启登录界面
     */
    private Observable<Result<CaBaseActivity>> startLoginPage(CaBaseActivity appPageActivity) {
        // Thin wrapper over LoginActivity.start, which yields the login page's result for the
        // given activity.
        return LoginActivity.start(appPageActivity);
    }
    
    @Override
    public void showUserNoExistUiAction() {
        // Asks a user who is not logged in whether to log in, through a lazily built dialog that
        // cannot be cancelled.
        showDialog4TipLogin();
    }
    
    /**
     * 显示提示请求推荐用户使用时登录的对话框
     */
    private void showDialog4TipLogin() {
        
        //  初始化Dialog
        if (mTipLoginDialog == null)
            mTipLoginDialog = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.utils_User_tips_are_you_going_to_log_in)
                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            req2ComfirmTipLogin();
                        }
                    }).setNegativeButton(R.string.util_text_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            req2ConfirmKickOut();
                        }
                    })
                    .setCancelable(false)
                    .create();
        
        //  显示
        mTipLoginDialog.show();
    }
    
    private void req2ComfirmTipLogin() {
        
    }
    
    //endregion
    
    
    //region # DateTimePickerView | 时间选择器Picker
    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime initDateTime) {
        // The single-argument picker variants pass null bounds, which leaves the dialog without a
        // minimum or maximum.
        return showDatePickerUiAction(initDateTime, null, null);
    }
    
    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime initDateTime) {
        return showTimePickerUiAction(initDateTime, null, null);
    }
    
    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime initDateTime) {
        return showDateTimePickerUiAction(initDateTime, null, null);
    }
    
    /**
     * Shows the date dialog immediately and returns an Observable whose subscriber is stored in
     * mPickDateSubscriber, and the dialog's listener emits into that field. Because the dialog is
     * shown before anyone subscribes, the result must be subscribed before the user picks. A later
     * call replaces the stored subscriber, so only the newest caller receives a date.
     */
    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime initDate, DateTime minDate, DateTime maxDate) {
        
        // The initial value is kept so that onDateSet can copy its time of day and zone into the
        // result, changing only the year, month and day.
        mDate4Init = initDate;
        
        // init data for init
        int year = initDate.getYear();
        // Joda months run from 1 to 12, while the picker takes a zero-based month. March (3)
        // therefore becomes 2 here, and onDateSet adds the 1 back.
        int month = initDate.getMonthOfYear() - 1;
        int day = initDate.getDayOfMonth();
        
        DatePickerDialog datePicker = DatePickerDialog.newInstance(mOnDateSetListener, year, month, day);
        
        // Bounds are converted to Calendar with a fixed simplified-Chinese locale; a null bound is
        // simply not set.
        if (minDate != null)
            datePicker.setMinDate(minDate.toCalendar(Locale.SIMPLIFIED_CHINESE));
        if (maxDate != null)
            datePicker.setMaxDate(maxDate.toCalendar(Locale.SIMPLIFIED_CHINESE));
        
        datePicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the dialog ends the stream with UserCancelException, but only if a
                // subscriber is attached and still subscribed; otherwise the cancel has no effect
                // on any stream.
                if (mPickDateSubscriber != null && !mPickDateSubscriber.isUnsubscribed())
                    mPickDateSubscriber.onError(new DateTimePickerView.UserCancelException());
            }
        });
        
        // The tag DatePickerUi is the key onResume uses to find this dialog again, so both places
        // must use the same string.
        datePicker.show(getFragmentManager(), "DatePickerUi");
        
        return Observable.create(new Observable.OnSubscribe<DateTime>() {
            @Override
            public void call(Subscriber<? super DateTime> subscriber) {
                // Only the latest subscriber is kept; subscribing twice to the same returned
                // Observable points the field at the second subscriber.
                mPickDateSubscriber = subscriber;
            }
        });
        
        
    }
    
    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime initTime, DateTime minTime, DateTime maxTime) {
        
        // Holds the date part of the result, because onTimeSet replaces only the hour, minute,
        // second and millisecond of this value.
        mTime4Init = initTime;
        
        // init data for init
        int hour = initTime.getHourOfDay();
        int minute = initTime.getMinuteOfHour();
        
        // The final true selects 24-hour mode, and the dialog starts at the initial value's hour
        // and minute.
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(mOnTimeSetListener, hour, minute, true);
        
        // The limits pass only hour, minute and second, so the date part of minTime and maxTime
        // has no effect on the time dialog.
        if (minTime != null)
            timePickerDialog.setMinTime(minTime.getHourOfDay(), minTime.getMinuteOfHour()
                    , minTime.getSecondOfMinute());
        if (maxTime != null)
            timePickerDialog.setMaxTime(maxTime.getHourOfDay(), maxTime.getMinuteOfHour()
                    , maxTime.getSecondOfMinute());
        
        timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // As with the date picker, a cancel becomes UserCancelException only for a live
                // subscriber.
                if (mPickTimeSubscriber != null && !mPickTimeSubscriber.isUnsubscribed())
                    mPickTimeSubscriber.onError(new DateTimePickerView.UserCancelException());
            }
        });
        
        // The tag TimePickerUi must match the lookup in onResume.
        timePickerDialog.show(getFragmentManager(), "TimePickerUi");
        
        return Observable.create(new Observable.OnSubscribe<DateTime>() {
            @Override
            public void call(Subscriber<? super DateTime> subscriber) {
                // As in the date case, the newest subscriber replaces any earlier one.
                mPickTimeSubscriber = subscriber;
            }
        });
        
        
    }
    
    /**
     * Chains the two dialogs: the time dialog opens only after a date has been emitted, and its
     * bounds are narrowed to the chosen day. For example, with minDateTime at 09:30 on the chosen
     * day, minTime becomes 09:30 instead of 00:00:00.000. If minDateTime falls on an earlier day,
     * it is before midnight of the chosen day, so 00:00 stays. A cancel in either dialog ends the
     * whole chain with UserCancelException.
     */
    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime initDateTime, final DateTime minDateTime
            , final DateTime maxDateTime) {
        return showDatePickerUiAction(initDateTime, minDateTime, maxDateTime)
                .flatMap(new Func1<DateTime, Observable<DateTime>>() {
                    @Override
                    public Observable<DateTime> call(DateTime dateTime) {
                        // The default limits span the whole chosen day, from 00:00:00.000 to
                        // 23:59:59.999.
                        DateTime minTime = dateTime.withTime(0, 0, 0, 0);
                        DateTime maxTime = dateTime.withTime(23, 59, 59, 999);
                        if (minDateTime != null && minDateTime.isAfter(minTime))
                            minTime = minDateTime;
                        if (maxDateTime != null && maxDateTime.isBefore(maxTime))
                            maxTime = maxDateTime;
                        // Passing the chosen date as the initial value makes mTime4Init carry that
                        // date, so the emitted DateTime has the picked date, the picked time and
                        // zero milliseconds.
                        return showTimePickerUiAction(dateTime, minTime, maxTime);
                    }
                });
    }
    
    /**
     * Two values count as the same day when their year and day-of-year match, each read in its own
     * zone.
     */
    private boolean sameDay(DateTime dateTime1, DateTime dateTime2) {
        return dateTime1.getYear() == dateTime2.getYear() && dateTime1.getDayOfYear() == dateTime2.getDayOfYear();
    }
    
    /**
     * Written by the Observable returned from showDatePickerUiAction and read by
     * mOnDateSetListener and the cancel listener; it is null until the first subscription.
     */
    private Subscriber<? super DateTime> mPickDateSubscriber;
    private DateTime mDate4Init = new DateTime();
    /**
     * A single listener object is shared by every date dialog and re-attached in onResume, so a
     * restored dialog still reports into this activity's subscriber field.
     */
    DatePickerDialog.OnDateSetListener mOnDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
            
            // A pick with no live subscriber is dropped. After emitting, the stream completes, so
            // each subscription yields at most one date.
            if (mPickDateSubscriber != null
                    && !mPickDateSubscriber.isUnsubscribed()) {
                // For example, picking day 15 at the picker's month index 2 gives withDate(year,
                // 3, 15), keeping the initial value's time of day.
                mPickDateSubscriber.onNext(mDate4Init.withDate(year, monthOfYear + 1, dayOfMonth));
                mPickDateSubscriber.onCompleted();
            }
        }
    };
    /**
     * Counterpart of mPickDateSubscriber for the time dialog, filled by the Observable from
     * showTimePickerUiAction.
     */
    private Subscriber<? super DateTime> mPickTimeSubscriber;
    private DateTime mTime4Init = new DateTime();
    TimePickerDialog.OnTimeSetListener mOnTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
            
            // Mirrors onDateSet: with no live subscriber the pick is lost; otherwise the
            // subscriber gets one value followed by completion.
            if (mPickTimeSubscriber != null
                    && !mPickTimeSubscriber.isUnsubscribed()) {
                // The picker's second value is used as given and milliseconds are zeroed; the date
                // and zone come from mTime4Init.
                mPickTimeSubscriber.onNext(mTime4Init.withTime(hourOfDay, minute, second
                        , 0));
                mPickTimeSubscriber.onCompleted();
            }
        }
    };
    
    @Override
    public void onResume() {
        super.onResume();
        
        // 获取被缓存的DatePicker
        DatePickerDialog datePicker = (DatePickerDialog) getFragmentManager().findFragmentByTag("DatePickerUi");
        // When the activity is recreated, the fragment manager can restore a shown picker dialog
        // under its tag. Binding this instance's listeners lets a pick made after the restore
        // reach the subscriber fields here. The casts assume these tags are used only for these
        // two dialog types.
        TimePickerDialog timePicker = (TimePickerDialog) getFragmentManager().findFragmentByTag("TimePickerUi");
        
        //把OnTimeSetListener进行绑定
        if (timePicker != null)
            timePicker.setOnTimeSetListener(mOnTimeSetListener);
        if (datePicker != null)
            datePicker.setOnDateSetListener(mOnDateSetListener);
        
    }
    //endregion Date Time Picker
    
    
    //region # MapOpenView | 地图开启的响应
    @Override
    public void openMap(String addressName, double latitude, double longitude, String addressDetail) {
        // The argument order differs between the interface (name, latitude, longitude, detail) and
        // MapActivity.start (latitude, longitude, name, detail), so keep this mapping when
        // editing.
        MapActivity.start(this, latitude, longitude, addressName, addressDetail);
    }
    //endregion
    
    
    //region # WebView Jump | 文件打开
    @Override
    public void startWebPage(Uri appUri) {
        
        // The full URI string is handed to WebViewActivity unchanged.
        WebViewActivity.start(this, appUri.toString());
        
    }
    //endregion
    
    
    //region # 1.0 Common | 新一代通用公共模块
    @Override
    public void startAppModule1_0Common(Uri uri) {
        // Dispatches on the exact URI path, and unmatched paths fall through with no action. A URI
        // with no path makes getPath return null, and a switch on a null String throws
        // NullPointerException.
        switch (uri.getPath()) {
            case "/common/pdf":
                
                // Uri.getQueryParameter returns null for a missing key, so a pdf link without
                // pdfUrl or pdfTitle passes null to PdfViewerActivity.
                String url = uri.getQueryParameter("pdfUrl");
                String title = uri.getQueryParameter("pdfTitle");
                
                PdfViewerActivity.start(getContext(), title, url);
                break;
            
            case "/common/call":
                
                final String lTitle = uri.getQueryParameter("title");
                final String lMessage = uri.getQueryParameter("message");
                String lconfirm = uri.getQueryParameter("positiveBtnText");
                // An empty or missing positiveBtnText falls back to the generic confirm string.
                // The negative text gets no such fallback and may be null.
                lconfirm = TextUtils.isEmpty(lconfirm) ? getString(R.string.util_text_confirm) : lconfirm;
                
                String lCancel = uri.getQueryParameter("negativeBtnText");
                final String lNumber = uri.getQueryParameter("number");
                
                // A call request needs a number; without one, nothing is shown or dialled.
                if (TextUtils.isEmpty(lNumber)) {
                    return;
                }
                
                // A title decides whether the call needs confirmation. With a title, the user sees
                // a dialog and the number is dialled only from its positive button; without a
                // title, callPhone runs at once.
                if (!TextUtils.isEmpty(lTitle)) {
                    
                    AlertDialog.Builder builder = new AlertDialog.Builder(this)
                            .setTitle(lTitle)
                            .setMessage(lMessage);
                    
                    builder.setPositiveButton(lconfirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callPhone(lNumber);
                        }
                    });
                    
                    // A null listener means the negative button just closes the dialog.
                    builder.setNegativeButton(lCancel, null);
                    
                    showDialog(builder);
                } else {
                    
                    callPhone(lNumber);
                }
                
                break;
            
            case "/common/email":
                
                String lAddress = uri.getQueryParameter("address");
                String lSubject = uri.getQueryParameter("title");
                String lBody = uri.getQueryParameter("bodyText");
                
                // A missing address, title or bodyText is passed on as null, and the last argument
                // is the empty string.
                SysRes.sendEmail(this, lAddress, lSubject, lBody, "");
                break;
            
            case "/common/appStore":
                
                final String lPackageName = uri.getQueryParameter("packageName");
                String lAppName = uri.getQueryParameter("appName");
                
                // The dialog cannot be cancelled, and the package is opened only when the user
                // answers yes.
                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setTitle("閣下是否確認打開APP" + lAppName + "?")
                        .setCancelable(false)
                        .setPositiveButton(R.string.util_text_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                
                                SysRes.openAppByPackageName(AppBaseActivity.this, lPackageName);
                            }
                        })
                        .setNegativeButton(R.string.util_text_no, null);
                
                showDialog(builder);
                
                break;
            
            case "/common/map":
                
                // Double.parseDouble throws NumberFormatException for non-numeric text and
                // NullPointerException when the parameter is missing. Neither is caught here, so
                // both reach the caller.
                double longitude = Double.parseDouble(uri.getQueryParameter("longitude"));
                double latitude = Double.parseDouble(uri.getQueryParameter("latitude"));
                String addressName = uri.getQueryParameter("addressName");
                String addressDetail = uri.getQueryParameter("addressDetail");
                
                // Latitude and longitude are reordered into MapActivity's argument order, as in
                // openMap.
                MapActivity.start(this, latitude, longitude, addressName, addressDetail);
                
                break;
            
            case "/common/imageViewer":
                
                String imageListStr = uri.getQueryParameter("imageListStr");
                
                break;
            
            case "/common/closeCurrentPage":
                // Closes this activity itself, whichever page built the link.
                finish();
                break;
            
            case "/common/showLocalDialog":
                // The whole URI, including its query, goes to LocalDialogMsgActivity;
                // doCrpOtAircon builds such a URI with a message parameter.
                LocalDialogMsgActivity.start(this, uri);
                break;
            
            case "/common/qrScanner":
                qrScanner();
                break;
        }
    }
    
    private void qrScanner() {
        // Starts the scanner and routes whatever text it returns as an app-page address through
        // the starter presenter. The result is delayed by 500 ms and then moved to the main
        // thread, because RxJava's delay emits on a background scheduler and startAppPage opens
        // UI. A scan failure only prints its stack trace.
        QrScanner
                .start(getActivity(), true)
                .delay(500, TimeUnit.MILLISECONDS) // 延迟500ms
                .observeOn(AndroidSchedulers.mainThread()) // 在UI线程上进行回调
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        mAppPageStarterPresenter.startAppPage(s);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }
    
    /**
     * Path constants for this project's meeting pages, matched by
     * startAppModule3_11CrpEasyMeeting. Each PATH is the module name and the page name joined as
     * /module/page.
     */
    public static class CrpEasyMeeting {
        public static final String MODULE_NAME = "crpEasyMeeting";
        
        public static class MeetingList {
            public static final String PATH = "/crpEasyMeeting/meetingList";
            public static final String PAGE_NAME = "meetingList";
        }
        
        public static class MeetingDetail {
            public static final String PATH = "/crpEasyMeeting/meetingDetail";
            public static final String PAGE_NAME = "meetingDetail";
            
            /**
             * Query key read as a long by the meeting-detail case; a missing or non-numeric value
             * throws when parsed.
             */
            public static final String PARAMETER_meetingRoomId = "meetingRoomId";
            
        }
        
        public static class OrderList {
            public static final String PATH = "/crpEasyMeeting/orderList";
            public static final String PAGE_NAME = "orderList";
        }
        
        public static class OrderDetail {
            public static final String PATH = "/crpEasyMeeting/orderDetail";
            public static final String PAGE_NAME = "orderDetail";
            
            /**
             * The order detail needs both keys, and both are parsed as long before the login step
             * starts.
             */
            public static final String PARAMETER_OrderId = "orderId";
            public static final String PARAMETER_meetingRoomId = "meetingRoomId";
        }
    }
    
    /**
     * Unlike the literal meeting paths, these PATH values are built by concatenating MODULE_NAME
     * and PAGE_NAME. The result is still a compile-time constant, which lets
     * startAppModule3_10CrpEasyActivity use them as case labels. For example, ActivityList.PATH is
     * /crpEasyActivity/activityList.
     */
    public static class CrpEasyActivity {
        /**
         * 模块Path
         */
        public static final String MODULE_NAME = "crpEasyActivity";
        
        /**
         * ActivityList
         */
        public static class ActivityList {
            /**
             * 页面名
             */
            public static final String PAGE_NAME = "activityList";
            
            /**
             * 页面路径
             */
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;
        }
        
        /**
         * Activity Detail
         */
        public static class ActivityDetail {
            /**
             * 页面名
             */
            public static final String PAGE_NAME = "activityDetail";
            
            /**
             * 页面路径
             */
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;
            
            /**
             * Activity Id
             */
            public static final String PARAMETER_activityId = "activityId";
        }
        
        /**
         * 页面内容体 | OrderList
         */
        public static class OrderList {
            /**
             * 页面名
             */
            public static final String PAGE_NAME = "orderList";
            
            /**
             * 页面路径
             */
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;
        }
        
        /**
         * 页面内容体 | OrderDetail
         */
        public static class OrderDetail {
            /**
             * 页面名
             */
            public static final String PAGE_NAME = "orderDetail";
            
            /**
             * 页面路径
             */
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;
            
            /**
             * 参数名 Order Id
             */
            public static final String PARAMETER_OrderId = "orderId";
        }
    }
    
    /**
     * Only the news list page is defined; its PATH is /crpNews/newsList, matched in
     * startAppModule3_12crpNews.
     */
    public static class CrpNews {
        
        public static final String MODULE_NAME = "crpNews";
        
        /**
         * News List
         */
        public static class NewsList {
            /**
             * Page Name
             */
            public static final String PAGE_NAME = "newsList";
            
            /**
             * Page Path
             */
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;
            
        }
    }
    
    /**
     * Each page here maps to a numeric service type in startAppModule3_1EasyService, except
     * EasyGroupBuyer, which goes straight to the e-commerce disclaimer flow.
     */
    public static class EasyService {
        public static final String MODULE_NAME = "EasyServices";
        
        public static class EasyLaundry {
            public static final String PATH = "/EasyServices/EasyLaundry";
            public static final String PAGE_NAME = "EasyLaundry";
            
        }
        
        public static class EasyTravel {
            public static final String PATH = "/EasyServices/EasyTravel";
            public static final String PAGE_NAME = "EasyTravel";
            
        }
        
        public static class EasyPost {
            public static final String PATH = "/EasyServices/EasyPost";
            public static final String PAGE_NAME = "EasyPost";
            
        }
        
        public static class EasyGift {
            public static final String PATH = "/EasyServices/EasyGift";
            public static final String PAGE_NAME = "EasyGift";
            
        }
        
        public static class EasyCelebrate {
            public static final String PATH = "/EasyServices/EasyCelebrate";
            public static final String PAGE_NAME = "EasyCelebrate";
            
        }
        
        public static class EasyGroupBuyer {
            public static final String PATH = "/EasyServices/EasyGroupBuyer";
            public static final String PAGE_NAME = "EasyGroupBuyer";
        }
    }
    //endregion

    //region # 1.1 Hongkong Common | 新一代香港项目模块

    @Override
    public void startAppModule1_1HongkongCommon(Uri uri) {
        // Every matched path delegates to a RouterManger route. Only the login route passes a
        // query value, returnUrl, which is null when absent; unlisted paths do nothing.
        switch (uri.getPath()) {

            case "/hongkongCommon/appHomePage":
                RouterManger.HongkongCommon.AppHomePage.routerNavigation();
                break;
            case "/hongkongCommon/appGuidancePage":
                RouterManger.HongkongCommon.AppGuidancePage.routerNavigation();
                break;
            case "/hongkongCommon/appLoginPage":
                RouterManger.HongkongCommon.AppLoginPage.routerNavigation(uri.getQueryParameter("returnUrl"));
                break;
            case "/hongkongCommon/appSettingsPage":
                RouterManger.HongkongCommon.AppSettingsPage.routerNavigation();
                break;
            case "/hongkongCommon/myProfile":
                RouterManger.HongkongCommon.MyProfile.routerNavigation();
                break;
            case "/hongkongCommon/personalInfo":
                RouterManger.HongkongCommon.PersonalInfo.routerNavigation();
                break;
            case "/hongkongCommon/resetPassword":
                RouterManger.HongkongCommon.ResetPassword.routerNavigation();
                break;
            case "/hongkongCommon/nicknameLoginSettings":
                RouterManger.HongkongCommon.NicknameLoginSettings.routerNavigation();
                break;
            case "/hongkongCommon/contactUsPage":
                RouterManger.HongkongCommon.ContactUsPage.routerNavigation();
                break;
            case "/hongkongCommon/qrScanner":
                RouterManger.HongkongCommon.QrScanner.routerNavigation();
                break;
            case "/hongkongCommon/eResidentCard":
                RouterManger.HongkongCommon.EResidentCard.routerNavigation();
                break;
            case "/hongkongCommon/oldFavouritePage":
                break;
            case "/hongkongCommon/oldInboxPage":
                break;
        }
    }

    //endregion

    //region # 1.2 Mainland Common

    @Override
    public void startAppModule1_2MainlandCommon(Uri uri) {

    }

    //endregion

    //region # 2.1 GoShopEcommerce 快启公共商城模块

    @Override
    public void startAppModule2_1GoShopEcommerce(Uri uri) {
        // The whole URI goes to ECommerce, which chooses the page itself.
        ECommerce.getInstance().openGoShopModule(this, uri);
    }

    //endregion

    //region # 2.2 HongkongOldMerchant 快启公共旧移动模块

    @Override
    public void startAppModule2_2hkOldMerchant(Uri uri) {

        switch (uri.getPath()) {
            case "/hkOldMerchant/merchantList":
                break;

            case "/hkOldMerchant/merchantDetail":
                break;
        }
    }

    //endregion

    //region # 2.3 ClubBooking 快启公共会所模块

    @Override
    public void startAppModule2_3ClubBooking(final Uri uri) {

        // All three club pages require a logged-in user. Each case subscribes to
        // showUserLoginUiAction and opens its page only when a non-null user arrives; a failed or
        // cancelled login just prints the error.
        switch (uri.getPath()) {
            // case 1 => 页面 => HomePage
            case "/clubBooking/cbHome":

                // 请求用户登录
                showUserLoginUiAction()
                        .subscribe(new Action1<UserInterface>() {
                            @Override
                            public void call(UserInterface userLoginBean) {

                                // 用户登录
                                if (userLoginBean != null) {

                                    // 打开会所模块Home主页
                                    ClubHouseBookingActivity.startHomePage(getActivity());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });

                break;

            // case 2 => 列表 => 预定记录页面
            case "/clubBooking/cbRecordList":

                showUserLoginUiAction()
                        .subscribe(new Action1<UserInterface>() {
                            @Override
                            public void call(UserInterface userInterface) {
                                // 用户登录
                                if (userInterface != null) {

                                    ClubHouseBookingActivity.startRecordPage(getActivity());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });

                break;

            // case 3 => 详情 => 场馆预定详情页面
            case "/clubBooking/cbFacilityBookingDetail":

                // 请求用户登录
                showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                    @Override
                    public void call(UserInterface userLoginBean) {

                        // 用户登录
                        if (userLoginBean != null) {

                            // 开启新的页面
                            String facilityId = uri.getQueryParameter("facilityId");
                            // facilityId is read inside the callback, after login, and may be null
                            // if the link lacks it.
                            ClubHouseBookingActivity.startFacilityBookingDetailPage(getActivity(), facilityId);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

                break;
        }
    }

    //endregion

    //region # 2.4 Announce 快启公共通知模块

    @Override
    public void startAppModule2_4Announce(Uri uri) {

        switch (uri.getPath()) {
            case "/announce/announceList":
                break;

            case "/announce/announceDetail":

                try {
                    long announceId = Long.parseLong(uri.getQueryParameter("announceId"));

                    String actionSource = uri.getQueryParameter("actionSource");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    //endregion

    //region # 2.5 Universal Announce 通用快启公共通知模块

    @Override
    public void startAppModule2_5UniversalAnnounce(Uri uri) {

    }

    //endregion

    //region # 2.6 Easy Life 简易新生活服务模块

    @Override
    public void startAppModule2_6EasyLife(Uri uri) {

    }


    //endregion

    //region # 2.7 Patrol Task 巡检工单

    @Override
    public void startAppModule2_7PatrolTask(Uri uri) {


    }

    //endregion

    //region # 2.8 easyActivity 简易活动模块

    @Override
    public void startAppModule2_8EasyActivity(Uri uri) {

        switch (uri.getPath()) {
            case "/easyActivity/easyActivityList":
                // Uses the same list start call as CrpEasyActivity.ActivityList in
                // startAppModule3_10CrpEasyActivity.
                NaActivity.startNaHomeMultiList(getActivity(), this);
                break;

            case "/easyActivity/easyActivityDetails":

                // A missing or non-numeric easyActivityId is caught and printed, so such a link
                // opens nothing. The 3.10 detail path, by contrast, lets the parse error
                // propagate.
                try {

                    long easyActivityId = Long.parseLong(uri.getQueryParameter("easyActivityId"));

                    NaActivity.startNaActivityDetail(getActivity(), easyActivityId);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    //endregion

    //region # 2.9 easyMeeting 简易会议模块

    @Override
    public void startAppModule2_9EasyMeeting(Uri uri) {

        // Meeting pages under the 2.9 module open without a login step, unlike the project's own
        // CrpEasyMeeting paths in startAppModule3_11CrpEasyMeeting.
        switch (uri.getPath()) {
            case "/easyMeeting/meetingRoomList":
                EmActivity.start(getActivity());
                break;

            case "/easyMeeting/meetingRoomDetail":

                try {
                    // Parse errors for the id are caught and printed, leaving the page unopened.
                    long meetingRoomId = Long.parseLong(uri.getQueryParameter("meetingRoomId"));

                    EmActivity.startRoomDetail(getActivity(), meetingRoomId);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case "/easyMeeting/meetingRoomOrdersList":
                EmActivity.startOrderList(getActivity());
                break;

            case "/easyMeeting/meetingRoomOrdersDetails":

                try {
                    long ordersId = Long.parseLong(uri.getQueryParameter("ordersId"));

                    EmActivity.startOrderDetail(getActivity(), ordersId, 0L);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }

    }

    //endregion

    //region # 3.1 Project Custom Easy Service 项目定制简易模块请求
    @Override
    public boolean startAppModule3_projectCustom(Uri appUri) {

        // 模块3.1 3.2 3.3 CIC_CR新项目
        if (startAppModule3_1EasyService(appUri)) {
           // The 3.1 handler claims the easy-service paths, and returning true stops the search.
           return true;
        }
      
        // 10 => cic_cr => EasyActivity 简单活动
        if (startAppModule3_10CrpEasyActivity(appUri)) {
            return true;
        }
        
        // 11 => cic_cr => EasyMeeting 简单会议
        if (startAppModule3_11CrpEasyMeeting(appUri)) {
            return true;
        }
        
        // 12 => CrpNews 新闻模块
        if (startAppModule3_12crpNews(appUri)) {
            
            return true;
        }
        
        // 13 => CrpOtAircon 加班空调
        if (startAppModule3_13crpOtAircon(appUri)) {
            return true;
        }
        
        // 3.2 项目定制维修模块
        if (start3_2CrpMalfunction(appUri)) {
            return true;
        }
        
        // * => 匹配 => AccessControlModule 门禁模块
        if (AccessControlAppPage.isAccessControlModulePage(appUri)) {
            
            // The access-control path is claimed before the login outcome is known. After login,
            // startAccessControlModulePage picks the actual page on the main thread, and a path it
            // does not recognise is simply not opened.
            showUserLoginUiAction()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserInterface>() {
                        @Override
                        public void call(UserInterface userInterface) {
                            
                            // 如果此时请求页面未存在错误,则开启定义的新的Activity
                            startAccessControlModulePage(appUri);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
            
            return true;
        }
        
        // * => 匹配 => AccessLockerModule 儲物櫃模塊: a locker's own page (the user's lockers are in the access pages' Locker tab)
        if (AccessLockerAppPage.AccessLockerDetail.PATH.equals(appUri.getPath())) {
            // The locker id query value is passed as a string, and is null when missing.
            AccessLockerActivity.startAccessLockerDetailPage(getContext(),
                    appUri.getQueryParameter(AccessLockerAppPage.AccessLockerDetail.PARAMETER_AccessLockerId));
            return true;
        }
        
        // The modules' pages that RouterManger routes (gifts, coins, merchants) open by their route.
        if (RouterManger.isRouteDefinedPage(appUri)) {
            SchemeFilterActivity.start(getContext(), appUri);
            return true;
        }
        // Reached only when no handler above claimed the path. The checks run in a fixed order and
        // the first one that returns true wins, so a path matched by an earlier handler never
        // reaches a later one. A false result tells the caller the URI was not handled here.
        return false;
    }
    
    //region # 访问控制/门禁模块
    public boolean startAccessControlModulePage(Uri appUri) {
        
        // Returns whether the path is one of the two access-control pages; AccessControlHome opens
        // the credentials view pager.
        switch (appUri.getPath()) {
            case "/AccessControlModule/AccessControlHome":
                AccessCredentialsActivity.startAccessCredentialsViewPagerPage(this, getContext());
                return true;
            
            case "/AccessControlModule/SecurityAccessControl":
                return true;
        }
        
        return false;
    }
    //endregion
    
    //region # 维修模块
    private boolean start3_2CrpMalfunction(final Uri appUri) {
        
        // Each malfunction case subscribes to showUserLoginUiAction on the main thread and opens
        // its page only for a non-null user. Every matched case returns true at once, before the
        // login finishes.
        switch (appUri.getPath()) {
            case "/crpMalfunction/malfunctionEditor":
                
                showUserLoginUiAction()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<UserInterface>() {
                            @Override
                            public void call(UserInterface userInterface) {

                                // 用户登录成功
                                if (userInterface != null) {
                                    // 如果此时请求页面未存在错误,则开启定义的新的Activity
                                    MalfunctionModule.getInstance()
                                            .startMalfunctionEditorPage(getActivity());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
                
                return true;
            
            case "/crpMalfunction/userMalfunctionList":
                
                showUserLoginUiAction()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<UserInterface>() {
                            @Override
                            public void call(UserInterface userInterface) {

                                // 用户登录提交成功
                                if (userInterface != null) {
                                    // 如果此时请求页面未存在错误,则开启定义的新的Activity
                                    MalfunctionModule.getInstance()
                                            .startUserMalfunctionListPage(getActivity());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
                
                return true;
            
            case "/crpMalfunction/userMalfunctionDetail":
                
                showUserLoginUiAction()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<UserInterface>() {
                            @Override
                            public void call(UserInterface userInterface) {
                                
                                // 用户登录提交成功
                                if (userInterface != null) {
                                    
                                    // 获取参数
                                    String malfunctionId = appUri.getQueryParameter("malfunctionId");
                                    
                                    // 如果此时请求页面未存在错误,则开启定义的新的Activity
                                    MalfunctionClientDetailActivity.start(getActivity(), malfunctionId);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
                
                return true;
            
            case "/crpMalfunction/clerkMalfunctionList":
                
                
                showUserLoginUiAction()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<UserInterface>() {
                            @Override
                            public void call(UserInterface userInterface) {
                                // 用户登录提交成功
                                if (userInterface != null) {
                                    
                                    // 如果此时请求页面未存在错误,则开启定义的新的Activity
                                    MalfunctionModule.getInstance()
                                            .startClerkMalfunctionListPage(getActivity());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
                
                return true;
            
            case "/crpMalfunction/clerkMalfunctionDetail":
                
                showUserLoginUiAction()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<UserInterface>() {
                            @Override
                            public void call(UserInterface userInterface) {
                                
                                // 用户登录提交成功
                                if (userInterface != null) {
                                    
                                    // 获取参数
                                    String malfunctionId = appUri.getQueryParameter("malfunctionId");
                                    
                                    // 如果此时请求页面未存在错误,则开启定义的新的Activity
                                    MalfunctionModule.getInstance()
                                            .startClerkMalfunctionDetailPage(getActivity(), malfunctionId);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
                
                return true;
            
            case "/announce/announceDetail":
                return true;
        }
        
        
        return false;
    }
    //endregion
    
    //region # Easy Activity
    private boolean startAppModule3_10CrpEasyActivity(Uri appUri) {
        
        // This module has no login step. Id parsing happens synchronously, so a missing or
        // non-numeric activityId throws NumberFormatException out of
        // startAppModule3_projectCustom. The order id, by contrast, is passed as a string without
        // parsing.
        switch (appUri.getPath()) {
            case CrpEasyActivity.ActivityList.PATH:
                
                NaActivity.startNaHomeMultiList(this, this);
                return true;
            
            case CrpEasyActivity.ActivityDetail.PATH:
                
                long lActivityId = Long.parseLong(appUri.getQueryParameter(CrpEasyActivity.ActivityDetail.PARAMETER_activityId));
                NaActivity.startNaActivityDetail(this, lActivityId);
                
                return true;
            
            case CrpEasyActivity.OrderList.PATH:
                
                NaActivity.startNaActivityOrderMultiList(this);
                
                return true;
            
            case CrpEasyActivity.OrderDetail.PATH:
                
                String lOrderId = appUri.getQueryParameter(CrpEasyActivity.OrderDetail.PARAMETER_OrderId);
                NaActivity.startNaActivityOrderDetail(this, lOrderId);
                
                return true;
        }
        
        return false;
    }
    //endregion
    
    //region # Easy Meeting
    private boolean startAppModule3_11CrpEasyMeeting(final Uri appUri) {
        
        // Each case waits for showUserLoginUiAction before opening its page. The detail cases
        // parse their ids first, so a bad id throws before any login prompt appears.
        switch (appUri.getPath()) {
            
            // case 1 => 列表 => 会议室列表
            case CrpEasyMeeting.MeetingList.PATH:
                
                showUserLoginUiAction()
                        .subscribe(new Action1<UserInterface>() {
                            @Override
                            public void call(UserInterface userInterface) {
                                EmActivity.start(getActivity(), getActivity());
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
                
                return true;
            
            // case 2 => 详情 => 会议室详情
            case CrpEasyMeeting.MeetingDetail.PATH:
                
                final long lMeetingRoomId = Long.parseLong(appUri.getQueryParameter(CrpEasyMeeting.MeetingDetail.PARAMETER_meetingRoomId));
                showUserLoginUiAction()
                        .subscribe(new Action1<UserInterface>() {
                            @Override
                            public void call(UserInterface userInterface) {
                                EmActivity.startRoomDetail(getActivity(), lMeetingRoomId);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
                
                return true;
            
            // case 3 => 列表 => 会议室预定单列表
            case CrpEasyMeeting.OrderList.PATH:
                
                showUserLoginUiAction()
                        .subscribe(new Action1<UserInterface>() {
                            @Override
                            public void call(UserInterface userInterface) {
                                EmActivity.startOrderList(getActivity());
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
                
                return true;
            
            // case 4 => 详情 => 会议室预定单详情
            case CrpEasyMeeting.OrderDetail.PATH:
                
                // Both the order id and the meeting-room id must be present and numeric.
                final long lOrdersId = Long.parseLong(appUri.getQueryParameter(CrpEasyMeeting.OrderDetail.PARAMETER_OrderId));
                final long lMeetingRoomId2 = Long.parseLong(appUri.getQueryParameter(CrpEasyMeeting.OrderDetail.PARAMETER_meetingRoomId));
                
                showUserLoginUiAction()
                        .subscribe(new Action1<UserInterface>() {
                            @Override
                            public void call(UserInterface userInterface) {
                                EmActivity.startOrderDetail(getActivity(), lOrdersId, lMeetingRoomId2);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
                
                
                return true;
        }
        
        return false;
    }
    //endregion
    
    //region # Crp News
    private boolean startAppModule3_12crpNews(final Uri appUri) {
        
        // The news list opens only after the login step emits a user.
        switch (appUri.getPath()) {
            case CrpNews.NewsList.PATH:
                
                showUserLoginUiAction()
                        .subscribe(new Action1<UserInterface>() {
                            @Override
                            public void call(UserInterface userInterface) {
                                CbNewsActivity.start(getActivity());
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
                
                return true;
        }
        
        return false;
    }
    //endregion
    
    //region # Crp OtAircon
    private boolean startAppModule3_13crpOtAircon(final Uri appUri) {
        
        // Claims the three overtime air-con paths and then requires a login. The path is read
        // again in doCrpOtAircon after the user check.
        if (isCrpOtAircon(appUri)) {
            
            showUserLoginUiAction()
                    .subscribe(new Action1<UserInterface>() {
                        @Override
                        public void call(UserInterface userInterface) {
                            
                            // 仅Property类型的用户可以进入
                            if (((UserLoginBean) userInterface).isUserType_Property()) {
                                // Only users whose login bean reports isUserType_Property reach
                                // the page; others get a permission message. The cast holds
                                // because the value comes from AppConfiguration.getUserLoginBean,
                                // which getUser_2 shows returns UserLoginBean.
                                doCrpOtAircon(appUri);
                            } else {
                                showInfo(R.string.utils_User_tips_You_do_not_have_permission_to_access_this_function);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
            
            return true;
        }
        
        return false;
    }
    
    /**
     * Must list exactly the paths that doCrpOtAircon handles. A path added to one switch but not
     * the other is either never claimed, or claimed and then ignored.
     */
    private boolean isCrpOtAircon(Uri appUri) {
        
        switch (appUri.getPath()) {
            case "/crpOtAircon/otWorkOrderClientDetail":
            case "/crpOtAircon/ConfirmOpen":
            case "/crpOtAircon/OtWorkOrderClientEdition":
                return true;
        }
        
        return false;
    }
    
    private void doCrpOtAircon(Uri appUri) {
        
        switch (appUri.getPath()) {
            case "/crpOtAircon/otWorkOrderClientDetail":
                
                String lOtWorkOrderId = appUri.getQueryParameter("OtWorkOrderID");
                OtAirconActivity.startDetail(getActivity(), lOtWorkOrderId, "-1");
                
                break;
            
            case "/crpOtAircon/ConfirmOpen":
                
                // Boolean.parseBoolean is true only for the text true, in any letter case. A
                // missing or different value gives false and selects the already-processed
                // message.
                boolean lHasOpen = Boolean.parseBoolean(appUri.getQueryParameter("HasOpen"));
                String lMessage = getString(lHasOpen
                        ? R.string.ot_push_Your_application_for_overtime_air_conditioning_is_open_today
                        : R.string.ot_push_Your_application_has_been_processed_today);
                
                // 以本地对话框页面显示提示信息
                Uri lDialogUri = mAppPageStarterPresenter.getAppUriBuilder()
                        .appendPath("common")
                        .appendPath("showLocalDialog")
                        .appendQueryParameter("message", lMessage)
                        .build();
                // The message travels through a locally built app URI with the path segments
                // common and showLocalDialog, the same page name that startAppModule1_0Common
                // sends to LocalDialogMsgActivity. appLocal is passed as the second argument of
                // startAppPage.
                mAppPageStarterPresenter.startAppPage(lDialogUri, "appLocal");
                
                break;
            
            case "/crpOtAircon/OtWorkOrderClientEdition":
                
                OtAirconActivity.startClientApply(getActivity());
                
                break;
        }
    }
    //endregion
    
    //region # Easy Service
    @Override
    public AppPageStarterPresenter getAppPageStarterPresenter() {
        // Hands out the presenter created in onCreate; it is null before onCreate has run.
        return mAppPageStarterPresenter;
    }
    
    private boolean startAppModule3_1EasyService(Uri appUri) {
        // The user may have logged in since the page was created: the request carries the current one.
        initEasyServicesDetailPresenter();
        // Maps each easy-service path to a service type for the presenter's web-URL request:
        // laundry 2, travel 3, post 4, celebrate 5, gift 6.
        switch (appUri.getPath()) {
            
            case EasyService.EasyLaundry.PATH:
                mEasyServicesDetailPresenter.getWebUrl(2);
                return true;
            case EasyService.EasyTravel.PATH:
                mEasyServicesDetailPresenter.getWebUrl(3);
                return true;
            case EasyService.EasyPost.PATH:
                mEasyServicesDetailPresenter.getWebUrl(4);
                return true;
            case EasyService.EasyGift.PATH:
                mEasyServicesDetailPresenter.getWebUrl(6);
                return true;
            case EasyService.EasyCelebrate.PATH:
                mEasyServicesDetailPresenter.getWebUrl(5);
                return true;
            case EasyService.EasyGroupBuyer.PATH:
                // The group-buyer page sets a global default image resource before entering the
                // e-commerce home through the disclaimer presenter; no web URL is requested for
                // it.
                ImageBuilder.setGlobalDefaultImgRes(R.drawable.ec_loading_bg_cn_1_1);
                mEcommerceDisclaimerPresenter.enterEcommerceHomeWithDisclaimer();
                
                return true;
        }
        
        return false;
    }
    
    /**
     * 简单服务相关接口定义
     */
    EasyServicesDetailPresenter mEasyServicesDetailPresenter;
    
    /**
     * 初始化简单服务的Presenter
     */
    private void initEasyServicesDetailPresenter() {
        
        //实例化DetailPresenter
        mEasyServicesDetailPresenter = new EasyServicesDetailPresenter();
        
        //绑定View
        mEasyServicesDetailPresenter.attachView(this);
        
        //设置用户登录响应数据
        try {
            // When no user is logged in, the token and user id are left unset and only the stack
            // trace is printed.
            UserLoginBean lUserLoginBean = AppConfiguration.getInstance().getUserLoginBean();
            
            //设置Token
            mEasyServicesDetailPresenter.setUserToken(lUserLoginBean.getUserToken());
            
            //设置UserId
            mEasyServicesDetailPresenter.setUserId(lUserLoginBean.getUserId());
            
            
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void showEasyServicesDetailUi(int applicationType) {
        
        // Chooses how to open a service by its type. Type 6 enters the other-page flow behind the
        // e-commerce disclaimer, types 2 to 5 require login before the H5 page opens, and any
        // other type opens the H5 page at once. For example, type 3, which is travel in
        // startAppModule3_1EasyService, waits for the login step.
        switch (applicationType) {
            //电商
            case 6:
                ImageBuilder.setGlobalDefaultImgRes(R.drawable.ec_loading_bg_cn_1_1);
                mEcommerceDisclaimerPresenter.enterOtherPageWithDisclaimer();
                break;
            //H5
            case 2:
            case 3:
            case 4:
            case 5:
                
                // The loading dialog is dismissed right after this branch, even while the login
                // prompt for types 2 to 5 is still pending.
                showUserLoginUiAction()
                        .subscribe(new Action1<UserInterface>() {
                            @Override
                            public void call(UserInterface userInterface) {
                                
                                //请求成功后,进行页面的跳转
                                go2EasyServiceH5();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
                
                break;
            default:
                go2EasyServiceH5();
                break;
        }
        
        // 关闭Loading
        dismissLoadingDialog();
    }
    
    /**
     * go2EasyServiceH5
     */
    private void go2EasyServiceH5() {
        
        //获取Url数据
        String lWebUrl = mEasyServicesDetailPresenter.getWebUrlBean().getWebUrl();
        
        //用AppPage以Activity的样式打开
        mAppPageStarterPresenter.startAppPage(lWebUrl);
    }
    
    
    @Override
    public void showLoadingEasyServicesDetailUi() {
        // Shown when the presenter starts loading. showEmptyEasyServicesDetailUi and
        // showFailEasyServicesDetailUi only dismiss it, so an empty or failed lookup opens
        // nothing.
        showLoadingDialog(false);
    }
    
    @Override
    public void showEmptyEasyServicesDetailUi() {
        dismissLoadingDialog();
    }
    
    @Override
    public void showFailEasyServicesDetailUi() {
        dismissLoadingDialog();
    }
    //endregion
    
    //region # E-commerce
    private EcommerceDisclaimerPresenter mEcommerceDisclaimerPresenter;
    
    /**
     * Created once in onCreate; both e-commerce entry points in this class call it, so it must
     * exist before any easy-service routing.
     */
    private void initEcommerceDisclaimerPresenter() {
        
        // 初始化Presenter
        mEcommerceDisclaimerPresenter = new EcommerceDisclaimerPresenter();
        
        // 绑定View
        mEcommerceDisclaimerPresenter.attachView(this);
    }
    
    @Override
    public void showEcommerceHomeUiAction() {
        ECommerce.getInstance().displayECHomeInActivity(this);
    }
    
    @Override
    public void showFlashSaleUiAction() {
        ECommerce.getInstance().displayFlashSaleInActivityV2(this);
    }
    
    /**
     * The other-page branch of the disclaimer flow reuses the easy-service H5 opening, so it
     * depends on the web URL the easy-services presenter holds.
     */
    @Override
    public void showOtherPageUiAction() {
        // 进入其他页
        go2EasyServiceH5();
    }
    
    @Override
    public void showEcommerceDisclaimerUi(EcommerceDisclaimerView.ViewLister viewLister) {
        
        // The dialog receives the presenter's listener, which decides what follows agreement.
        new EcommerceDisclaimerDialog(this, viewLister).show();
    }
    
    @Override
    public void showFullDisclaimerUiAction() {
        // Delegates to the disclaimer presenter created in onCreate.
        showDisclaimer();
    }
    //endregion
    
    
    //region # Disclaimer | 免责声明的相关界面

    /**
     * 免责声明的Presenter
     */
    private DisclaimerPresenter<DisclaimerView> mDisclaimerPresenter;

    /**
     * 初始化界面初次进入时要显示免责声明的响应对象
     */
    private void createDisclaimerPresenter() {
        //初始化免责声明
        mDisclaimerPresenter = new DisclaimerPresenter<>();

        //初始化并绑定View
        mDisclaimerPresenter.attachView(this);
    }

    /**
     * 卸载页面显示
     */
    private void detachDisclaimerPresenter() {
        // Pairs with createDisclaimerPresenter in onCreate and is called from onDestroy.
        mDisclaimerPresenter.detachView(false);
    }
    
    /**
     * 显示免责声明信息
     */
    public void showDisclaimer() {
        mDisclaimerPresenter.showDisclaimer();
    }

    private void showDisclaimerAtFirstTime() {
    }

    /**
     * 用Dialog的形式添加服务条款
     *
     * @param lTitle   title
     * @param lContent Content
     */
    @Override
    public void showDisclaimerUi(String lTitle, String lContent) {
        
        // Uses mustAgree true, so the dialog cannot be cancelled and closes only from its button.
        // The empty listener means agreeing has no further effect.
        showDisclaimerDialog(getActivity(), lTitle, lContent, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 显示免责声明对话框
     *
     * @param context            上下文
     * @param lTitle             title ：免责声明的标题
     * @param lContent           Content ： 免责声明的正文内容
     * @param mustAgree          是否必须点击按钮关闭（为true时不可取消）
     * @param confirmBtnListener confirmBtnListener
     */
    public static void showDisclaimerDialog(Context context, String lTitle, String lContent
            , boolean mustAgree, final View.OnClickListener confirmBtnListener) {

        // The dialog needs an Activity window; any other Context makes the call return silently
        // without showing anything.
        if (!(context instanceof Activity)) {
            return;
        }

        // 初始化View
        View lVIew = View.inflate(context, R.layout.settings_layout_disclaimer_dialog, null);

        // 初始化AlertDialog
        final AlertDialog lDialog = new AlertDialog.Builder(context)
                .create();

        // 加载正文并绑定按钮事件
        WebView lContWv = (WebView) lVIew.findViewById(R.id.msgWv_settings_layout_disclaimer_dialog);
        // The content is loaded as UTF-8 HTML with no base URL.
        lContWv.loadDataWithBaseURL(null, lContent, "text/html", "utf-8", null);
        TextView lContTv = (TextView) lVIew.findViewById(R.id.agreeBtn_settings_layout_disclaimer_dialog);

        // 动态调整展示内容
        if (!mustAgree) {
            // With mustAgree false the button reads confirm; with true it keeps the layout's own
            // label.
            lContTv.setText(R.string.util_text_confirm);
        }

        // The dialog is dismissed before the callback runs, so the listener sees it already
        // closed.
        lContTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 消失
                lDialog.dismiss();

                // 进行回调
                if (confirmBtnListener != null) {
                    confirmBtnListener.onClick(v);
                }
            }
        });

        // 设置Title
        lDialog.setTitle(lTitle);

        // 设置展示内容
        lDialog.setView(lVIew);

        // 设置可取消
        lDialog.setCancelable(!mustAgree);

        // 显示Dialog
        lDialog.show();
    }
    //endregion
    
    
    //region # Logger
    @Override
    public void showLog(String message) {
        
    }
    
    /**
     * 以WebView的形式打开网页
     */
    @Override
    public void openWeb(String url) {
        // openWeb and startWebPage both end in WebViewActivity.start, one taking a string and the
        // other a URI.
        WebViewActivity.start(getActivity(), url);
    }

    @Override
    public void openHtmlContent(String title, String content) {
        WebViewActivity.start4htmlContent(getActivity(), title, content);
    }
    //endregion
    
    //region # Activity
    private Activity getActivity() {
        // Returns this activity so that anonymous listener classes, where this means the listener,
        // can pass the activity to start methods.
        return this;
    }
    //endregion
}
