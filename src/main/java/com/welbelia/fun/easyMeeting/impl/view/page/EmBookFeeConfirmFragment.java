/*
 * Shows the fee confirmation step of a meeting-room booking and submits the booking. The room bean
 * comes from the fragment arguments, while the chosen date, time slot and service price come from
 * the first stored EmBookInfo1Bean row. Added-service fees arrive asynchronously through the
 * presenter and trigger a redraw of the service list and total. A throttled pay click fills the
 * shared SubmitPropertyContentArg and submits it. On success the payment page opens, then a local
 * calendar event is inserted, and the calendar outcome leads on to the order detail page.
 */
package com.welbelia.fun.easyMeeting.impl.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.easyMeeting.impl.R;
import com.welbelia.fun.easyMeeting.impl.view.Helper_Price;
import com.welbelia.fun.easyMeeting.model.NaDataManager;
import com.welbelia.fun.easyMeeting.model.NaServerInterface;
import com.welbelia.fun.easyMeeting.model.bean.EmBookInfo1Bean;
import com.welbelia.fun.easyMeeting.model.bean.EmMeetingRoomListBean;
import com.welbelia.fun.easyMeeting.model.bean.EmServiceEntityBean;
import com.welbelia.fun.easyMeeting.model.bean.SubmitApplyFormSuccBean;
import com.welbelia.fun.easyMeeting.presenter.EmBookFeeConfirmPresenter;
import com.welbelia.fun.easyMeeting.view.base.EmBaseFragment;
import com.welbelia.fun.easyMeeting.view.base.EmFragmentBuilder;
import com.welbelia.fun.easyMeeting.view.inter.EmBookFeeConfirmView;
import com.welbelia.utils.calendar.model.Helper_Calendar;
import com.welbelia.utils.calendar.presenter.CalendarEditionPresenter;
import com.welbelia.utils.calendar.view.inter.CalendarEditionView;
import com.welbelia.utils.helper.Helper_Date;
import com.welbelia.utils.resource.SysRes;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.litepal.crud.DataSupport;

import rx.functions.Action1;

import rx_activity_result.Result;

public class EmBookFeeConfirmFragment extends
		EmBaseFragment<EmBookFeeConfirmView, EmBookFeeConfirmPresenter> implements
		EmBookFeeConfirmView, CalendarEditionView {

	/**
	 * Bundle key under which Builder.create stores the room bean and initArgs reads it back.
	 */
	private static final String EXTRA_MEETING_ROOM_LIST_BEAN = "EXTRA_MEETING_ROOM_LIST_BEAN";

	public static final String PAGE_TAG = EmBookFeeConfirmFragment.class
			.getSimpleName();

	/**
	 * Filled by initArgs in onAttach; createPresenter, initViews, getTotalFee and the click
	 * handler all read it, so they need onAttach to have run first.
	 */
	private EmMeetingRoomListBean mEmMeetingRoomListBean;

	TextView mDateTv;
	TextView mTimeTv;
	LinearLayout mDepositLy;
	TextView mDepositTv;
	LinearLayout mBaseFeeLy;
	TextView mBaseFeeTv;
	LinearLayout mValueFeeLy;
	RecyclerView mValueFeeRv;
	LinearLayout mTotalFeeLy;
	TextView mTotalFeeTv;

	Button mPayBtn;
	TextView mTipTextTv;

	// model
	private CalendarEditionPresenter mCalendarEditionPresenter;

	/**
	 * Parcelable so a builder can be saved and restored; its only state is the room bean, which
	 * create hands to the fragment through its arguments rather than a setter.
	 */
	public static class Builder extends EmFragmentBuilder<EmBookFeeConfirmFragment>
									implements Parcelable{

		private EmMeetingRoomListBean mEmMeetingRoomListBean;

		public Builder(Context context, EmMeetingRoomListBean emMeetingRoomListBean) {
			super(context);
			mEmMeetingRoomListBean = emMeetingRoomListBean;
		}

		@Override
		public EmBookFeeConfirmFragment create() {
			final EmBookFeeConfirmFragment bookFragment = new EmBookFeeConfirmFragment();
			Bundle bundle = new Bundle();
			// Arguments survive fragment re-creation, so initArgs can recover the bean after a
			// restore.
			bundle.putSerializable(EXTRA_MEETING_ROOM_LIST_BEAN, mEmMeetingRoomListBean);
			bookFragment.setArguments(bundle);
			return bookFragment;
		}

		@Override
		public String getPageTag() {
			return PAGE_TAG;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Writes the single serializable field; the Parcel constructor below must read it back
			// in the same order.
			dest.writeSerializable(mEmMeetingRoomListBean);
		}
		protected Builder(Parcel in) {
			mEmMeetingRoomListBean = (EmMeetingRoomListBean) in.readSerializable();
		}

		public static final Creator<Builder> CREATOR = new Creator<Builder>() {
			@Override
			public Builder createFromParcel(Parcel in) {
				return new Builder(in);
			}

			@Override
			public Builder[] newArray(int size) {
				return new Builder[size];
			}
		};
	}

	// ----------------------------------------
	// [BEG] 初始化流程
	// ----------------------------------------
	@Override
	public EmBookFeeConfirmPresenter createPresenter() {
		// Needs mEmMeetingRoomListBean, set by initArgs during onAttach; the calendar presenter
		// created here is attached only later, in onViewCreated.
		mCalendarEditionPresenter = new CalendarEditionPresenter();
		final long meetingRoomId = mEmMeetingRoomListBean.getMeetingRoomId();
		// The room id is passed to the booking presenter together with a fixed 0.
		return new EmBookFeeConfirmPresenter(meetingRoomId,0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.em_book_fee_confirm_fragment, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts the analytics page timer; onPause ends it with the same page name, so the two
		// strings must stay identical.
		MobclickAgent.onPageStart("EasyMeeting费用确认页面");
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("EasyMeeting费用确认页面");
		//友盟
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Reads the arguments here so the bean is available before createPresenter and view setup
		// use it.
		dataAction();
	}

	void dataAction() {
		initArgs();
	}

	private void initArgs() {
		final Bundle args = getArguments();
		mEmMeetingRoomListBean = (EmMeetingRoomListBean) args
				.getSerializable(EXTRA_MEETING_ROOM_LIST_BEAN);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// UI setup runs before the calendar presenter is attached, so view fields are already
		// bound when that presenter starts calling back.
		uiAction();
		//model绑定
		mCalendarEditionPresenter.attachView(this);
		mCalendarEditionPresenter.init();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
		// Detaches the calendar presenter so its callbacks stop touching views that no longer
		// exist.
		mCalendarEditionPresenter.detachView(false);
	}

	void uiAction() {
		// getView() is only non-null once onCreateView has returned, which is why this runs from
		// onViewCreated.
		findViews(getView());
		initUI();
	}

	private void findViews(View view) {
		mDateTv = (TextView)view.findViewById(R.id.em_book_fee_confirm_meeting_date_tv);
		mTimeTv = (TextView)view.findViewById(R.id.em_book_fee_confirm_meeting_time_tv);
		mDepositLy = (LinearLayout)view.findViewById(R.id.em_book_fee_confirm_deposit_ly);
		mDepositTv = (TextView)view.findViewById(R.id.em_book_fee_confirm_deposit_tv);
		mBaseFeeLy = (LinearLayout)view.findViewById(R.id.em_book_fee_confirm_base_fee_ly);
		mBaseFeeTv = (TextView)view.findViewById(R.id.em_book_fee_confirm_base_fee_tv);
		mValueFeeLy = (LinearLayout)view.findViewById(R.id.em_book_fee_confirm_value_fee_ly);
		mValueFeeRv = (RecyclerView)view.findViewById(R.id.em_book_fee_confirm_value_fee_rv);
		mTotalFeeLy = (LinearLayout)view.findViewById(R.id.em_book_fee_confirm_total_fee_ly);
		mTotalFeeTv = (TextView)view.findViewById(R.id.em_book_fee_confirm_total_fee_tv);
		mPayBtn = (Button)view.findViewById(R.id.em_book_fee_confirm_pay_btn);
		mTipTextTv = (TextView)view.findViewById(R.id.em_book_fee_confirm_tip_text_tv);
	}

	private void initUI() {
		initViews();
		setOnInteractListener();
		// The first pass usually sees an empty service list; showEmServiceUi runs this again once
		// the services have loaded.
		updateTotalFeeView();
	}

	private void initViews() {
		// [设置标题]
		mToolBarManager.setTitle(getString(R.string.em_book_fee_confirm_title_string));

		// Reads the first stored booking row from the local database; the later steps assume the
		// earlier booking steps have saved one.
		final EmBookInfo1Bean emBookInfo1Bean = DataSupport.findFirst(EmBookInfo1Bean.class);
		// 日期和时间
		mDateTv.setText(Helper_Date.Date_Transform(emBookInfo1Bean.getMeetingRoomServiceDate()));
		// Time model 1 shows the chosen start–end period; any other model shows the name of the
		// chosen service time slot.
		if (1 == mEmMeetingRoomListBean.getTimeModel()) {
			mTimeTv.setText(emBookInfo1Bean.getBookingStartEndPeriodStr());
		}
		else {
			mTimeTv.setText(emBookInfo1Bean.getMeetingRoomServiceTimeString());
		}

		// 价格
				final int paymentMode = mEmMeetingRoomListBean.getPaymentMode();
				final int timeModel = mEmMeetingRoomListBean.getTimeModel();
				final BigDecimal baseFee = mEmMeetingRoomListBean.getBaseFee();
				final String servicePriceString = emBookInfo1Bean.getServicePrice();
				// A missing service price counts as 0, so in time model 2 the base fee row is
				// hidden. The base fee is the room's baseFee when the time model is 1, and the
				// slot's service price otherwise.
				BigDecimal servicePrice = new BigDecimal("0");
				if (servicePriceString != null) {
					servicePrice = new BigDecimal(servicePriceString);
				}

		// [基本费用]
		if (1 == timeModel) {
			if (baseFee.equals(new BigDecimal("0"))) {
				mBaseFeeLy.setVisibility(View.GONE);
			} else {
				mBaseFeeLy.setVisibility(View.VISIBLE);
				mBaseFeeTv.setText(Helper_Price.getPriceString2show(baseFee));
			}
		}else {
			if (servicePrice.equals(new BigDecimal("0"))) {
				mBaseFeeLy.setVisibility(View.GONE);
			} else {
				mBaseFeeLy.setVisibility(View.VISIBLE);
				mBaseFeeTv.setText(Helper_Price.getPriceString2show(servicePrice));
			}
		}

		// [预付金费用]
		final boolean isVisible = 2 == mEmMeetingRoomListBean.getPaymentMode();
		// paymentMode 2 shows the deposit row with the deposit amount; the button block below sets
		// this row's visibility again and has the final say.
		SysRes.setVisibleOrGone(mDepositLy, isVisible);
		if (isVisible) {
			mDepositTv.setText(Helper_Price.getPriceString2show(mEmMeetingRoomListBean.getDeposit()));
		}
		// 增值服务费用
		if (mEmMeetingRoomListBean.isHasAddService()) {
			// Requests the added services only for rooms that have them; the result comes back
			// through showEmServiceUi.
			presenter.getEmServicePresenter().getEmServiceList(2);
		}
		mValueFeeRv.setLayoutManager(new LinearLayoutManager(getActivity()));

		// [温馨提示]
		mTipTextTv.setText(mEmMeetingRoomListBean.getTipsText());
		// [按钮支付]
		if (1 == paymentMode) {
			// Mode 1 pays nothing online and 2 pays a deposit; any other mode pays the full total,
			// matching the online payment set in the click handler.
			mPayBtn.setText(R.string.em_book_fee_confirm_btn_text_confirm_pay);
			mDepositLy.setVisibility(View.GONE);
		}
		else if (2 == paymentMode) {
			mPayBtn.setText(R.string.em_book_fee_confirm_btn_text_pay_deposit);
			mDepositLy.setVisibility(View.VISIBLE);
		}
		else {
			mDepositLy.setVisibility(View.GONE);
			mPayBtn.setText(R.string.em_book_fee_confirm_btn_text_go_pay);
		}
	}



	private void setOnInteractListener() {
		// throttleFirst lets only the first click in each 2-second window through, so a double tap
		// does not submit the booking twice.
		RxView.clicks(mPayBtn)
				.throttleFirst(2, TimeUnit.SECONDS)
				.subscribe(new Action1<Void>() {
					@Override
					public void call(Void aVoid) {
						// Reads the booking row and service list fresh on each click, so the
						// values submitted match what is stored now.
						final EmBookInfo1Bean emBookInfo1Bean = DataSupport.findFirst(EmBookInfo1Bean.class);
						// 1. 获取增值服务列表
						final ArrayList<EmServiceEntityBean> emServiceList = presenter
								.getEmServicePresenter().getEmAddServiceJsonBeen();
						// 2. 获取个人信息
						final NaServerInterface.SubmitPropertyContentArg propertyContentArg
								= NaDataManager.sNaActivityRegisterDataModel.getNaNewsDataCache()
								.getSubmitPropertyContentArg();
						// The personal-information entries collected earlier are taken from the
						// shared registration cache; the arg filled below is that same cached
						// object.
						final ArrayList<NaServerInterface.SubmitPropertyContentUserInfoArg>
								propertyContentList = propertyContentArg.getResultData();
						// 3. fill the fields: MeetingRoomId、 MeetingRoomServiceTimeId
						// BaseFee、   BookingStartTime、 BookingEndTime、 MeetingRoomPositionModeId
						// ToTalPayment、 OnlinePayment   AddedServiceJsonStr、 PropertyContentJsonStr
						propertyContentArg.setMeetingRoomId(String.valueOf(mEmMeetingRoomListBean.getMeetingRoomId()));
						propertyContentArg.setMeetingRoomServiceTimeId(String.valueOf(emBookInfo1Bean.getMeetingRoomServiceTimeId()));

						// Applies the same base fee rule as initViews and getTotalFee, so the
						// submitted fee matches the one shown.
						if (1 == mEmMeetingRoomListBean.getTimeModel()) {
							propertyContentArg.setBaseFee(mEmMeetingRoomListBean.getBaseFee());
						}
						else {
							if (emBookInfo1Bean.getServicePrice()!=null){
								propertyContentArg.setBaseFee(new BigDecimal(emBookInfo1Bean.getServicePrice()));
							}else {
								propertyContentArg.setBaseFee(new BigDecimal("0"));
							}
						}

						propertyContentArg.setBookingStartTime(emBookInfo1Bean.getBookingStartTime());
						propertyContentArg.setBookingEndTime(emBookInfo1Bean.getBookingEndTime());
						propertyContentArg.setMeetingRoomPositionModeId(emBookInfo1Bean.getMeetingRoomPositionModeId());
						// Recomputes the total with the same method that drives mTotalFeeTv,
						// keeping the displayed and submitted totals equal.
						final BigDecimal totalPayment = getTotalFee(emServiceList, emBookInfo1Bean);
						propertyContentArg.setToTalPayment(totalPayment);
						final int paymentMode = mEmMeetingRoomListBean.getPaymentMode();
						// Online amount by payment mode: mode 1 sends 0, mode 2 sends the room
						// deposit, any other mode sends the full total.
						if (1 == paymentMode) {
							// 0 元
							propertyContentArg.setOnlinePayment(new BigDecimal("0"));
						}
						else if (2 == paymentMode) {
							// 定金
							propertyContentArg.setOnlinePayment(mEmMeetingRoomListBean.getDeposit());
						}
						else  {
							// 全额
							propertyContentArg.setOnlinePayment(totalPayment);
						}
						// The service list and personal entries are sent to the server as JSON
						// strings.
						propertyContentArg.setAddedServiceJsonStr(new Gson().toJson(emServiceList));
						propertyContentArg.setPropertyContentJsonStr(new Gson().toJson(propertyContentList));
						// 4. send req - submit
						presenter.getNaActivitySubmitPropertyContentPresenter()
								.submitPropertyContent(propertyContentArg);
					}
				});
	}

	// ----------------------------------------
	// [END] 初始化流程
	// ----------------------------------------

	@Override
	public void showEmBookFeeConfirmUi() {
	}

	@Override
	public void showLoadingEmBookFeeConfirmUi() {

	}

	@Override
	public void showFailEmBookFeeConfirmUi() {

	}

	@Override
	public void showEmptyEmBookFeeConfirmUi() {

	}

	@Override
	public void showEmServiceUi() {
		// Called when the service list has loaded; rebuilds the service rows and the total.
		updateTotalFeeView();
	}

	@Override
	public void showLoadingEmServiceUi() {

	}

	@Override
	public void showFailEmServiceUi() {

	}

	@Override
	public void showEmptyEmServiceUi() {

	}

	/**
	 * Shows each added service as a row with its description and its formatted price, read from
	 * the list passed in.
	 */
	public static class AddServiceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		ArrayList<EmServiceEntityBean> mListBeans;
		public AddServiceListAdapter(ArrayList<EmServiceEntityBean> listBeans){
			mListBeans = listBeans;
		}
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.em_add_value_service_list_item, parent, false);
			return new AddServiceListVH(view);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			AddServiceListVH addServiceListVH = (AddServiceListVH) holder;
			// Position indexes straight into the list, so getItemCount must keep returning the
			// size of that same list.
			EmServiceEntityBean emServiceBean = mListBeans.get(position);
			addServiceListVH.mContentTv.setText(emServiceBean.getServiceContent());
			addServiceListVH.mPriceTv.setText(Helper_Price.getPriceString2show(emServiceBean.getServicePrice()));
		}

		@Override
		public int getItemCount() {
			return mListBeans.size();
		}
	public static	class AddServiceListVH extends RecyclerView.ViewHolder {

			TextView mContentTv;
			TextView mPriceTv;

			public AddServiceListVH(View view) {
				super(view);
				mContentTv = (TextView) view.findViewById(R.id.em_value_service_second_list_item_title_tv);
				mPriceTv = (TextView) view.findViewById(R.id.em_value_service_second_list_item_price_tv);
			}

		}
	}

	/**
	 * Rebuilds the service section with a new adapter on each call and refreshes the total.
	 */
	private void updateTotalFeeView() {
		//更新租赁增值服务费用 列表
		final EmBookInfo1Bean emBookInfo1Bean = DataSupport.findFirst(EmBookInfo1Bean.class);
		final ArrayList<EmServiceEntityBean> emAddServiceBeen
				= presenter.getEmServicePresenter().getEmAddServiceJsonBeen();
		// An empty service list hides the whole section rather than showing an empty list.
		if (emAddServiceBeen.size()>0){
			mValueFeeLy.setVisibility(View.VISIBLE);
			AddServiceListAdapter addServiceListAdapter
					= new AddServiceListAdapter(emAddServiceBeen);
			mValueFeeRv.setAdapter(addServiceListAdapter);
		}else{
			mValueFeeLy.setVisibility(View.GONE);
		}


		// 费用：总和
		final BigDecimal totalFee =  getTotalFee(emAddServiceBeen, emBookInfo1Bean);
		mTotalFeeTv.setText(Helper_Price.getPriceString2show(totalFee));
	}

	/**
	 * Sums the base fee and, for rooms with added services, each service price. Example: time
	 * model 2, service price "100", services priced 20 and 30 gives 0 + 100 + 20 + 30 = 150. A
	 * time model 1 room with baseFee 0 and no added services gives 0.
	 */
	private BigDecimal getTotalFee(ArrayList<EmServiceEntityBean> emAddServiceBeen, EmBookInfo1Bean emBookInfo1Bean) {
		// 费用：总和
		BigDecimal totalFee = new BigDecimal("0");
		// a) 基本费用
		final int timeModel = mEmMeetingRoomListBean.getTimeModel();
		final BigDecimal baseFee = mEmMeetingRoomListBean.getBaseFee();
		final String servicePriceString = emBookInfo1Bean.getServicePrice();
		BigDecimal servicePrice = new BigDecimal("0");
		if (servicePriceString != null) {
			servicePrice = new BigDecimal(servicePriceString);
		}
		// Besides summing, this also sets mBaseFeeLy's visibility, so calling it from the click
		// handler can change the view.
		if (1 == timeModel) {
			if (baseFee.equals(new BigDecimal("0"))) {
				mBaseFeeLy.setVisibility(View.GONE);
			} else {
				mBaseFeeLy.setVisibility(View.VISIBLE);
				totalFee = totalFee.add(baseFee);
			}
		}else {
			if (servicePrice.equals(new BigDecimal("0"))) {
				mBaseFeeLy.setVisibility(View.GONE);
			} else {
				mBaseFeeLy.setVisibility(View.VISIBLE);
				totalFee = totalFee.add(servicePrice);
			}
		}

		// b) 增值服务费用
		if (mEmMeetingRoomListBean.isHasAddService()) {
			// Services are added only when the room says it has them; otherwise a non-empty list
			// adds nothing.
			for (final EmServiceEntityBean emServiceBean : emAddServiceBeen) {
				totalFee = totalFee.add(emServiceBean.getServicePrice());
			}
		}
		return totalFee;
	}

	@Override
	public void showEmptySubmitPropertyContentUi() {

	}

	@Override
	public void showLoadingSubmitPropertyContentUi() {

	}

	@Override
	public void showFailSubmitPropertyContentSuccUi() {

	}

	@Override
	public void showSubmitPropertyContentSuccUi(final NaServerInterface.SubmitPropertyContentArg arg) {
		// The success bean is read from the submit presenter, which must have stored it before
		// calling this method.
		final SubmitApplyFormSuccBean succBean = presenter
				.getNaActivitySubmitPropertyContentPresenter()
				.getSubmitPropertyContentSuccBean();
		getContainerView()
				.showPayment(getActivity(), this, succBean)
				.subscribe(new Action1<Result<EmBookFeeConfirmFragment>>() {
					@Override
					public void call(final Result<EmBookFeeConfirmFragment> financialAccountWebFragmentResult) {
						// The calendar event is added after the payment page returns any result;
						// only an error from that page skips it.
						insertCalendar(arg);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(final Throwable e) {
						// Errors from the payment page are only printed, so the user stays on this
						// page.
						e.printStackTrace();
					}
				});
	}

	private void insertCalendar(NaServerInterface.SubmitPropertyContentArg arg) {
		// Builds a one-event batch titled with the room name and covering the booked period.
		ArrayList listEvent= new ArrayList<>();
		String contentTitle = "Easy Meeting:" + mEmMeetingRoomListBean.getMeetingRoomName();
		// Joda's DateTime(Object) converts the booking times and toString writes them in ISO-8601
		// form.
		String startTime = new DateTime(arg.getBookingStartTime()).toString();
		String endTime = new DateTime(arg.getBookingEndTime()).toString();
		listEvent.add(Helper_Calendar.createEvent4Hk(contentTitle,startTime,endTime));
		mCalendarEditionPresenter.startBatchInsertLocalEvent(listEvent);
	}

	private void afterPaymentActivity() {
		// Exits the meeting module first, then opens the order detail page with the new order id
		// and the room id.
		getContainerView().exitEmModule();
		final String orderId = presenter.getNaActivitySubmitPropertyContentPresenter()
				.getSubmitPropertyContentSuccBean().getOrdersId();
		final long meetingRoomId = mEmMeetingRoomListBean.getMeetingRoomId();
		getContainerView().showOrderDetailPage(getActivity(), this, orderId, meetingRoomId);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results, such as those from the activity started by showChooseAccountUi, to the
		// calendar presenter.
		mCalendarEditionPresenter.dealActivityResult(requestCode,resultCode,data);

	}

	@Override
	public void showOperationLoadingView() {
		//starts 转圈
		showLoadingDialog(false);
	}

	@Override
	public void dismissOperationLoadingView() {
		//stops 转圈
		dismissLoadingDialog();
	}

	@Override
	public void showOperationSuccView() {
		//stops 转圈
		dismissLoadingDialog();
		// A successful calendar insert leads to the order detail page.
		afterPaymentActivity();
	}

	@Override
	public void showOperationFailView(int errorCode) {
		dismissLoadingDialog();
		// A failed calendar insert also goes on to the order detail page, so the user's way
		// forward never depends on the calendar.
		afterPaymentActivity();
	}

	@Override
	public void showGooglePlayServicesAvailabilityErrorDialog(int connectionStatusCode) {
		dismissLoadingDialog();
	}

	@Override
	public void showChooseAccountUi(Intent intent, int which) {
		// The request code 'which' comes back through onActivityResult to the calendar presenter.
		startActivityForResult( intent, which);
	}

	@Override
	public SharedPreferences getPreferences(int modePrivate) {
		// Gives the calendar presenter preferences that belong to the host activity.
		return getActivity().getPreferences(modePrivate);
	}
}
