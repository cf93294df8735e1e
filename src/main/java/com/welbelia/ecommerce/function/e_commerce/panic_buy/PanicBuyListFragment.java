/*
 * Shows one time slot of a timed-sale product list in a pull-to-refresh scroll view, with a
 * countdown label and a reminder toggle for each product. onAttach reads the page position and
 * slot times from the arguments and the cached slot list, then builds the MultiPageHelper whose
 * request fetches that slot's products; onCreateView finds the views and starts the first load.
 * Each server reply is parsed into the product list, which rebuilds the adapter and, on first use,
 * starts a CountDownTimer whose finish or slot boundary asks the host, through OnFragmentCallBack,
 * to refresh. Reminder toggles go to the server and to a preference-backed counter that schedules
 * or removes a local notification for the slot.
 */
package com.welbelia.ecommerce.function.e_commerce.panic_buy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ECommerceBaseFragment;
import com.welbelia.ecommerce.function.e_commerce.ECommerceFragmentBuilder;
import com.welbelia.ecommerce.function.e_commerce.ECommerceServerInterface;
import com.welbelia.ecommerce.function.e_commerce.bean.PanicBuyBean;
import com.welbelia.ecommerce.function.e_commerce.bean.PanicBuyGroupBean;
import com.welbelia.ecommerce.function.e_commerce.bean.PanicBuyListBean;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.FlashSaleDataManager;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.bean.LimitTimeListBean;
import com.welbelia.ecommerce.function.e_commerce.product_detail.EcProductDetailFragment;
import com.welbelia.ecommerce.function.e_commerce.util.ServerResultHandler;
import com.welbelia.ecommerce.function.e_commerce.util.ToastUtil;
import com.welbelia.utils.helper.Helper_SpV2;
import com.welbelia.mainland.publibs.layout_manager.HsaLinearLayoutManager;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterException;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.mainland.publibs.serverrequest.MultiPageHelper;
import com.welbelia.mainland.publibs.serverrequest.RequestStatus;
import com.welbelia.mainland.publibs.view.NonFocusingPtrScrollView;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.OnReceiveHttpSuccResultListener;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONObject;

/***
 * 
* @ClassName: PanicBuyListFragment
* @Description: 限时购商品列表显示
*
 */
@Deprecated
public class PanicBuyListFragment extends ECommerceBaseFragment {
	/**
	 * Read once for each reminder request when its listener is built, so replaces made later do
	 * not redirect replies already in flight.
	 */
	public static changePushStateCallBack mPushStateCallBack;
	private NonFocusingPtrScrollView mNonFocusingPtrScrollView;
	private RecyclerView mRecyclerView;
	public final static String ARGS_PAGEPOSITION = "args_PagePosition";
	public final static String ARGS_SELECTTIME = "args_SelectTime";
	public final static String ARGS_NEXTSELECTTIME = "args_NextSelectTime";
	public static final String ARGS_SELECTTIMELIST = "args_SelectTimeList";
	public static final String ARGS_ACTIVITYSTATE = "args_ActivityState";
	public static final String PAGE_TAG = PanicBuyListFragment.class
			.getSimpleName();
	private MultiPageHelper<Object> mMultiPageHelper;
	private ArrayList<PanicBuyBean> mPanicBuyBeanList;
	private ArrayList<PanicBuyGroupBean> mPanicBuyGroupBeansList;
	private LinearLayout mListContainerLayout;
	private OnFragmentCallBack mCallBack;
	private int mPagePosition;
	private TextView mCountDownTimeText;
	private String mSelectTime;
	private String mNextSelectTime;
	private User mUser;
	/**
	 * True when the slot starts within the next two minutes; handed to each new adapter.
	 */
	private boolean IsPrepare;
	/**
	 * Drives the countdown branch: 0 counts down to the slot start, 2 counts down to the next slot
	 * or to the end of the day, and 1 shows a sold-out or ongoing label.
	 */
	private int mActivityState;

	/**
	 * Created at most once for states 0 and 2, because updateCountDownView does nothing while it
	 * is non-null; cancelled in onDetach.
	 */
	private CountDownTimer mCountDownTimer;
	private ArrayList<LimitTimeListBean> mSelectTimeList;

	/**
	 * Receives the outcome of a reminder request: true with the count parsed from the server body,
	 * or false with 0.
	 */
	public interface changePushStateCallBack {
		void changePushState(boolean state, int mArrayCount);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_ec_panic_buy_list, container,
				false);
		uiAction(view);
		return view;
	}
	/**
	 * onAttach runs before onCreateView, so the helper built here by initArgs exists when reqDatas
	 * calls loadNextPage.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// mUser stays null when no one is logged in, and the request then goes out without a
		// token.
		try {
			mUser = ECommerce.getInstance().getPersonalCenterModule().getUser();
		} catch (PersonalCenterException.UserNotLoginException e) {
			e.printStackTrace();
		}
		mPagePosition = getArguments().getInt(ARGS_PAGEPOSITION);
		mSelectTime = getArguments().getString(ARGS_SELECTTIME);
		mNextSelectTime = getArguments().getString(ARGS_NEXTSELECTTIME);
		mSelectTimeList = FlashSaleDataManager.getFlashSaleDataCache()
				.getLimitTimeListBeen();
		// The activity state comes from the cached slot list at this page position; if the cache
		// is null or too short it keeps its default of 0.
		if (mSelectTimeList != null && mSelectTimeList.size() > mPagePosition) {
			mActivityState = mSelectTimeList.get(mPagePosition)
					.getActivityState();
		}
		initArgs();
	}

	/**
	 * Order matters: the first load is requested before listeners are set, and updateUI does
	 * nothing yet because the product list is still empty only after reqDatas replaces it with a
	 * non-null list that has no items.
	 */
	private void uiAction(View view) {
		findViews(view);
		reqDatas();
		initUI();
		updateUI();
	}

	private void findViews(View view) {
		mNonFocusingPtrScrollView = (NonFocusingPtrScrollView) view
				.findViewById(R.id.list_sv_ec_panicBuy);
		mListContainerLayout = (LinearLayout) view
				.findViewById(R.id.listContainer_ll_ec_panicBuy);
		mRecyclerView = (RecyclerView) view
				.findViewById(R.id.list_rv_ec_panicBuy);
		mCountDownTimeText = (TextView) view
				.findViewById(R.id.countDownTimeText);
	}
	public void setCallBack(OnFragmentCallBack mCallBack) {
		this.mCallBack = mCallBack;
	}

	private void reqDatas() {
		mPanicBuyBeanList = new ArrayList<PanicBuyBean>();
		mMultiPageHelper.loadNextPage();

	}
	private void initArgs() {
		// Requests a single slot's products, 60 s timeout, with the token read again at request
		// time only if a user was present at attach.
		MultiPageHelper.DataCallBack<Object> mDataCallBack = new MultiPageHelper.DataCallBack<Object>() {
			@Override
			public int setTimeOut() {
				return 60000;
			}

			@Override
			public ServerOption setServerOption() {
				return ECommerce.getConfiguration().getMerchantServerOption();
			}

			@Override
			public MutiPageRequester setMutiPageRequester() {
				String mToken = null;
				if (mUser != null) {
					try {
						mToken = ECommerce.getInstance().getPersonalCenterModule().getUser().getUserToken();
					} catch (PersonalCenterException.UserNotLoginException e) {
						e.printStackTrace();
						mToken = null;
					}
				}
				return ECommerceServerInterface.getLimitTimeProduct
						.getInstance(mSelectTime, mToken);

			}

			@Override
			public ArrayList<Object> getDataFromString(String resultString) {
				// The reply is parsed and shown by handleServerResult itself, so null is returned
				// and the helper receives no items.
				handleServerResult(resultString);
				return null;
			}

			@Override
			public String getDtNowFromItem(Object item) {
				return null;
			}

		};

		MultiPageHelper.UiCallBack<PanicBuyListBean> mUiCallBack = new MultiPageHelper.UiCallBack<PanicBuyListBean>() {

			@Override
			public void closeRefreshUi() {
				mNonFocusingPtrScrollView.onRefreshComplete();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (mCallBack != null) {
							mCallBack.closeRefreshUi();
						}
					}
				}, 1000);
			}

			@Override
			public void onLoadFirst(ArrayList<PanicBuyListBean> list) {
			}

			@Override
			public void onLoadMore(ArrayList<PanicBuyListBean> list) {
			}

			@Override
			public void onReachEnd() {
			}

			@Override
			public void onNoDatas() {
				showEmptyUI();
			}

			@Override
			public void showRreshUI() {
			}

		};
		mMultiPageHelper = new MultiPageHelper<Object>(mActivity,
				mDataCallBack, mUiCallBack);
	}

	/**
	 * ServerResultHandler decides success or failure; a failure does nothing here, so the refresh
	 * spinner is only closed on success or by the helper's closeRefreshUi.
	 */
	private void handleServerResult(final String resultString) {
		ServerResultHandler.Listener mResultListener = new ServerResultHandler.Listener() {

			@Override
			public void onEcRequestFail(RequestStatus status) {
			}

			@Override
			public void onResultSucc(RequestStatus status, String result) {
				mNonFocusingPtrScrollView.onRefreshComplete();
				Gson mGson = new Gson();
				PanicBuyListBean aPanicBuyListBean = mGson.fromJson(result,
						new TypeToken<PanicBuyListBean>() {
						}.getType());
				if (aPanicBuyListBean != null) {
					// Each successful reply replaces the whole product list rather than appending
					// to it, and updateUI then rebuilds the adapter.
					mPanicBuyBeanList = aPanicBuyListBean.getProductList();
					updateUI();
				}
			}
		};
		new ServerResultHandler(mActivity, resultString, mResultListener).start();
	}
	/**
	 * Sends the reminder change with a 60 s timeout; the token is null when the user is not logged
	 * in, and the listener built by setLimitRemindMe carries the callback current at send time.
	 */
	private void requestService_setLimitRemindMe(long proId,boolean isRemind) {
		String tk = null;
		try {
			tk = ECommerce.getInstance().getPersonalCenterModule().getUser().getUserToken();
		} catch (PersonalCenterException.UserNotLoginException e) {
			e.printStackTrace();
		}
		String merId = ECommerce.getConfiguration().getAppMerchantId();
		String estId = ECommerce.getConfiguration().getAppEstateId();
		HttpRequestable hri = ECommerceServerInterface.setLimitBuyRemindMe
				.getInstance(tk, merId, estId, proId,isRemind);
		mActivity.mBuilder.setHttpRequester(hri)
		.setTranProgressDialogSerReqListener(null)
		.setOnReceiveHttpResultListener(setLimitRemindMe(isRemind)).setTimeout(60000).start();
	}
	/**
	 * On success the server body is parsed as an int count, which is passed to the callback set
	 * when the request was sent, so each reply reaches the row that asked. Failure reports false
	 * and 0. Both require setPushStateCallBack to have been called first.
	 */
	private ServerRequest.OnReceiveHttpResultListener setLimitRemindMe(final boolean isRemind){
		final changePushStateCallBack pushStateCallBack = mPushStateCallBack;
		return new OnReceiveHttpSuccResultListener(mActivity) {
		
			@Override
			public void OnReceiveSuccHttpResult(String tag, String result) {
				ServerResultHandler.Listener resultListener = new ServerResultHandler.Listener() {

					@Override
					protected void onResultSucc(RequestStatus status,
												String result2) {
						// Integer.parseInt throws NumberFormatException if the body is not a plain
						// integer.
						pushStateCallBack.changePushState(true, Integer.parseInt(result2));

						// The toast text depends on whether the reminder was turned on or off.
						if(isRemind){
							ToastUtil.showToast(mActivity, mActivity.getString(R.string.PanicBuyListFragment1));
						}else{
							ToastUtil.showToast(mActivity, mActivity.getString(R.string.PanicBuyListFragment2));
						}
					}

					@Override
					public void onEcRequestFail(RequestStatus status) {
						pushStateCallBack.changePushState(false, 0);
						
					}
				};
				new ServerResultHandler(mActivity, result, resultListener)
						.start();
			}
		};
	}
	private void initUI() {
		initViews();
		setOnInteractListener();
	}

	/**
	 * Skipped until a list exists; the recycler view is rebuilt before the countdown is
	 * considered.
	 */
	private void updateUI() {
		if (mPanicBuyBeanList != null) {
			updateRecyclerView();
			updateCountDownView();
		}
	}

	private void initViews() {
		// BOTH mode lets a pull down reload the first page and a pull up request the next one.
		mNonFocusingPtrScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		final HsaLinearLayoutManager mListingLinearLayoutManager = new HsaLinearLayoutManager(
				mActivity);
		mRecyclerView.setLayoutManager(mListingLinearLayoutManager);
	}

	private void setOnInteractListener() {
		mNonFocusingPtrScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				mMultiPageHelper.reloadFirstPage();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				mMultiPageHelper.loadNextPage();
			}
		});
	}

	private void updateCountDownView() {
		if (mCountDownTimer == null) {
			if (!TextUtils.isEmpty(mSelectTime)) {
				if (mSelectTimeList != null
						&& mSelectTimeList.size() > mPagePosition) {
					String mCurrentServerTime = mSelectTimeList.get(mPagePosition).getCurrentServerTime();
					boolean isFinished = true;
					// Example: slot 10:00:00, server time 09:59:00, difference 60000 ms, which is
					// in (0, 120000], so IsPrepare becomes true and the timer runs for 60 s; a
					// difference of 0 or less, or above two minutes, sets it false.
					if (mActivityState == 0) {
						long mTest = getServerCurrentMillis(mCurrentServerTime);
						long mTests = getMillis(mSelectTime);
						Log.i("time", getMillis(mSelectTime)+"");
						Log.i("time", getServerCurrentMillis(mCurrentServerTime)+"");
						if (getMillis(mSelectTime) - mTest > 1000 * 60 * 2
								|| getMillis(mSelectTime) - mTest <= 0) {
							IsPrepare = false;
						} else {
							IsPrepare = true;
						}
						mCountDownTimer = initCountDownTimer(
								getMillis(mSelectTime) - mTest);
						mCountDownTimer.start();
					}else if (mActivityState == 2) {
						// Without a next slot the countdown targets 23:59:59 of the current local
						// day from getEndTime.
						if (TextUtils.isEmpty(mNextSelectTime)) {//判断表示本期限时购已经结束
							mCountDownTimer = initCountDownTimer(
									getEndTime()
									- getServerCurrentMillis(mCurrentServerTime));
						}else{
							mCountDownTimer = initCountDownTimer(
									getMillis(mNextSelectTime)
											- getServerCurrentMillis(mCurrentServerTime));
						}
						mCountDownTimer.start();
					}else if(mActivityState == 1){
						// isFinished stays true only if every product has soldPercent of 100 or
						// more; an empty list also counts as finished.
						for (int i = 0; i < mPanicBuyBeanList.size(); i++) {
							if(mPanicBuyBeanList.get(i).getSoldPercent() < 100){
								isFinished = false;
							}
						}
						if(isFinished){
							mCountDownTimeText.setText(mActivity.getString(R.string.PanicBuyListFragment3));
						}else{
							mCountDownTimeText.setText(mActivity.getString(R.string.PanicBuyListFragment4));
						}
					}
				}
			} else {
				// With no slot time the label is cleared and no timer is created.
				mCountDownTimeText.setText("");
			}
		}

	}

	/**
	 * Returns 0 when the server time string cannot be parsed, which makes the start difference
	 * larger than two minutes and IsPrepare false.
	 */
	private long getServerCurrentMillis(String currentServerTime) {
		long mCurrentMillis = 0;
		try {
			mCurrentMillis = new DateTime(currentServerTime).getMillis();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mCurrentMillis;
	}

	private void updateRecyclerView() {
		// Each product is wrapped with its own reminder flag so the adapter can show and toggle it
		// per row.
		mPanicBuyGroupBeansList = new ArrayList<PanicBuyGroupBean>();
		for (PanicBuyBean panicBuyBean : mPanicBuyBeanList) {
				mPanicBuyGroupBeansList.add(new PanicBuyGroupBean(panicBuyBean, panicBuyBean.isRemindMe()));
		}
		// A new adapter is built on every update, carrying the current state, page position and
		// IsPrepare.
		final PanicBuyListAdapter mProductListAdapter = new PanicBuyListAdapter(
				mActivity,mPanicBuyGroupBeansList,mActivityState, mPagePosition,IsPrepare,
				new PanicBuyListAdapter.PanicProductListAdapterListener() {

					@Override
					public void onItemClick(int position) {
						new EcProductDetailFragment.Builder(mActivity,
								( mPanicBuyGroupBeansList.get(position)).getPanicBuyBean().getProductId(),0,"Limitbuy").display();
					}
				});
		mProductListAdapter.setCallBack(new PanicBuyListAdapter.OnClickCallBack() {

			@Override
			public void goDetail(long productId) {
				new EcProductDetailFragment.Builder(mActivity,
						productId,0,"Limitbuy").display();
			}

			// A toggle does two things: the server request, and the local notification counter for
			// this slot.
			@Override
			public void changePush(long proId, boolean isRemind) {
				requestService_setLimitRemindMe(proId,isRemind);
				setLocalPush(proId,isRemind);

			}
		});
		mRecyclerView.setAdapter(mProductListAdapter);
		if (mCallBack != null) {
			// Posted so the height is read after the recycler view has been laid out with the new
			// adapter.
			mRecyclerView.post(new Runnable() {
				@Override
				public void run() {
					int mHeight = getMeasuredHeight();
					mCallBack.onFragmentHeightChange(mPagePosition, mHeight);
				}
			});
		}
	}

	/**
	 * Returns null only before the scroll view has been found.
	 */
	public Integer getMeasuredHeight() {
		return (mNonFocusingPtrScrollView == null) ? null
				: mNonFocusingPtrScrollView.getMeasuredHeight();
	}

	// Keeps a per-time-slot reminder count; the local notification is added on the first reminder and removed after the last one
	private void setLocalPush(long mProductId,boolean isRemindMe) {
		// Worked count: 0 and remind schedules the notification and stores 1; remind again stores
		// 2; two un-reminds store 1, then 0 and remove the notification.
		if(isRemindMe){
			if(  (int)Helper_SpV2.get(mActivity, mSelectTime, 0) == 0){
				setLocalItemPush(mProductId, mSelectTime);
			}else{
				// The stored value is turned into text and parsed back to an int before
				// incrementing.
				int mCount = Integer.parseInt((Helper_SpV2.get(mActivity, mSelectTime, 0)+""));
				mCount++;
				Helper_SpV2.put(mActivity, mSelectTime, mCount);
			}
		}else{
			// An un-remind while the count is already 0 leaves everything unchanged.
			if( (int)Helper_SpV2.get(mActivity, mSelectTime, 0) != 0 ){
				int mCount = Integer.parseInt((Helper_SpV2.get(mActivity, mSelectTime, 0)+""));
				mCount--;
				if(mCount == 0){
					JPushInterface.removeLocalNotification(mActivity, getMillis(mSelectTime));
					Helper_SpV2.put(mActivity, mSelectTime, 0);
				}else{
					Helper_SpV2.put(mActivity, mSelectTime, mCount);
				}
			}
		}
	}
	/**
	 * Schedules one notification two minutes before the slot time, e.g. a 10:00:00 slot broadcasts
	 * at 09:58:00, with extras holding classID and the product id as msgID.
	 */
	private void setLocalItemPush(long mProductId,String sTime){
		JPushLocalNotification ln = new JPushLocalNotification();
		ln.setBuilderId(0);
		ln.setContent(mActivity.getString(R.string.PanicBuyListFragment5));
		ln.setTitle(mActivity.getString(R.string.PanicBuyListFragment6));
		ln.setNotificationId(100);

		long startTime = getMillis(sTime);
		ln.setBroadcastTime(getMillis(sTime)-1000*60*2);

		Map<String, Object> map = new HashMap<>();
		map.put("classID", "10021");
		map.put("msgID", mProductId);
		JSONObject mJSONObject = new JSONObject(map);
		ln.setExtras(mJSONObject.toString());
		JPushInterface.addLocalNotification(getActivity(), ln);
		// Marks the slot's counter as 1, the first reminder, so later reminds only increment it.
		Helper_SpV2.put(mActivity, mSelectTime, 1);
	}
	/**
	 * Ticks once a second; onFinish asks the host to refresh, which relies on setCallBack having
	 * been called.
	 */
	private CountDownTimer initCountDownTimer(long millisInFuture) {
		return new CountDownTimer(millisInFuture, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				// Period from a duration fills only the time fields, so hours can exceed 24;
				// 3725000 ms gives 1 h, 2 min, 5 s, shown as 01, 02, 05.
				Period p = new Period(millisUntilFinished);
				int dayOfMonth = p.getHours();
				int hour = p.getMinutes();
				int minute = p.getSeconds();
				// State 2 uses the to-end text and every other state the to-start text, with the
				// same three padded numbers.
				if(mActivityState == 2){
					String minuteAndSecondString = String
							.format(mActivity.getString(R.string.ec_count_down_time_to_end),
									p.getHours()<10?"0"+dayOfMonth:dayOfMonth, hour<10?"0"+hour:hour, minute<10?"0"+minute:minute);
					mCountDownTimeText.setText(minuteAndSecondString);
				}else{
					String minuteAndSecondString = String
							.format(mActivity.getString(R.string.ec_count_down_time_to_start),
									p.getHours()<10?"0"+dayOfMonth:dayOfMonth, hour<10?"0"+hour:hour, minute<10?"0"+minute:minute);
					mCountDownTimeText.setText(minuteAndSecondString);
				}
				// This refresh fires while the time is within 2 s of a slot time.
				for (int i = 0;i<mSelectTimeList.size();i++){
					// Uses the device clock, not the server time, when checking slot boundaries.
					if(new DateTime().isAfter(getMillis(mSelectTimeList.get(i).getActivityTime())-2000) &&
							new DateTime().isBefore(getMillis(mSelectTimeList.get(i).getActivityTime())+2000)){
						mCallBack.onFragmentRefresh();
					}
				}



			}

			@Override
			public void onFinish() {
				mCallBack.onFragmentRefresh();
			}
		};
	}

	/**
	 * A "T" separator is replaced by a space before parsing with the yyyy-MM-dd HH:mm:ss pattern;
	 * text in any other form makes parseDateTime throw, which is not caught here.
	 */
	private long getMillis(String sTime) {
		DateTimeFormatter DATETIME_FMT = DateTimeFormat
				.forPattern("yyyy-MM-dd HH:mm:ss");
		DateTime mDateTime = DATETIME_FMT
				.parseDateTime(sTime.replace("T", " "));
		return mDateTime.getMillis();
	}
	/**
	 * Builds today's date in the default zone with 23:59:59 as the time and returns its millis.
	 */
	private long getEndTime() {
		DateTime mTime = new DateTime();
		String mDateTimeStr = mTime.toString("yyyy-MM-dd") + "T23:59:59";
		DateTime mEndTime = new DateTime(mDateTimeStr);
		return mEndTime.getMillis();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	@Override
	public void onDetach() {
		super.onDetach();
		// Cancelling stops ticks that would otherwise keep writing to views and calling the host
		// after detach.
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}
	}
	/**
	 * Packs the slot details into the fragment's argument Bundle; onAttach reads the position and
	 * both slot times back from it, and takes the list and state from the shared cache.
	 */
	public static class Builder extends ECommerceFragmentBuilder<PanicBuyListFragment> {
		private String mSelectTime;
		private int mPagePosition;
		private int mActivityState;
		private String mNextSelectTime;
		private ArrayList<LimitTimeListBean> mSelectTimeList;

		public Builder(Context contextToCallActivity, int pagePosition,
					   String selectTime, int activityState, String nextSelectTime, ArrayList<LimitTimeListBean> limintListBean) {
			super(contextToCallActivity);
			mPagePosition = pagePosition;
			mSelectTime = selectTime;
			mActivityState = activityState;
			mNextSelectTime = nextSelectTime;
			mSelectTimeList = limintListBean;
		}

		@Override
		public PanicBuyListFragment create() {
			PanicBuyListFragment mPanicBuyListFragment = new PanicBuyListFragment();
			Bundle mBundle = new Bundle();
			mBundle.putInt(ARGS_PAGEPOSITION, mPagePosition);
			mBundle.putString(ARGS_SELECTTIME, mSelectTime);
			mBundle.putSerializable(ARGS_SELECTTIMELIST, mSelectTimeList);
			mBundle.putString(ARGS_NEXTSELECTTIME, mNextSelectTime);
			mBundle.putInt(ARGS_ACTIVITYSTATE, mActivityState);
			mPanicBuyListFragment.setArguments(mBundle);
			return mPanicBuyListFragment;
		}

		@Override
		public String getPageTag() {
			// No page tag is supplied for this fragment.
			return null;
		}
	}

	/**
	 * Implemented by the host: it gets the measured height after each list rebuild, a delayed
	 * notice to close its own refresh UI, and refresh requests when a countdown ends or a slot
	 * boundary passes.
	 */
	public interface OnFragmentCallBack {
		public void onFragmentHeightChange(int mPagePosition, int mHeight);

		public void closeRefreshUi();

		public void onFragmentRefresh();
	}

	/**
	 * Static, so it is shared by every instance and outlives each fragment. Each reminder request
	 * takes the callback set when it is sent.
	 */
	public static void setPushStateCallBack(changePushStateCallBack callBack){
		mPushStateCallBack = callBack;

	}

	private void showEmptyUI() {
	}
}
