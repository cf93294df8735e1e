/*
 * Loads the available booking times of one meeting room for a start and end time and reports them
 * to the view. getBookTimeList stores the range and two mode flags, then waits for a user from the
 * view's login action. It builds the request from that user's token and flat-maps into the
 * available-time observable. The stored range and flags are passed back in every view callback, so
 * the view can keep its selection state whatever the outcome. The result list is cached, an
 * optional listener hears each success or failure, and detachView cancels the latest request.
 */
package com.welbelia.fun.easyMeeting.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.easyMeeting.model.EmDataManager;
import com.welbelia.fun.easyMeeting.model.EmServerInterface;
import com.welbelia.fun.easyMeeting.model.bean.EmBookTimeListBean;
import com.welbelia.fun.easyMeeting.view.inter.EmBookTimeListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class EmBookTimeListPresenter extends BasePresenter<EmBookTimeListView> {
	private long mMeetingRoomId;
	/**
	 * The last list received while a view was attached; null until such a success.
	 */
	ArrayList<EmBookTimeListBean> mEmMeetingRoomListBeen;
	private OnEmDetailListener mListener;

	public EmBookTimeListPresenter(long meetingRoomId) {
		mMeetingRoomId =meetingRoomId;
	}

	private Subscription mSubscription;
	/**
	 * These hold the arguments of the latest getBookTimeList call. The callbacks read these fields
	 * rather than the parameters, so a newer call changes what a still-running earlier request
	 * reports to the view.
	 */
	private String mBookingStartTime;
	private String mBookingEndTime;
	private boolean mIsChoosingStartEndMode;
	private boolean mIsSettingEndTime;

	public void getBookTimeList(String bookingStartTime, String bookingEndTime, boolean isChoosingStartEndMode,
								boolean isSettingEndTime) {
		if (!isViewAttached())
			return;
		mBookingStartTime = bookingStartTime;
		mBookingEndTime = bookingEndTime;
		mIsChoosingStartEndMode = isChoosingStartEndMode;
		mIsSettingEndTime = isSettingEndTime;
		getView().showLoadingEmAvailableTimeUi();
		// The request goes out only after showUserLoginUiAction emits a user; if it never emits,
		// neither callback runs.
		mSubscription = getView().showUserLoginUiAction().flatMap(new
																							   Func1<UserInterface, Observable<ArrayList<EmBookTimeListBean>>>() {
			@Override
			public Observable<ArrayList<EmBookTimeListBean>> call(UserInterface userInterface) {
				// The request uses the parameters captured from this call, while the view
				// callbacks use the fields.
				EmServerInterface.GetMRBookingTimeArg arg =new EmServerInterface.GetMRBookingTimeArg(userInterface.getUserToken(),mMeetingRoomId,bookingStartTime, bookingEndTime);
				return EmDataManager.sEmDataModel
						.getAvailableTimeObservable(arg);
			}
		}) .subscribe(new Action1<ArrayList<EmBookTimeListBean>>() {
			@Override
			public void call(ArrayList<EmBookTimeListBean>  EmBookTimeListBean ) {
				if (mListener != null) {
					mListener.onGetEmDetailSucc(EmBookTimeListBean );
				}
				if (!isViewAttached())
					return;

				EmBookTimeListPresenter.this.mEmMeetingRoomListBeen =EmBookTimeListBean ;
				getView()
						.showEmAvailableTimeUi(mBookingStartTime, mBookingEndTime, mIsChoosingStartEndMode, mIsSettingEndTime);
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				if (mListener != null) {
					mListener.onGetEmDetailFail(throwable);
				}
				if (!isViewAttached())
					return;
				// Common errors handled by dealCommonException get only the failure state;
				// NoSuchElementException maps to the empty state.
				if (ModelSourceExceptionUtils.dealCommonException(throwable, getView()))
					getView().showFailEmAvailableTimeUi(mBookingStartTime, mBookingEndTime, mIsChoosingStartEndMode,
							mIsSettingEndTime);
				else if (throwable instanceof NoSuchElementException)
					getView().showEmptyEmAvailableTimeUi(mBookingStartTime, mBookingEndTime, mIsChoosingStartEndMode,
							mIsSettingEndTime);
				else {
					getView().showFailEmAvailableTimeUi(mBookingStartTime, mBookingEndTime, mIsChoosingStartEndMode,
							mIsSettingEndTime);
					if (throwable instanceof ErrorCodeException) {
						RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
						int code = requestStatus.getStateCode();
						String msg = requestStatus.getStateMsg();
						// For code 2003 the view gets the failure state and then the empty state,
						// so it ends on the empty screen and shows no toast; other codes show the
						// server message.
						if (code == 2003) {
							getView().showEmptyEmAvailableTimeUi(mBookingStartTime, mBookingEndTime, mIsChoosingStartEndMode,
									mIsSettingEndTime);
						} else
							showInfo(msg);
					} else {
						// Any error without a server code shows a generic toast and prints its
						// stack trace.
						showInfo(com.welbelia.fun.easyMeeting.R.string.util_toast_failed_get_data);
						throwable.printStackTrace();
					}
				}
			}
		});
	}
	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);
		// Only the latest subscription is held, so this cancels just the most recent request.
		if (mSubscription != null && !mSubscription.isUnsubscribed())
			mSubscription.unsubscribe();
	}

	public ArrayList<EmBookTimeListBean> getEmBookTimeListBeen() {
		return mEmMeetingRoomListBeen;
	}

	/**
	 * Returns this so it can be chained after construction.
	 */
	public EmBookTimeListPresenter setListener(OnEmDetailListener listener) {
		mListener = listener;
		return this;
	}

	public interface OnEmDetailListener {
		void onGetEmDetailSucc(ArrayList<EmBookTimeListBean>  emMeetingRoomListBean);

		void onGetEmDetailFail(Throwable throwable);
	}
}
