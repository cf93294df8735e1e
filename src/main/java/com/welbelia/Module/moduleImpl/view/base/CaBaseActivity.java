/*
 * Base AppCompat activity that sets up a skin-aware delegate and a locale-wrapped base context. It
 * gives subclasses ready-made dialogs, toasts, phone calls, a location requirement check and
 * calendar writes. On Android 8.0 with a translucent or floating theme, it clears the fixed screen
 * orientation before super.onCreate and drops later orientation requests. Activity and permission
 * results go first to eventSource, which feeds the lazily built requirement behind
 * getLocationPermissionObservable; only results it does not take reach the superclass. Calendar
 * operations ask for runtime permissions through RxPermissions and then work on the system
 * calendar provider.
 */
package com.welbelia.Module.moduleImpl.view.base;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.provider.CalendarContract;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.app.SkinAppCompatDelegateImpl;

import com.welbelia.Module.bean.calendar.CalendarEventInter;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.view.cases.LocationPermissionCase;
import com.welbelia.Module.moduleImpl.view.cases.LocationServicesCase;
import com.welbelia.Module.moduleImpl.view.cases.NetworkCase;
import com.welbelia.Module.moduleImpl.view.inter.CalendarEventView;
import com.welbelia.Module.moduleImpl.view.inter.LocationPermissionView;
import com.welbelia.Module.moduleImpl.view.inter.PhoneCallView;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.PhoneHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.resource.WrappedPrintStream;
import com.welbelia.utils.serverrequest.TranProgressDialog;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;

import ru.noties.requirements.BuildUtils;
import ru.noties.requirements.EventDispatcher;
import ru.noties.requirements.EventSource;
import ru.noties.requirements.Payload;
import ru.noties.requirements.Requirement;
import ru.noties.requirements.RequirementBuilder;

import rx.Observable;
import rx.functions.Func1;

public class CaBaseActivity extends AppCompatActivity
        implements BaseView,
        PhoneCallView,
        LocationPermissionView,
        CalendarEventView {

    /**
     * Log tag and format for the page-jump trace written by printPathsLog; the format's %s
     * receives the activity's simple class name.
     */
    private final static String TAG_PageJump = "Path.PageJump";
    private final static String LOG_PageJump = "=== 頁面跳轉 當前跳轉到Activity頁面：%s，路徑如下 ";
    /**
     * Built once by ensureRequirement and reused by every later location check.
     */
    private Requirement requirement;
    /**
     * Receives the activity and permission results forwarded by onActivityResult and
     * onRequestPermissionsResult. This lets the requirement's cases see the answers to the screens
     * and prompts they open.
     */
    private final EventSource eventSource = EventSource.create();

    @Override
    public AppCompatDelegate getDelegate() {
        // Hands AppCompat a skin-aware delegate for this activity instead of the default one.
        return SkinAppCompatDelegateImpl.get(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

         // Only API 26 exactly is handled. The fix runs before super.onCreate, so the recorded
         // orientation is already unspecified when the base Activity's onCreate reads it.
         if (Build.VERSION.SDK_INT
                == Build.VERSION_CODES.O
                && isTranslucentOrFloating()) {
            boolean result = fixOrientation();
            L.i(true, "CaBaseActivity", "onCreate fixOrientation when Oreo, result = " + result);
        }

        printPathsLog();

        super.onCreate(savedInstanceState);
    }

    /**
     * 8.0的系统透明主题host Activity的修复方法
     */
    private boolean fixOrientation() {
        try {
            // Writes straight into the Activity's private mActivityInfo through reflection. If the
            // field is absent or inaccessible, the error is logged and false is returned, and
            // onCreate only logs that result.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            // The translucent activity no longer asks for a fixed orientation.
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            L.e(e);
        }
        return false;
    }

    /**
     * 判断该主题是否有该属性
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the internal Window styleable array, resolves those attributes from this
            // activity's theme and passes them to the hidden static
            // ActivityInfo.isTranslucentOrFloating. Any reflection failure is logged and treated
            // as false, so neither orientation workaround applies.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            L.e(e);
        }
        return isTranslucentOrFloating;
    }

    /**
     * 8.0透明主题悬浮Activity上修复 setRequestedOrientation 不能设置当前屏幕方向的Bug
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {

        // The theme check repeats its reflection on every call. On API 26 with such a theme the
        // request is dropped without error; otherwise it goes to the superclass.
        if (Build.VERSION.SDK_INT
                == Build.VERSION_CODES.O
                && isTranslucentOrFloating()) {
            L.i(true, "CaBaseActivity", "avoid calling setRequestedOrientation when Oreo.");
            return;
        }

        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so wrapping the base context here makes every
        // resource lookup of this activity use the locale from getLanguageMode.
        super.attachBaseContext(updateResources(newBase, getLanguageMode()));
    }

    protected void attachBaseContext2(Context newBase) {
        // Passes the base context to the superclass unchanged, without the locale wrapping done by
        // attachBaseContext.
        super.attachBaseContext(newBase);
    }

    public static Context updateResources(Context context, Locale local) {
        Resources res = context.getResources();
        Configuration conf = res.getConfiguration();
        // Callers must use the returned context. From API 17 it is a new configuration context;
        // only below API 17 is the passed context itself returned, after its resources are updated
        // in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Android 7.0 以及之后的系统；需要重新创建Context
            conf.setLocale(local);
            conf.setLocales(new LocaleList(local));
            context = context.createConfigurationContext(conf);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Android 4.2 以及之后的系统
            conf.setLocale(local);
            context = context.createConfigurationContext(conf);
        } else {
            // Android 4.2 之前的系统
            conf.locale = local;
            res.updateConfiguration(conf, res.getDisplayMetrics());
        }
        return context;
    }

    /**
     * 交易进度显示框
     */
    private TranProgressDialog mTranProgressDialog;
    /**
     * 公共消息显示模态框
     */
    private AlertDialog mCommonMessageDialog;

    @Override
    public void showLoadingDialog(boolean cancelable) {
        try {
            // The dialog is created on the first call and reshown afterwards. The cancelable flag
            // is applied only at creation, so later calls keep the first value. Failures are
            // logged, not thrown.
            if (mTranProgressDialog == null) {
                mTranProgressDialog = TranProgressDialog.show(this);
                mTranProgressDialog.setCancelable(cancelable);
            } else {
                mTranProgressDialog.show();
            }
        } catch (Exception e) {
            L.e(e);
        }
    }

    @Override
    public void dismissLoadingDialog() {
        try {
            // Does nothing before the first showLoadingDialog; failures are logged.
            if (mTranProgressDialog != null) {
                mTranProgressDialog.dismiss();
            }
        } catch (Exception e) {
            L.e(e);
        }
    }

    /**
     * 显示一个普通对话框
     */
    @Override
    public void showDialog(String content) {
        // A null title gives a dialog with no title, only the message and the confirm button.
        showDialog(null, content);
    }

    @Override
    public void showDialog(String title, String content) {
        showDialog4CommonMessage(title, content);
    }

    private void showDialog4CommonMessage(String title, String content) {
        // Each call builds a new dialog and overwrites mCommonMessageDialog without dismissing the
        // earlier one, so hideDialog reaches only the latest. The confirm button has no listener,
        // so pressing it just closes the dialog.
        mCommonMessageDialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(com.welbelia.utils.R.string.util_text_confirm, null)
                .create();
        mCommonMessageDialog.show();

        SysRes.showMethodPathInLogCat("Path.showDialog", "調起Dialog", "showDialog4CommonMessage");
    }

    @Override
    public void showDialog(AlertDialog.Builder builder) {
        showDialog4Common(builder);
    }

    private void showDialog4Common(AlertDialog.Builder builder) {
        // Replaces mCommonMessageDialog the same way as showDialog4CommonMessage, with the
        // caller's builder deciding title, message and buttons.
        mCommonMessageDialog = builder
                .create();
        mCommonMessageDialog.show();

        SysRes.showMethodPathInLogCat("Path.showDialog", "調起Dialog", "showDialog4Common");
    }

    @Override
    public void hideDialog() {
        // Does nothing when no common dialog exists or it is no longer showing.
        if (mCommonMessageDialog != null && mCommonMessageDialog.isShowing()) {
            mCommonMessageDialog.dismiss();
        }
    }

    /**
     * 显示一个普通信息提示信息<br/>
     * 字符串资源库中的键值
     */
    public void showInfo(int messageResourceKey) {
        showInfo(getString(messageResourceKey));
    }

    /**
     * 显示一个普通信息提示信息<br/>
     */
    @Override
    public void showInfo(String message) {
        Toast.Short(this, message);
    }

    /**
     * 显示业务错误信息
     */
    @Override
    public void showWarning(String message) {
        // Warnings and errors use the same Toast.Short call as showInfo.
        Toast.Short(this, message);
    }

    /**
     * 显示异常错误信息
     */
    @Override
    public void showError(String message) {
        Toast.Short(this, message);
    }

    /**
     * 取资源字符串
     */
    @Override
    public String getResourceString(int resourceId) {
        return getString(resourceId);
    }


    @Override
    public String getResourceString(int resourceId, Object... formatArgs) {
        return getString(resourceId, formatArgs);
    }

    protected Locale getLanguageMode() {
        // Read from the BaseAppConfiguration singleton during attachBaseContext, before onCreate;
        // subclasses can override it to pick another locale.
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    @Override
    public void callPhone(String phoneNumber) {
        PhoneHelper.callPhone(this, phoneNumber);
    }

    @Override
    public void callPhone(Uri phoneNumberUri) {
        // Expects a hierarchical URI with a number query parameter, so a query of number=123 dials
        // 123. Without that parameter, null is passed on to PhoneHelper.
        String phoneNumber = phoneNumberUri.getQueryParameter("number");
        PhoneHelper.callPhone(this, phoneNumber);
    }

    private void printPathsLog() {
        L.e(TAG_PageJump, "《《《=====================================================================================================");
        L.e(TAG_PageJump, "===");
        L.e(TAG_PageJump, LOG_PageJump, this.getClass().getSimpleName());

        // Frames are walked from the outermost caller inward, and the walk ends at the first frame
        // whose class is exactly CaBaseActivity; subclass frames carry their own class name and
        // are still listed. Only frames from the shared library package, or from this app's
        // package with any .debug removed, are printed.
        StackTraceElement elements[] = Thread.currentThread().getStackTrace();
        final String currActivityClassPathName = CaBaseActivity.class.getName();
        synchronized (new WrappedPrintStream(System.out).lock()) {
            for (int i = elements.length - 1; i >= 0; i--) {
                StackTraceElement element = elements[i];
                if(currActivityClassPathName.equals(element.getClassName())) {
                    return;
                }
                String classPathName = element.getClassName();
                String appSelfPackageName = getContext().getPackageName().replace(".debug","");
                //只显示本公司类库及本应用包里的调用路径
                if (classPathName.startsWith("com.welbelia")
                        || classPathName.startsWith(appSelfPackageName)) {
                    L.i("\t" + TAG_PageJump  + "  at " + element);
                }
            }
        }

        L.e(TAG_PageJump, "===");
        L.e(TAG_PageJump, "=====================================================================================================》》》");
    }

    @Override
    public Observable<Boolean> getLocationPermissionObservable() {
        // Each subscription runs a new validation of the cached requirement. The Observable emits
        // one value, true when every case passes and false otherwise, then completes.
        ensureRequirement();
        return Observable.create(subscriber -> requirement.validate(new Requirement.Listener() {
            @Override public void onRequirementSuccess() {
                L.e("requirements", "success");
                subscriber.onNext(true);
                subscriber.onCompleted();
            }

            @Override public void onRequirementFailure(final Payload payload) {
                L.e("requirements", "failure");
                subscriber.onNext(false);
                subscriber.onCompleted();
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // eventSource gets the first look, and a result it reports as handled never reaches the
        // superclass.
        if (!eventSource.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!eventSource.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void ensureRequirement() {
        if (requirement != null) {
            return;
        }

        // Cases are checked in this order: network, then runtime location permission only on API
        // 23 and up (earlier versions grant it at install), then location services.
        requirement = RequirementBuilder.create(EventDispatcher.create(this), eventSource)
                .add(new NetworkCase())
                .addIf(BuildUtils.isAtLeast(Build.VERSION_CODES.M), new LocationPermissionCase())
                .add(new LocationServicesCase())
                .build();
    }

    @Override
    public Observable<ArrayList<Long>> insertCalendarEvent(List<CalendarEventInter> calendarEvents) {
        // RxPermissions emits one Boolean for both permissions together, true only if both are
        // granted. Events are inserted in list order and their IDs returned in the same order. A
        // failed insert throws inside map, which the Observable delivers as an error, and events
        // already inserted stay in the calendar.
        return  RxPermissions
                .getInstance(getContext())
                .request(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
                .map(new Func1<Boolean, ArrayList<Long>>() {
                    @Override
                    public ArrayList<Long> call(Boolean aBoolean) {
                        ArrayList<Long> eventIDs = new ArrayList<>();
                        // Without the calendar permission nothing is inserted and the list is empty.
                        if (!aBoolean) {
                            return eventIDs;
                        }
                        for (CalendarEventInter calendarEvent : calendarEvents) {
                            long eventID = insertCalendarEvent1(calendarEvent.getTitle(),
                                    calendarEvent.getStartDateTime(),
                                    calendarEvent.getEndDateTime(),
                                    calendarEvent.getDescription(),
                                    calendarEvent.getLocation(),
                                    calendarEvent.getReminderMinutes(),
                                    calendarEvent.isAllDay()
                            );
                            eventIDs.add(eventID);
                        }
                        return eventIDs;
                    }
                });
    }

    private long insertCalendarEvent1(String title,
                                      DateTime startDateTime,
                                      DateTime endDateTime,
                                      String description,
                                      String location,
                                      int reminderMinutes,
                                      boolean isAllDay) {
        // Inserts the event row first, then a reminder row tied to it by the ID parsed from the
        // last path segment of the returned URI. For an event URI ending in 42, the reminder gets
        // EVENT_ID 42 and alerts reminderMinutes before the start. The event uses the device's
        // default time zone, and HAS_ALARM is set because a reminder follows every successful
        // event insert.
        long startMillis = startDateTime.getMillis();
        long endMillis = endDateTime.getMillis();
        String calendarUri = "content://com.android.calendar/events";
        Uri uri = Uri.parse(calendarUri);
        ContentResolver cr = getContext().getContentResolver();
        TimeZone tz = TimeZone.getDefault();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.DTSTART, startMillis);
        values.put(CalendarContract.Events.DTEND, endMillis);
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DESCRIPTION, description);
        // Events go into the first calendar the app can write to, else calendar id 1.
        values.put(CalendarContract.Events.CALENDAR_ID, getWritableCalendarId(cr));
        values.put(CalendarContract.Events.ALL_DAY, isAllDay ? 1 : 0);
        values.put(CalendarContract.Events.EVENT_LOCATION, location);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, tz.getID());
        values.put(CalendarContract.Events.HAS_ALARM, 1);

        Uri eventUri = cr.insert(uri, values);
        if (eventUri == null) {
            throw new IllegalStateException("Calendar event was not inserted");
        }
        String reminderUriString = "content://com.android.calendar/reminders";
        ContentValues reminders = new ContentValues();
        Uri reminderUri = Uri.parse(reminderUriString);
        long id = Long.parseLong(eventUri.getLastPathSegment());
        reminders.put(CalendarContract.Reminders.EVENT_ID, id);
        reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        reminders.put(CalendarContract.Reminders.MINUTES, reminderMinutes);
        cr.insert(reminderUri, reminders);
        return id;
    }

    static long getWritableCalendarId(ContentResolver cr) {
        // Filters calendars by CALENDAR_ACCESS_LEVEL at or above CAL_ACCESS_CONTRIBUTOR. The
        // fallback of 1 also covers a query that returns no cursor, and the cursor is closed in
        // the finally block.
        Cursor cursor = cr.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " >= " + CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR,
                null, null);
        if (cursor == null) {
            return 1L;
        }
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 1L;
        } finally {
            cursor.close();
        }
    }

    // Get calandar events uri for the running SDK.
    private String getCalendarUriBase(Activity act) {

        if (Integer.parseInt(android.os.Build.VERSION.SDK) >= 8) {
            return "content://com.android.calendar/events";
        }

        return "content://calendar/events";

    }

    @Override
    public Observable<Integer> updateCalendarEvent(final long eventID, final ContentValues values) {
        return RxPermissions
                .getInstance(getContext()).request(Manifest.permission.WRITE_CALENDAR)
                .map(new Func1<Boolean, Integer>() {
                    @Override
                    public Integer call(Boolean aBoolean) {
                        // Resolves to the number of rows the provider updated for this event ID,
                        // normally 1, or 0 if the ID no longer exists.
                        return getContentResolver().update(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventID), values, null, null);
                    }
                });
    }

    @Override
    public Observable<Integer> deleteCalendarEvent(final long eventID) {
        return  RxPermissions
                .getInstance(getContext())
                .request(Manifest.permission.WRITE_CALENDAR)
                .map(new Func1<Boolean, Integer>() {
                    @Override
                    public Integer call(Boolean aBoolean) {
                        // Resolves to the number of deleted rows, 0 when no event has that ID.
                        return getContentResolver().delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventID), null, null);
                    }
                });
    }

    @Override
    public Context getContext() {
        // The activity serves as its own context for the permission, calendar and logging helpers.
        return this;
    }

    public void showUserOffLineView(String offLineReason) {
    }
}
