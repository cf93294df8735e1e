/*
 * Loads the booking-record list page by page and turns each record's status, charge method and
 * dates into the text and flags the list rows show. Page loads go through ChbDataManager as one
 * RxJava subscription held in mSubscription, so only one load runs at a time. Paging state lives
 * in the shared ChbDataManager.getResOrderDataCache(), which reLoad and detachView clear. A cancel
 * stores the chosen item and asks for confirmation, then sends the request with the user from the
 * last load and reloads from page 1 on success.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.presenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.clubhousebookingmodule.R;
import com.welbelia.clubhousebookingmodule.clubhousebooking.ClubHouseMvpModule;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.ChbDataManager;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.CancelBookingResultBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.RecordListItem;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.inter.ChbRecordListView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityErrorCodeViewUtil;
import com.welbelia.hkUtils.pc_hk.model.error.ModelSourceExceptionUtils;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import org.joda.time.DateTime;

import rx.Subscription;
import rx.functions.Action1;

public class ChbRecordListPresenter extends BasePresenter<ChbRecordListView> {
	/**
	 * The running page load; while it is not unsubscribed, loadNext and reLoad return at once, so
	 * at most one load is in flight.
	 */
	private Subscription mSubscription;
	/**
	 * Set on every loadNext call; doCancelBooking reuses it, so a load with a valid user must come
	 * first.
	 */
	private UserInterface mUser;
	
	/***
	 * 第一次加载时调用
	 */
	public void updateUI(){
		reLoad();
	}
	
	/***
	 * 获取预约列表下一页的数据，并更新整个预约列表的界面
	 */
	public void loadNext() {
		if(mSubscription != null && !mSubscription.isUnsubscribed())return;//子线程正在运行中
		ChbDataManager.ResOrderDataCache resOrderDataCache = ChbDataManager.getResOrderDataCache();
		long recordListNextPageIndex = resOrderDataCache.getRecordListNextPageIndex();
		// Example: next index 3 and last index 3 means page 3 is cached and nothing is fetched;
		// next index 4 fetches page 4.
		if(recordListNextPageIndex<=resOrderDataCache.getRecordListLastPageIndex())return;//下一页已经加载过
		loadNext(recordListNextPageIndex,false);
	}

	/***
	 * 获取指定页的预约列表，并更新预约列表的界面
	 * @param page 指定页
	 * @param isReLoad 是否重新加载整个预约列表
	 */
	public void loadNext(final long page,boolean isReLoad) {
		if(mSubscription != null && !mSubscription.isUnsubscribed())return;//子线程正在运行中
		// The user is read again for each load, so a cancel that follows sees the latest one.
		mUser = ClubHouseMvpModule.getInstance().getUser();
		if(mUser == null){//无效的身份
			getView().showIdentityInvalidationUi("");
			return;
		}
		// The result branch depends only on the cache's last page index after the fetch, not on
		// isReLoad.
		mSubscription = ChbDataManager.getBookStatusListObservable(mUser, page,isReLoad).subscribe(new Action1<ArrayList<RecordListItem>>() {
			@Override
			public void call(ArrayList<RecordListItem> resOrders) {
				if (!isViewAttached())return;
				int recordListLastPageIndex = ChbDataManager.getResOrderDataCache().getRecordListLastPageIndex();
				// Example: a first load leaves last index 1 and the whole list is redrawn;
				// reloading page 2 of 5 only refreshes that page; loading page 5 of 5 appends it.
				if(recordListLastPageIndex == 1){//只有一页的数据
					getView().updateRv4LoadFirst(resOrders);
				}else if(recordListLastPageIndex > page){//更新本地的数据列表
					getView().updateList(page);
				}else {//本地数据列表已经加载完毕，需要更新界面(如果数据少于10就认为数据到尽头了)
					getView().updateRv4More(page,resOrders);
					// Ten rows is treated as a full page, so a page of 7 rows marks the list as
					// ended.
					if(resOrders.size()<10)getView().updateRv4ReachEnd();
				}
			}},new Action1<Throwable>() {
				@Override
				public void call(final Throwable e) {
					if (!isViewAttached())return;
					int recordListLastPageIndex = ChbDataManager.getResOrderDataCache().getRecordListLastPageIndex();
					// Every error first shows the empty screen when the cache holds no page,
					// otherwise the end-of-list state; the checks below add messages.
					if(recordListLastPageIndex == 0){//没有数据，需要显示空数据界面
						getView().showNonRecordUi();
					}else {
						getView().updateRv4ReachEnd();
					}
					// NoSuchElementException from the source means there is no further page.
					if (e instanceof NoSuchElementException) {//表示加载到尽头了，没有下一页的数据
						if(recordListLastPageIndex == 0){//没有数据，需要显示空数据界面
							getView().showNonRecordUi();
						}else {
							getView().updateRv4ReachEnd();
						}
						return;
					} else if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {//是否要提示网络状态相关的信息
						return;
					} else if (e instanceof ErrorCodeException) {//服务器上失败了，提示后台错误码
						RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
						// A true result means the view has already handled this authority error
						// code.
						if (HkBadAuthorityErrorCodeViewUtil.dealErrorCodeNeedView(getView(), requestStatus)) {
							return;//控制错误码不要展示，已处理
						}
						int stateCode = requestStatus.getStateCode();
						String stateMsg = requestStatus.getStateMsg();
						switch (stateCode) {
							// Code 2003 is treated like running out of data, not as a failure.
							case 2003:
								if(recordListLastPageIndex == 0){//没有数据，需要显示空数据界面
									getView().showNonRecordUi();
								}else {
									getView().updateRv4ReachEnd();
								}
								return;
							default:
								getView().showInfo(getView().getResourceString(R.string.util_toast_failed_get_data));//加载数据失败，给出提示
								e.printStackTrace();
								break;
						}
					} else {
						e.printStackTrace();
					}
				}
		});
	}
	
	/***
	 * 加载第一页的预约数据
	 */
	public void reLoad(){
		// While a load runs, loadNext would drop this one, so the cache is left for that load.
		if(mSubscription != null && !mSubscription.isUnsubscribed())return;//子线程正在运行中
		// Clearing the cache first makes page 1 load as the first page, which lands in
		// updateRv4LoadFirst.
		ChbDataManager.destroyResDataCache();
		loadNext(1L,true);
	}

	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);
		// Clearing the cache and cancelling the load here pairs with the isViewAttached checks in
		// each callback.
		ChbDataManager.destroyResDataCache();
		if(mSubscription !=null && !mSubscription.isUnsubscribed()){
			mSubscription.unsubscribe();
		}
		
	}

	/***
	 * 更新指定预约号对应的预约信息，并刷新预约接口界面
	 */
	public void updateListData8RtOrderId(String rtOrderId){
		// A null page means the id is not in the cache; otherwise only that page is fetched again.
		Long pageByRtOrderId =ChbDataManager.getResOrderDataCache().getPageByRtOrderId(rtOrderId);
		if(pageByRtOrderId != null){
			loadNext(pageByRtOrderId,true);
		}else {
			L.e(ChbRecordListPresenter.this,"参数错误，rtOrderId = " +rtOrderId+ " 不存在，无法进行更新");
		}
	}

	/***
	 * 通过预约项在列表中的位置取消这项预约
	 */
	private int mPosition;
	private RecordListItem mCancelRecord;
	/**
	 * The position is kept for the success path; an out-of-range position yields a null item and
	 * no dialog is shown.
	 */
	public void cancelRecord8position(int position,String cancelingMessage) {
		// The item is kept in a field because the confirm callbacks run later; holding the item
		// itself keeps a reload in between from making it point at another booking.
		mPosition = position;
		RecordListItem recordBean = getRecordListItem8Position(mPosition);
		if(recordBean == null)return;
		mCancelRecord = recordBean;
		// For this estate id the view shows its own dialog with the record's own canceling
		// message, not the cancelingMessage argument.
		if("B9B3DE2907FFBFEF".equals(ClubHouseMvpModule.getInstance().getEstate().getAppEstateId())){
			CancelDialogListener listener = new CancelDialogListener() {
				@Override
				public void onConfirmCancel() {
					doCancelBooking();
				}
			};
			String message = recordBean.getCancelingMessage();
			String positiveTip = getView().getResourceString(R.string.util_text_confirm);
			String negativeTip = getView().getResourceString(R.string.util_text_cancel);
			getView().showCancelDialogUi(message,positiveTip,negativeTip,listener);
			return;
		}
		// Other estates get a system dialog; the message line appears only when the module flag
		// allows it.
		AlertDialog.Builder builder = new AlertDialog.Builder(getView().getContext());
		builder.setTitle(getView().getResourceString(R.string.bookclub_is_cancel_booking));
		if(ClubHouseMvpModule.getInstance().isShowMessageOfCancelDialog()){
			builder.setMessage(cancelingMessage);
		}
		builder.setPositiveButton(R.string.util_text_yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				doCancelBooking();
			}
		});

		// A null listener lets "no" just dismiss the dialog without any request.
		builder.setNegativeButton(R.string.util_text_no, null);
		AlertDialog create = builder.create();
		create.show();

	}

	/***
	 * 请求取消预约
	 */
	private void doCancelBooking() {
		RecordListItem recordBean = mCancelRecord;
		// Both callbacks dismiss this loading dialog once they find the view still attached.
		showLoadingDialog();
		ChbDataManager.cancelBookingObservable(mUser, recordBean).subscribe(new Action1<CancelBookingResultBean>() {
			@Override
			public void call(CancelBookingResultBean cancelBookingResultBean) {
				if(!isViewAttached())return;
				dismissLoadingDialog();
				int resultType = cancelBookingResultBean.getResultType();
				// Type 1 is success, type 2 shows the server's own message, and any other type
				// shows the generic failure text.
				switch (resultType) {
					case 1://取消成功
						getView().showInfo(getView().getResourceString(R.string.chb_cancel_success));
						getView().showCancelSuccUi();
						ChbDataManager.getPageIndex4Position(mPosition);
						// The list is reloaded from page 1 because the cancelled item's cached
						// page and positions are no longer current.
						reLoad();//本地数据无效了，更新界面
						return;
					case 2://其他错误，提示服务器返回的信息
						showInfo(cancelBookingResultBean.getResultMessage());
						return;
					default:
						getView().showInfo(getView().getResourceString(R.string.chb_cancel_fail));
						break;

				}
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				if(!isViewAttached())return;
				dismissLoadingDialog();//取消旋转动画
				if (throwable instanceof NoSuchElementException) {//没有返回结果
					return;
				} else if (ModelSourceExceptionUtils.dealCommonException(throwable,getView())) {//是否要提示网络状态相关的信息
					return;
				} else if (throwable instanceof ErrorCodeException) {//服务器上失败了，提示后台错误码
					RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
					if (HkBadAuthorityErrorCodeViewUtil.dealErrorCodeNeedView(getView(), requestStatus)) {
						return;//控制错误码不要展示，已处理
					}
					int stateCode = requestStatus.getStateCode();
					String stateMsg = requestStatus.getStateMsg();

					switch (stateCode) {
						// 2001 shows the failure text; 2003 ends without a message.
						case 2001://取消失败
							getView().showInfo(getView().getResourceString(R.string.chb_cancel_fail));
							break;
						case 2003://异常

							break;
						default:
							throwable.printStackTrace();
							break;
					}
				} else {
					throwable.printStackTrace();
				}
			}
		});
	}

	/***
	 * 处理取消预约的对话框监听器
	 */
	public interface CancelDialogListener{
		void onConfirmCancel();
	}

	/***
	 *
	 * @param position 目标对象的位置索引
	 * @return 返回指定位置的列表项的对象
	 */
	public RecordListItem getRecordListItem8Position(int position){
		// Any exception from the cache, such as a bad position, becomes null, and callers treat
		// null as "no item".
		try {
			return ChbDataManager.getResOrderDataCache().getRecordByPosition(position);
		}catch (Exception e){
			return null;
		}
	}


	public String getChargeMethodStr(RecordListItem recordListItem){
		return String.format(getResourceString(R.string.chb_payment_method), recordListItem.getChargeMethod());
	}

	public  final static int INT_1_STATUS_BOOKING_SUCCESS = 1; //预约成功
	public  final static int INT_2_STATUS_PAYMENT_SUCCESS = 2; //支付成功
	public  final static int INT_3_STATUS_OVERDUE_PAYMENT = 3;//逾期支付
	public  final static int INT_4_STATUS_CANCELED = 4;//已取消
	public  final static int INT_5_STATUS_ABOLISH = 5;//已废除
	public  final static int INT_STATUS_ABOLISH_NotNeedPayOffline = 2;

	/**
	 * With offline payment on, statuses 1 to 5 each pick their own argument and any other status
	 * picks o_other. With it off, status 1 picks INT_1 and every other status, unknown ones
	 * included, picks INT_5. Example: status 3 with offline payment off returns INT_5.
	 */
	public  <T> T chooseObj8state(RecordListItem recordListItem,T INT_1,T INT_2,T INT_3,T INT_4,T INT_5,T o_other){
		if(ClubHouseMvpModule.getInstance().isNeedPayOffline()){
			switch (recordListItem.getStatus()) {
				case INT_1_STATUS_BOOKING_SUCCESS://预约成功
					return INT_1;
				case INT_2_STATUS_PAYMENT_SUCCESS://支付成功
					return INT_2;
				case INT_3_STATUS_OVERDUE_PAYMENT://逾期支付
					return INT_3;
				case INT_4_STATUS_CANCELED://取消
					return INT_4;
				case INT_5_STATUS_ABOLISH:
					return INT_5;
				default:
					return o_other;
			}
		}
		switch (recordListItem.getStatus()){
			case INT_1_STATUS_BOOKING_SUCCESS:
				return INT_1;
			default:
				return INT_5;
		}
	}

	public  <T> T  chooseObj8state(RecordListItem recordListItem,T INT_1,T INT_2,T INT_3,T INT_4,T INT_5){
		// The fallback for unknown statuses is INT_5.
		return chooseObj8state(recordListItem,INT_1,INT_2,INT_3,INT_4,INT_5,INT_5);
	}

	/***
	 * 通过预约信息获取当前状态的信息
	 * @param recordListItem 待查询的预约
	 * @return 返回位置的状态描述文
	 */
	public String getStatuStr(RecordListItem recordListItem) {
		boolean isNeedPay;
		// Status 1 reads as waiting for payment only when payments are enabled and the record is
		// paid online.
		isNeedPay = ClubHouseMvpModule.getInstance().isOpenPayment() && recordListItem.isOnlinePay();
		int statuStr= chooseObj8state(recordListItem
				,isNeedPay?R.string.Waiting_for_payment:R.string.chb_state_Booking_Success
				,R.string.chb_state_Payment_Success
				,R.string.chb_state_overdue_payment
				,R.string.chb_state_cancel
				,R.string.chb_state_abolish
				, R.string.chb_state_Unknown);
		return getView().getResourceString(statuStr);
	}

	/***
	 * 预约成功或支付成功返回INT_1，逾期支付返回INT_2，其余状态返回INT_3
	 * @param recordListItem
	 * @param INT_1
	 * @param <T>
	 * @return
	 */
	public  <T> T chooseObj8state4MasterPiece(RecordListItem recordListItem,T INT_1,T INT_2,T INT_3){
		switch (recordListItem.getStatus()) {
			case INT_1_STATUS_BOOKING_SUCCESS://预约成功
			case INT_2_STATUS_PAYMENT_SUCCESS://支付成功
				return INT_1;
			case INT_3_STATUS_OVERDUE_PAYMENT:
				return INT_2;//逾期支付
			default:
				return INT_3;
		}
	}

	/***
	 * 通过预约信息获取使用日期时间的描述
	 * @param recordListItem 待查询的预约
	 * @return 返回使用日期时间的描述
	 */
	public String  getUsingDateStr4MasterPiece(RecordListItem recordListItem) {
		// All three branches pass the same resource id, so the status does not change the result.
		int string_using_date= chooseObj8state4MasterPiece(recordListItem
				,R.string.chb_use_datetime
				,R.string.chb_use_datetime
				, R.string.chb_use_datetime);
		// Positional arguments give date first, then start~end time, e.g. "date 09:00~10:00".
		return  String.format(getView().getResourceString(string_using_date)
				,String.format("%1$s %2$s~%3$s"
								, new DateTime(recordListItem.getUseDate()).toString(getDateFormat())
								,new DateTime(recordListItem.getUseStartTime()).toString("HH:mm")
								,new DateTime(recordListItem.getUseEndTime()).toString("HH:mm")
						));
	}

	public String  getUsingDateStr(RecordListItem recordListItem) {
		// Same parts as the MasterPiece form, but with the time range before the date.
		return  String.format(getView().getResourceString(R.string.chb_use_datetime)
				,String.format("%2$s~%3$s %1$s"
								, new DateTime(recordListItem.getUseDate()).toString(getDateFormat())
								,new DateTime(recordListItem.getUseStartTime()).toString("HH:mm")
								,new DateTime(recordListItem.getUseEndTime()).toString("HH:mm")
				));
	}
	
	/***
	 * 是否显示取消预约按钮
	 * @param recordListItem
	 * @return
	 */
	public boolean isShowCancelBtn(RecordListItem recordListItem){
		boolean canCancelBookingOnApp = ClubHouseMvpModule.getInstance().isCanCancelBookingOnApp();
		// True only for status 1, given how chooseObj8state maps it in both payment modes.
		boolean isShowCancelBtnUnforcedly = chooseObj8state(recordListItem
				,true//预约成功
				,false
				,false
				,false
				,false);
		// Also needs the record to be cancelable and its charge method to be offline or empty.
		return isShowCancelBtnUnforcedly && recordListItem.isCanceling() &&
				("OfflinePay".equals(recordListItem.getChargeMethod())
						|| TextUtils.isEmpty(recordListItem.getChargeMethod()))    ;
	}
	
	/***
	 * 是否显示支付栏
	 * @param recordListItem
	 * @return
	 */
	public boolean isShowPaymentAreaBtn(RecordListItem recordListItem){
		boolean canCancelBookingOnApp = ClubHouseMvpModule.getInstance().isCanCancelBookingOnApp();
		boolean isShowCancelBtnUnforcedly = chooseObj8state(recordListItem
				,true//预约成功
				,false
				,false
				,false
				,false);
		// Same status and charge-method test as the cancel button, without the cancelable check.
		return isShowCancelBtnUnforcedly
				&&( "OfflinePay".equals(recordListItem.getChargeMethod())
						|| TextUtils.isEmpty(recordListItem.getChargeMethod())) ;
	}

	/***
	 * 是否显示积分支付
	 * @param recordListItem
	 * @return
	 */
	public boolean isShowPointsPayBtn(RecordListItem recordListItem){
		boolean isShowCancelBtnUnforcedly = chooseObj8state(recordListItem
				,true//预约成功
				,false
				,false
				,false
				,false);
		// Shown for status 1 records paid online only.
		return isShowCancelBtnUnforcedly&&("OnlinePay".equals(recordListItem.getChargeMethod()));
	}

	/***
	 * 获取操作日期
	 * @param position
	 * @return
	 */
	public String getOperationDateStr(int position){
		String operationDateStr = "";
		RecordListItem recordListItem = getRecordListItem8Position(position);
		if(recordListItem == null)return null;
		int status = recordListItem.getStatus();
		String dateFormat = getDateFormat();
		// All three date strings are built before the choice, so each date getter runs whatever
		// the status. Status 1 or 3 gives null, 2 the payment time, 4 the cancel label and 5 the
		// abolish label, both using the abolish time. With offline payment off, status 1 gives
		// null and any other status gives the abolish text.
		operationDateStr = chooseObj8state(recordListItem
				,null
				,String.format(getView().getResourceString(R.string.chb_payment_datetime)
						, new DateTime(recordListItem.getChargeTime()).toString(dateFormat))
				,null
				, String.format(getView().getResourceString(R.string.chb_cancel_datetime)
						, new DateTime(recordListItem.getAbolishTime()).toString(dateFormat))
				,String.format(getView().getResourceString(R.string.chb_abolish_datetime)
						, new DateTime(recordListItem.getAbolishTime()).toString(dateFormat))
				,"");
		return operationDateStr;
	}
	
	/***
	 * 获取预约时间
	 * @param position
	 * @return
	 */
	public String getBookTimeStr(int position){
		String bookingTimeStr = "";
		RecordListItem recordListItem = getRecordListItem8Position(position);
		if(recordListItem == null)return null;
		String format = getView().getResourceString(R.string.chb_book_datetime);
		String bookTime = recordListItem.getBookTime();
		// The book time string is parsed by the Joda DateTime constructor, and the resource date
		// pattern gets " HH:mm" appended.
		DateTime bookTime_ = new DateTime(bookTime);
		bookingTimeStr = String.format(format
				,bookTime_.toString(getDateFormat() + " HH:mm"));
		return bookingTimeStr;
	}


	private  String getDateFormat(){
		return getResourceString(R.string.chb_date_time_pattern);
	}

	private  String getPaymentDateFormat(){
		return  getResourceString(R.string.chb_payment_date_time_pattern);
	}

	public static final String DATE_FORMAT_DD_MM_YYYY = "dd/MM/yyyy";

	private  String getPaymentDateTimeFormat(){
		return "yyyy/MM/dd HH:mm";
	}

	/***
	 * 获取提示
	 * @param position
	 * @return
	 */
	public String getPaymentTipStr(int position){
		String tip = "";
		RecordListItem recordListItem = getRecordListItem8Position(position);
		if(recordListItem == null)return null;
		String format = getView().getResourceString(R.string.chb_tip_for_booking_charge);
		DateTime dateTime = new DateTime(recordListItem.getChargeTime());
			// Pay type 1 uses the date-only resource pattern; any other type uses the fixed
			// pattern with hours and minutes.
			if (recordListItem.getLatestPayType() == 1) {//1:去掉时分秒
				tip = String.format(format,dateTime.toString(getPaymentDateFormat()));
			} else {//其他一律展示时分秒，包括过期支付的
				tip = String.format(format, dateTime.toString(getPaymentDateTimeFormat()));
			}
		return tip;
	}


	/**
	 * The number is one-based and padded to two digits, with a cap: position 0 gives "01", 9 gives
	 * "10", 98 gives "99", 99 gives "99+".
	 */
	public String getPositionStr(int position){
		int i = position+1;
		if(i<10){
			return "0"+i;
		}
		if(i>99){
			return "99+";
		}
		return String.valueOf(i);
	}

}
