/*
 * Base activity that many screens can extend. It applies the stored language and a skin-aware
 * delegate to every instance, and it records each instance in the application list and in
 * ActivityManager from onCreate until onDestroy. It also implements the view interfaces that
 * presenters call: looking up the stored user and routing to login, showing a kick-out dialog,
 * opening web pages, and showing date and time pickers. Each picker method shows its dialog at
 * once and returns an Observable whose subscriber is kept in a field, and the dialog listeners
 * push the chosen value or a cancel error to that subscriber. The startAppModule methods dispatch
 * on the URI path to RouterManger, to dialogs or to system actions, and an AppPageStarterPresenter
 * is attached in onCreate and detached in onDestroy.
 */
package com.welbelia.basic.pub.view.newbase;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.app.SkinAppCompatDelegateImpl;
import android.text.TextUtils;

import com.blankj.rxbus.RxBus;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.inter.WebOpenView;
import com.welbelia.basic.AppBaseApplication;
import com.welbelia.basic.utils.ActivityManager;
import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.fun.appPage.router.RouterManger;
import com.welbelia.fun.appPage.router.SchemeFilterActivity;
import com.welbelia.fun.appPage.view.base.LocalDialogMsgActivity;
import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.resource.SysRes;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Locale;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class AppBaseActivity extends CaBaseActivity implements UserBadAuthorityView<UserInterface>,
        AppPageStarterView, DateTimePickerView1, DateTimePickerView, WebOpenView, GetAccessSettingsInfoView {
    /**
     * Assigned in onCreate and used again in onDestroy and by the kick-out dialog, so it is null
     * before onCreate has run.
     */
    public ActivityManager mActivityManager;
    private String TAG = AppBaseActivity.class.getSimpleName();
    /**
     * Built on the first kick-out and reused afterwards, so its message is the one from the first
     * call.
     */
    private AlertDialog mKickOutDialog;
    /**
     * Built on the first callPsPhoneUi call and reused, so later calls keep the first title and
     * phone number.
     */
    private AlertDialog mIdentityInvalidationDialog;
    private AppPageStarterPresenter mAppPageStarterPresenter;

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        return getUser_3();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // On API 24 (N) and above the stored Locale is applied through updateResources. Below that
        // level, createNewLanguageConfigurationContext builds the context and is not given the
        // locale read here.
        Locale currentLanguage = MMKVHelper.getCurrentLanguage();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            super.attachBaseContext(AppConfiguration.updateResources(newBase, currentLanguage));
        } else {
            super.attachBaseContext(AppConfiguration.createNewLanguageConfigurationContext(newBase));
        }
    }

    @Override
    public AppCompatDelegate getDelegate() {
        // Returns the skin delegate in place of the default AppCompat delegate, so layout
        // inflation and theming go through it for every subclass.
        return SkinAppCompatDelegateImpl.get(this, this);
    }

    //put all acitivity to acitivity stack
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The application list registration runs before super.onCreate, so the activity is already
        // listed while the superclass creates it; onDestroy removes it after super.onDestroy.
        AppBaseApplication.addActivity2List(this);
        super.onCreate(savedInstanceState);
        mActivityManager = ActivityManager.getInstance();
        mActivityManager.addActivity(this);

        // The presenter is attached last, so it sees a fully created activity with
        // mActivityManager set.
        attachAppPageStarterPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppBaseApplication.removeActivity4List(this);

        // Detaches with false and then asks ActivityManager to finish and drop this instance,
        // reversing the order used in onCreate.
        detachAppPageStarterPresenter();
        mActivityManager.finishActivity(this);
    }

    /**
     * Reads the user bean straight from MMKV; the body throws nothing itself, and the result can
     * be null when showUserLoginUiAction treats it as not logged in.
     */
    public UserBean getUser_3() throws UserNotLoginException {
        UserBean user = MMKVHelper.getUserBean(UserBean.class);
        return user;
    }

    @Override
    public void showUserNoExistUiAction() {
        // A missing user is handled the same way as a login request, and the returned Observable
        // is ignored.
        showUserLoginUiAction();
    }

    private void logoutAndClosePage() {
        // Clears the saved login bean and commits it before finishing, so the next screen starts
        // logged out.
        AppConfiguration.getInstance()
                .setUserLoginBean(null)
                .commitSave();
        finish();
    }

    /**
     * 拨打客服电话
     *
     * @param PSPhone
     */
    private void callPsPhoneUi(String title, final String PSPhone) {
        // The dialog cannot be cancelled by back or outside touch, so each path out of it goes
        // through a button, and both buttons log out and close the page.
        if (mIdentityInvalidationDialog == null) {
            mIdentityInvalidationDialog = new AlertDialog.Builder(this)
                    .setTitle(title)
                    .setPositiveButton(com.welbelia.fun.basemoudle.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The call is started before logoutAndClosePage finishes the activity.
                            callPhone(PSPhone);
                            logoutAndClosePage();
                        }
                    })
                    .setNegativeButton(com.welbelia.fun.basemoudle.R.string.util_text_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            logoutAndClosePage();
                        }
                    })
                    .setCancelable(false)
                    .create();
        }


        mIdentityInvalidationDialog.show();
    }


    @Override
    public void showKickOutUiAction(String kickOutMessage) {
        // The text shown always comes from the account-expired string resource, and the
        // kickOutMessage argument is not passed on.
        showDialog4KickOut(getString(com.welbelia.fun.basemoudle.R.string.utils_User_tips_account_past_due));
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        // A null bean starts the login page through SchemeFilterActivity and returns an empty
        // Observable that completes without emitting. A stored bean is emitted once by the
        // returned Observable, which then completes.
        UserInterface bean = MMKVHelper.getUserBean(UserBean.class);
        if (bean == null) {

            Uri uri = RouterManger.HongkongCommon.AppLoginPage.newAppUriLocalInstance();
            SchemeFilterActivity.start(getContext(), uri);
            return Observable.empty();
        } else {
            return Observable.just(bean);
        }
    }

    private void showDialog4KickOut(final String kickOutMessage) {
        if (mKickOutDialog == null) {
            mKickOutDialog = new AlertDialog.Builder(getContext())
                    .setMessage(kickOutMessage)
                    .setPositiveButton(com.welbelia.fun.basemoudle.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Posts the message on RxBus under the tag "Kick_Out_Action" before
                            // finishing every tracked activity, so subscribers hear of the
                            // kick-out while the activities still exist.
                            RxBus.getDefault().post(kickOutMessage, "Kick_Out_Action");

                            mActivityManager.finishAllActivity();
                        }
                    })
                    .setCancelable(false)
                    .create();
        }

        // Showing a dialog on a finishing activity is skipped, and the cached dialog is left for a
        // later call.
        if (!isFinishing()) {
            mKickOutDialog.show();
        }
    }

    private Observable<UserInterface> getUserInterfaceObservable() {
        // Cold Observable: each subscription reads the login bean again and either emits it and
        // completes or reports UserNotLoginException through onError.
        return Observable.create(new Observable.OnSubscribe<UserInterface>() {
            @Override
            public void call(Subscriber<? super UserInterface> subscriber) {
                try {
                    subscriber.onNext(AppConfiguration.getInstance().getUserLoginBean());
                    subscriber.onCompleted();
                } catch (UserNotLoginException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime date4Init) {
        // The three one-argument picker methods forward with null bounds, so they show an
        // unrestricted picker.
        return showDatePickerUiAction(date4Init, null, null);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime time4init) {
        return showTimePickerUiAction(time4init, null, null);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime date4Init) {
        return showDateTimePickerUiAction(date4Init, null, null);
    }

    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime date4Init, DateTime minDate, DateTime maxDate) {
        // The initial date is kept in a field because onDateSet builds its result from it, which
        // keeps the time of day of date4Init. For example, March 5 at 14:20 opens the picker on
        // month 2, day 5.
        this.mDate4Init = date4Init;
        int year = mDate4Init.getYear();
        int month = mDate4Init.getMonthOfYear() - 1;  // 选择器月份从0开始，joda从1开始
        int day = mDate4Init.getDayOfMonth();

        DatePickerDialog dpd = DatePickerDialog.newInstance(mOnDateSetListener, year, month, day);
        // Bounds are converted to Calendar only when present, so a null bound leaves that side of
        // the picker open.
        if (minDate != null) {
            dpd.setMinDate(minDate.toCalendar(Locale.SIMPLIFIED_CHINESE));
        }

        if (maxDate != null) {
            dpd.setMaxDate(maxDate.toCalendar(Locale.SIMPLIFIED_CHINESE));
        }

        // Cancelling sends UserCancelException as an error, so subscribers get onError and not
        // onCompleted.
        dpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (mPickDateSubscriber != null && !mPickDateSubscriber.isUnsubscribed()) {
                    mPickDateSubscriber.onError(new DateTimePickerView.UserCancelException());
                }
            }
        });

        // The dialog is shown before anyone subscribes. If the user picks a date before
        // subscription, mPickDateSubscriber is still null or an older subscriber, and the null
        // check in the listener drops the result.
        dpd.show(getFragmentManager(), "DatePickerUi");

        return Observable.create(new Observable.OnSubscribe<DateTime>() {
            @Override
            public void call(Subscriber<? super DateTime> subscriber) {
                // Each subscription replaces the stored subscriber, so only the latest one
                // receives the date or the cancel error.
                mPickDateSubscriber = subscriber;
            }
        });
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime time4init, DateTime minTime, DateTime maxTime) {
        // Like the date picker, the initial value is kept so that onTimeSet keeps the date part of
        // time4init. The final true argument opens the picker in 24-hour mode.
        this.mTime4Init = time4init;
        int hour = time4init.getHourOfDay();
        int min = time4init.getMinuteOfHour();

        TimePickerDialog tpd = TimePickerDialog.newInstance(mOnTimeSetListener,
            hour, min, true);
        if (minTime != null) {
            tpd.setMinTime(minTime.getHourOfDay(), minTime.getMinuteOfHour(), minTime.getSecondOfMinute());
        }

        if (maxTime != null) {
            // A max that is not after a non-null min is moved to one minute after the min. For
            // example, min 10:30 with max 10:30 gives a max of 10:31, so the picker still has a
            // selectable range.
            if (!maxTime.isAfter(minTime) && minTime != null) {
                maxTime = minTime.plusMinutes(1);
            }
            tpd.setMaxTime(maxTime.getHourOfDay(), maxTime.getMinuteOfHour(), maxTime.getSecondOfMinute());
        }

        // Cancelling reports UserCancelException to the stored time subscriber, as the date picker
        // does.
        tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (mPickTimeSubscriber != null && !mPickTimeSubscriber.isUnsubscribed()) {
                    mPickTimeSubscriber.onError(new DateTimePickerView.UserCancelException());
                }
            }
        });

        tpd.show(getFragmentManager(), "TimePickerUi");

        return Observable.create(new Observable.OnSubscribe<DateTime>() {
            @Override
            public void call(Subscriber<? super DateTime> subscriber) {
                // Each subscription replaces mPickTimeSubscriber, and onTimeSet writes to it
                // without a null check.
                mPickTimeSubscriber = subscriber;
            }
        });
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime dateTime, final DateTime minDateTime, final DateTime maxDateTime) {
        // The time picker opens only after a date is emitted, through flatMap. A cancelled date
        // picker sends its error down the chain, and no time picker is shown.
        return showDatePickerUiAction(dateTime, minDateTime, maxDateTime).flatMap(new Func1<DateTime, Observable<DateTime>>() {
            @Override
            public Observable<DateTime> call(DateTime dateTime) {
                // 生成时间范围，最小最大范围，开始与结束Time，取当天的最早时间与最晚时间
                final DateTime startTime = dateTime.withTime(0, 0, 0, 0);
                final DateTime endTime = dateTime.withTime(23, 59, 59, 999);
                final DateTime newStartTime = ((minDateTime != null && minDateTime.isAfter(startTime)) ?
                    minDateTime : startTime);
                final DateTime newEndTime = ((maxDateTime != null && maxDateTime.isBefore(endTime)) ?
                    maxDateTime : endTime);

                // The time picker starts at the picked date, which keeps the time of day of the
                // original dateTime argument.
                return showTimePickerUiAction(dateTime, newStartTime, newEndTime);
            }
        });
    }

    private Subscriber<? super DateTime> mPickDateSubscriber;
    /**
     * Starts as the current time, so the listener has a base value even before
     * showDatePickerUiAction sets it.
     */
    private DateTime mDate4Init = new DateTime();

    DatePickerDialog.OnDateSetListener mOnDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
            if (mPickDateSubscriber != null && !mPickDateSubscriber.isUnsubscribed()) {
                // The picker's month starts at 0 and Joda's at 1, so 1 is added back. For example,
                // monthOfYear 11 becomes December. The result is emitted, and then the stream
                // completes.
                mPickDateSubscriber.onNext(mDate4Init.withDate(year, monthOfYear + 1, dayOfMonth));
                mPickDateSubscriber.onCompleted();
            }
        }
    };

    private Subscriber<? super DateTime> mPickTimeSubscriber;
    private DateTime mTime4Init = new DateTime();
    TimePickerDialog.OnTimeSetListener mOnTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
            // Seconds come from the picker and milliseconds are reset to 0, while the date part
            // comes from mTime4Init.
            mPickTimeSubscriber.onNext(mTime4Init.withTime(hourOfDay, minute, second, 0));
            mPickTimeSubscriber.onCompleted();
        }
    };

    private void attachAppPageStarterPresenter() {
        // A new presenter is made for each activity instance and attached with this activity as
        // its AppPageStarterView.
        mAppPageStarterPresenter = new AppPageStarterPresenter();
        mAppPageStarterPresenter.attachView(this);
    }

    private void detachAppPageStarterPresenter() {
        mAppPageStarterPresenter.detachView(false);
    }

    public AppPageStarterPresenter getAppPageStarterPresenter() {
        return mAppPageStarterPresenter;
    }

    /**
     * Returns this activity, so callers can treat it as a plain Activity.
     */
    public Activity getActivity() {
        return this;
    }

    @Override
    public void startAppModule1_0Common(Uri uri) {
        // Dispatches on the URI path alone. Query parameters carry the arguments, and a path that
        // matches no case does nothing.
        switch (uri.getPath()) {
            case "/common/pdf":
                Uri mPuri = uri;
                String pdfUrl = mPuri.getQueryParameter("pdfUrl");
                RouterManger.CommonAppPage.Pdf.routerNavigation(mPuri.getQueryParameter("pdfTitle"), pdfUrl,
                    Boolean.parseBoolean(mPuri.getQueryParameter("isShowShareBtn")));
                break;
            case "/common/call":
                Uri cuUri = uri;
                String cuTitle = cuUri.getQueryParameter("title");
                String cuMessage = cuUri.getQueryParameter("message");
                String positiveBtnText = cuUri.getQueryParameter("positiveBtnText");
                // An empty or missing positiveBtnText falls back to the confirm string.
                // negativeBtnText has no fallback, and its null listener leaves the dialog to
                // close on its own.
                if (TextUtils.isEmpty(positiveBtnText)) positiveBtnText = getString(com.welbelia.fun.basemoudle.R.string.util_text_confirm);
                String negativeBtnText = cuUri.getQueryParameter("negativeBtnText");
                final String phone = cuUri.getQueryParameter("number");

                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle(cuTitle)
                    .setMessage(cuMessage);
                builder.setPositiveButton(positiveBtnText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callPhone(phone);
                    }
                });
                builder.setNegativeButton(negativeBtnText, null);
                showDialog(builder);
                break;
            case "/common/email":
                Uri iUri = uri;
                // The final argument to sendEmail is an empty string. address, title and bodyText
                // are passed as read, including null when a parameter is absent.
                SysRes.sendEmail(this,
                    iUri.getQueryParameter("address"),
                    iUri.getQueryParameter("title"),
                    iUri.getQueryParameter("bodyText"),
                    "");
                break;
            case "/common/appStore":
                Uri uaUri = uri;
                final String packageName = uaUri.getQueryParameter("packageName");
                String appName = uaUri.getQueryParameter("appName");
                // The title is built with appName directly. The dialog cannot be cancelled, so the
                // user must answer yes or no, and only yes opens the app by its package name.
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this)
                    .setTitle("閣下是否確認打開APP" + appName + "?")
                    .setCancelable(false)
                    .setPositiveButton(com.welbelia.fun.basemoudle.R.string.util_text_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SysRes.openAppByPackageName(AppBaseActivity.this, packageName);
                        }
                    })
                    .setNegativeButton(com.welbelia.fun.basemoudle.R.string.util_text_no, null);
                showDialog(builder1);
                break;
            case "/common/map":
                Uri mlUri = uri;
                String lng = mlUri.getQueryParameter("longitude");
                String lat = mlUri.getQueryParameter("latitude");
                RouterManger.CommonAppPage.Map.routerNavigation(
                    mlUri.getQueryParameter("addressName"),
                    lng,
                    lat,
                    mlUri.getQueryParameter("addressDetail"));
                break;
            case "/common/imageViewer":
                Uri iuUri = uri;
                String imageListStr = iuUri.getQueryParameter("imageListStr");
                // The imageListStr parameter is passed unparsed, and ImageModule reads the image
                // list from it.
                ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), imageListStr);
                break;
            case "/common/showLocalDialog":
                // The whole URI is forwarded, so LocalDialogMsgActivity reads its own parameters.
                LocalDialogMsgActivity.start(this, uri);
                break;
            case "/common/qrScanner":
                qrScanner();
                break;
            case "/common/closeCurrentPage":
                finish();
                break;
        }
    }

    @Override
    public void startAppModule1_1HongkongCommon(Uri uri) {
        // Each known path calls the matching RouterManger page with no arguments, except the login
        // page, which receives the returnUrl query parameter. An unknown path is ignored.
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
        }

    }

    @Override
    public void startAppModule1_2MainlandCommon(Uri uri) {

    }

    @Override
    public void startAppModule2_1GoShopEcommerce(Uri uri) {

    }

    @Override
    public void startAppModule2_2hkOldMerchant(Uri uri) {

    }

    @Override
    public void startAppModule2_3ClubBooking(Uri uri) {

    }

    @Override
    public void startAppModule2_4Announce(Uri uri) {

    }

    @Override
    public void startAppModule2_5UniversalAnnounce(Uri uri) {

    }

    @Override
    public void startAppModule2_6EasyLife(Uri uri) {

    }

    @Override
    public void startAppModule2_7PatrolTask(Uri uri) {

    }

    @Override
    public void startAppModule2_8EasyActivity(Uri uri) {

    }

    @Override
    public void startAppModule2_9EasyMeeting(Uri uri) {

    }

    @Override
    public boolean startAppModule3_projectCustom(Uri uri) {
        // A defined route is opened through SchemeFilterActivity, and false is returned whether or
        // not the route matched.
        if (RouterManger.isRouteDefinedPage(uri)) {
            SchemeFilterActivity.start(getContext(), uri);
        }

        return false;
    }

    @Override
    public void startWebPage(Uri uri) {
        // A Language parameter is added only when it is absent, so one already in the URI, even an
        // empty one, is kept. Its value is one of three codes chosen by AppConfiguration from the
        // current language mode.
        if (uri.getQueryParameter("Language") == null) {
            String Language = AppConfiguration.chooseObj8LanguageMode("3", "2", "1");
            uri = uri.buildUpon().appendQueryParameter("Language", Language).build();
        }

        MyWebViewActivity.start(this, uri.toString());
    }

    public boolean startGiftModulePage(Uri uri) {
        // This method and the five like it below return false for any URI without opening a page.
        return false;
    }

    public boolean startGiftRedemptRecordModulePage(Uri uri) {
        return false;
    }

    public boolean startCICCoinModulePage(Uri uri) {
        return false;
    }

    public boolean startAccessControlModulePage(Uri uri) {
        return false;
    }

    public boolean startLeaseProductModulePage(Uri uri)
    {
        return false;
    }

    public boolean startLeaseRecordModulePage(Uri uri)
    {
        return false;
    }

    @Override
    public void openWeb(String url) {
        // openWeb passes the URL string as it is, while startWebPage may first add the Language
        // parameter.
        MyWebViewActivity.start(getActivity(), url);
    }

    @Override
    public void openHtmlContent(String header, String content) {
        MyWebViewActivity.start4htmlContent(getActivity(), header, content);
    }

    @Override
    public void showIdentityInvalidationUiAction(String message) {
    }


    @Override
    public void showPermissionRejectUiAction(final String message) {
    }

    private void qrScanner() {
    }
}
