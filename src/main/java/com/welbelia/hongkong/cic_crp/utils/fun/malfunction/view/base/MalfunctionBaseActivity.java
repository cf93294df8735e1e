/*
 * Hosts the malfunction-reporting pages. It answers account-state events (kick-out, missing
 * permission, invalid identity, login needed) with messages or lazily built dialogs, and hands
 * logout, home, map, page and login navigation to the module's container app. It also shows date
 * and time picker dialogs whose choices come back as Observables. Picks travel from the dialog
 * listeners to subscriber fields that are set when the returned Observable is subscribed, and the
 * combined picker chains the date Observable into the time one. Fragments register through
 * setCurrentFragment and are held weakly, and closeCurrentPage either pops the support back stack
 * or finishes the activity.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.MapOpenView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionClerk;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.CrpMalfunctionPageStarterView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionBaseView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionContainerView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionTitleBarView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Locale;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

import rx_activity_result.Result;

/**
 * 报障模块基本类,统一了Activity的执行过程
 */
public class MalfunctionBaseActivity extends CaBaseActivity implements
		UserBadAuthorityView<UserInterface>, DateTimePickerView,
		DateTimePickerView1, MapOpenView, CrpMalfunctionPageStarterView,
		MalfunctionContainerView {

	////	ui
	private AlertDialog mKickOutDialog;
	/**
	 * Each dialog is built on first use and then reused, so its text and buttons are fixed by the
	 * first call that creates it.
	 */
	private AlertDialog mPermissionRejectDialog;
	private AlertDialog mTipLoginDialog;

	/**
	 * Back-stack depth at or below which closeCurrentPage finishes the activity instead of popping
	 * a page; it is public static and not final, so a change affects every instance.
	 */
	public static int BACK_STACK_ENTRY_COUNT = 1;	//// fragment回退页面默认值
	/**
	 * Held weakly so this activity does not keep a fragment alive; null until a fragment
	 * registers, and replaced by each later registration.
	 */
	private WeakReference<MalfunctionBaseView> mCurrentFragmentWeakRef;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public MalfunctionClerk getUser_2() throws UserNotLoginException {
		// Throws rather than returning null, so callers get either a clerk or an exception.
		MalfunctionClerk instance = MalfunctionModule.getInstance().getUser();
		if (instance == null) {
			throw new UserNotLoginException("不存在职员对象MalfunctionClerk");
		}
		return instance;
	}

	@Override
	public void showKickOutUiAction(String functionName) {
		// No dialog here: after the message the user is logged out and sent home at once.
		showInfo(R.string.malfunction_account_past_due);
		req2ConfirmKickOut();
	}

	private void showDialog4KickOut(String title, String content, boolean cancelable){
		// Built once, so the title, content and cancelable flag of the first call stay for later
		// shows; confirming runs logout and then home.
		if(null == mKickOutDialog){
			mKickOutDialog = new AlertDialog.Builder(getContext())
					.setTitle(title)
					.setMessage(content)
					.setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							req2ConfirmKickOut();
						}
					})
					.setCancelable(cancelable)
					.create();
		}
		mKickOutDialog.show();
	}

	private void req2ConfirmKickOut() {
		// Logout runs before home navigation; both go through the container app with this activity
		// as the context.
		dealLogout();
		backHome();
	}

	private void dealLogout() {
		MalfunctionModule.getInstance().getMalfunctionContainerApp().dealLogout(this);
	}

	@Override
	public void showPermissionRejectUiAction(String functionName) {
		showDialog4PermissionReject();
	}

	private void showDialog4PermissionReject() {
		// Not cancelable, so the only way out is confirm, which goes home without logging out.
		if(null == mPermissionRejectDialog){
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
		}
		mPermissionRejectDialog.show();
	}

	private void backHome() {
		MalfunctionModule.getInstance().getMalfunctionContainerApp().backHomeUi(this);
	}

	@Override
	public void showIdentityInvalidationUiAction(String functionName) {
		// Content is null and the dialog can't be cancelled, so confirming (logout, then home) is
		// the only exit.
		showDialog4KickOut(getString(R.string.utils_User_tips_Invalid_account), null, false);
	}

	@Override
	public Observable<UserInterface> showUserLoginUiAction() {
		MalfunctionClerk instance = MalfunctionModule.getInstance().getUser();
		// A clerk that is already present is emitted at once; otherwise a hint is shown and the
		// login UI's MalfunctionClerk result is mapped to UserInterface to fit the return type.
		if (instance != null) {
			return Observable.just(instance);
		}
		showInfo(getString(R.string.util_text_login_first));
		return MalfunctionModule.getInstance().getMalfunctionContainerApp().startLoginUi4ResultObservable(this)
				.map(new Func1<MalfunctionClerk, UserInterface>() {
					@Override
					public UserInterface call(MalfunctionClerk malfunctionClerk) {
						return malfunctionClerk;
					}
				});
	}

	@Override
	public void showUserNoExistUiAction() {
		showDialog4TipLogin();
	}

	private void showDialog4TipLogin() {
		// Not cancelable; Cancel logs out and returns home, and Confirm calls req2ComfirmTipLogin.
		if(null == mTipLoginDialog){
			mTipLoginDialog = new AlertDialog.Builder(getContext())
					.setTitle(R.string.utils_User_tips_are_you_going_to_log_in)
					.setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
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

	private void req2ComfirmTipLogin() {
		//TODO 确认要登录时
	}

	/**
	 * ======================== DateTimePickerView ============================
	 */

	@Override
	public Observable<DateTime> showDatePickerUiAction(DateTime time) {
		// The single-argument forms pass null bounds, meaning no minimum or maximum.
		return showDatePickerUiAction(time, null, null);
	}

	@Override
	public Observable<DateTime> showTimePickerUiAction(DateTime time) {
		return showTimePickerUiAction(time, null, null);
	}

	@Override
	public Observable<DateTime> showDateTimePickerUiAction(DateTime time) {
		return showDateTimePickerUiAction(time, null, null);
	}

	@Override
	public Observable<DateTime> showDatePickerUiAction(DateTime time, DateTime from, DateTime to) {
		//// 设置弹窗
		mDate4Init = time == null ? DateTime.now() : time;
		// mDate4Init is kept so the picked value keeps this time of day, because the listener's
		// withDate swaps only year, month and day; a null time starts from now.
		int year = mDate4Init.getYear();
		// Example: March is 3 in joda-time and is passed to the dialog as 2, and the listener adds
		// 1 back.
		int month = mDate4Init.getMonthOfYear() - 1;	/// 月份减1
		int day = mDate4Init.getDayOfMonth();
		DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(mOnDateSetListener, year, month, day);
		// Each bound is applied only when given; from and to set the earliest and latest pickable
		// day.
		if (from != null) {
			Calendar c = from.toCalendar(Locale.SIMPLIFIED_CHINESE);
			datePickerDialog.setMinDate(c);
		}
		if (to != null) {
			Calendar c = to.toCalendar(Locale.SIMPLIFIED_CHINESE);
			datePickerDialog.setMaxDate(c);
		}
		// Cancelling becomes onError with UserCancelException, so subscribers see a cancel as an
		// error, not as an empty completion.
		datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				if (mPickDateSubscriber != null && !mPickDateSubscriber.isUnsubscribed()) {
					mPickDateSubscriber.onError(new DateTimePickerView.UserCancelException());
				}
			}
		});
		// The dialog is shown now, at call time, and the tag lets onResume find it again.
		datePickerDialog.show(getFragmentManager(), "DatePickerUi");
		//// 返回订阅信息
		return Observable.create(new Observable.OnSubscribe<DateTime>() {
			@Override
			public void call(Subscriber<? super DateTime> subscriber) {
				// The subscriber is stored only on subscribe. A pick made before anyone subscribes
				// finds it null and is dropped, and a second subscription replaces the first.
				mPickDateSubscriber = subscriber;
			}
		});
	}

	@Override
	public Observable<DateTime> showTimePickerUiAction(DateTime time, DateTime from, DateTime to) {
		//// 设置弹窗
		mTime4Init = time == null ? DateTime.now() : time;
		// A null time starts from now; mTime4Init keeps the date and zone for the listener.
		int hour = mTime4Init.getHourOfDay();
		int minute = mTime4Init.getMinuteOfHour();
		// The true flag asks for the 24-hour layout.
		TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(mOnTimeSetListener, hour, minute, true);
		if (from != null) {
			// Only the clock fields of from and to are used, so their dates play no part in this
			// dialog.
			timePickerDialog.setMinTime(from.getHourOfDay(), from.getMinuteOfHour(), from.getSecondOfMinute());
		}
		if (to != null) {
			timePickerDialog.setMaxTime(to.getHourOfDay(), to.getMinuteOfHour(), to.getSecondOfMinute());
		}
		timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				if (mPickTimeSubscriber != null && !mPickTimeSubscriber.isUnsubscribed()) {
					mPickTimeSubscriber.onError(new DateTimePickerView.UserCancelException());
				}
			}
		});
		timePickerDialog.show(getFragmentManager(), "TimePickerUi");
		//// 返回订阅信息
		return Observable.create(new Observable.OnSubscribe<DateTime>() {
			@Override
			public void call(Subscriber<? super DateTime> subscriber) {
				mPickTimeSubscriber = subscriber;
			}
		});
	}

	@Override
	public Observable<DateTime> showDateTimePickerUiAction(DateTime time, final DateTime from, final DateTime to) {
		// flatMap opens the time dialog only after a date is emitted; a cancelled date dialog
		// errors the chain, and no time dialog appears.
		return showDatePickerUiAction(time, from, to)
				.flatMap(new Func1<DateTime, Observable<DateTime>>() {	//// 建立连接关系
					@Override
					public Observable<DateTime> call(DateTime dateTime) {
						//// 设置默认值
						DateTime fromTimeLimit = dateTime.withTime(0, 0, 0, 0);
						// The bounds start as the whole picked day, 00:00:00.000 to 23:59:59.999.
						DateTime toTimeLimit = dateTime.withTime(23, 59, 59, 999);
						//// 设置最大值、最小值
						if (from != null && from.isAfter(fromTimeLimit)) {
							fromTimeLimit = from;
						}
						if (to != null && to.isBefore(toTimeLimit)) {
							toTimeLimit = to;
						}
						//// 选择时分秒
						return showTimePickerUiAction(dateTime, fromTimeLimit, toTimeLimit);
					}
				});
	}


	////	对象对照表
	private DateTime mDate4Init = new DateTime();	//// 初始化时间
	private Subscriber<? super DateTime> mPickDateSubscriber;	//// 保存pick时间状态
	/**
	 * Drops the pick when no subscriber is live; otherwise it emits one date and completes, so
	 * each Observable yields at most one value.
	 */
	DatePickerDialog.OnDateSetListener mOnDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
			if (mPickDateSubscriber != null && !mPickDateSubscriber.isUnsubscribed()) {
				//// joda-time 的默认月份:1 ~ 12 月
				//// DatePicker 的默认月份:   0 ~ 11 月
				DateTime btime = mDate4Init.withDate(year, monthOfYear + 1, dayOfMonth);
				mPickDateSubscriber.onNext(btime);
				mPickDateSubscriber.onCompleted();	//// 完成一次pick事件
			}
		}
	};
	private DateTime mTime4Init = new DateTime();	//// 初始化时间
	private Subscriber<? super DateTime> mPickTimeSubscriber;	//// 保存pick时间状态
	TimePickerDialog.OnTimeSetListener mOnTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
			// Seconds come from the dialog and milliseconds are zeroed; the date part and zone
			// come from mTime4Init.
			DateTime atime = mTime4Init.withTime(hourOfDay, minute, second, 0);
			// Like the date listener, this one checks for null or for an unsubscribed
			// subscriber before calling it.
			if (mPickTimeSubscriber != null && !mPickTimeSubscriber.isUnsubscribed()) {
				mPickTimeSubscriber.onNext(atime);
				mPickTimeSubscriber.onCompleted();
			}
		}
	};

	/**
	 * 判断是否为同一日
	 * @param a
	 * @param b
	 * @return 返回true表示为同一日，否则 false
	 */
	private boolean sameDay(DateTime a, DateTime b){
		// Year plus day-of-year identifies a calendar day, with each value read in its own zone.
		return a.getYear() == b.getYear() && a.getDayOfYear() == b.getDayOfYear();
	}

	@Override
	public void onResume() {
		super.onResume();
		//// 监听dialog事件重置
		DatePickerDialog datePickerDialog = (DatePickerDialog) getFragmentManager().findFragmentByTag("DatePickerUi");
		TimePickerDialog timePickerDialog = (TimePickerDialog) getFragmentManager().findFragmentByTag("TimePickerUi");
		if(timePickerDialog != null){
			timePickerDialog.setOnTimeSetListener(mOnTimeSetListener);
		}
		if(null != datePickerDialog) {
			datePickerDialog.setOnDateSetListener(mOnDateSetListener);
		}
	}



	//// MapOpenView
	@Override
	public void openMap(String companyName, double lat, double lng, String address) {
		// Map and app-page requests are passed to the container app with this activity as the
		// context.
		MalfunctionModule.getInstance().getMalfunctionContainerApp().startMapUi(this, companyName, lat, lng, address);
	}



	@Override
	public <T extends Fragment> Observable<Result<T>> showAppPage(Context context, T page, Uri pageUri) {
		return MalfunctionModule.getInstance().getMalfunctionContainerApp().startAppPage(this, page, pageUri);
	}

	@Override
	public void exitOtModule() {
	}



	@Override
	public void setCurrentFragment(MalfunctionBaseView v) {
		// Fragments call this from onViewCreated, so the fragment whose view was created last
		// becomes current.
		mCurrentFragmentWeakRef = new WeakReference<MalfunctionBaseView>(v);
	}

	/**
	 * 镶嵌 fragment 活动相关
	 */

	private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go only to a registered fragment that is still reachable; otherwise nothing
		// happens.
		if (null == mCurrentFragmentWeakRef) {
			return;
		}
		MalfunctionBaseView f = mCurrentFragmentWeakRef.get();
		if (null != f) {
			f.onActivityResult(requestCode, resultCode, data);
		}
	}

	private boolean callOnBackPressed() {
		if (null != mCurrentFragmentWeakRef) {
			MalfunctionBaseView f = mCurrentFragmentWeakRef.get();
			// True only when a live fragment handled back itself; false when there is none or it
			// declined.
			if (null != f && f.onBackPressed()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void pageBack() {
		closeCurrentPage();
	}

	public void closeCurrentPage() {
		//// 判断是不是最后一个fragment，如果是就关闭
		if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
			finish();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void goBackPage(int num) {
	}

	@Override
	public MalfunctionTitleBarView getMalfunctionToolBarView() {
		return null;
	}


}
