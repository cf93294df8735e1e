/*
 * Drives the first booking-info screen for one meeting room. It loads the room's details and owns
 * a position presenter and a booking-time-list presenter that share its view. Each child receives
 * the room id when it is built, so setMeetingRoomId replaces both children instead of updating
 * them, and attaches the new ones only when a view is present. attachView and detachView forward
 * to whichever children are current. updateEmDetail moves the view through its loading, content,
 * empty and failure states, and detachView cancels the latest detail request.
 */
package com.welbelia.fun.easyMeeting.presenter;

import com.welbelia.fun.easyMeeting.R;
import com.welbelia.fun.easyMeeting.model.EmDataManager;
import com.welbelia.fun.easyMeeting.model.EmServerInterface;
import com.welbelia.fun.easyMeeting.model.bean.EmMeetingRoomListBean;
import com.welbelia.fun.easyMeeting.view.inter.EmBookInfo1View;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class EmBookInfo1Presenter extends BasePresenter<EmBookInfo1View> {
	private long mMeetingRoomId;
	/**
	 * Set only by a detail success that arrives while a view is attached; null before that.
	 */
	EmMeetingRoomListBean mEmMeetingRoomListBean;
	private OnEmDetailListener mListener;
	private EmPositionModelPresenter mEmPositionModelPresenter;
	private EmBookTimeListPresenter mEmBookTimeListPresenter;

	/**
	 * The room id is copied into each child here; setMeetingRoomId later replaces the children
	 * with ones for the new id.
	 */
	public EmBookInfo1Presenter(long meetingRoomId) {
		mMeetingRoomId =meetingRoomId;
		mEmPositionModelPresenter = new EmPositionModelPresenter(meetingRoomId);
		mEmBookTimeListPresenter = new EmBookTimeListPresenter(meetingRoomId);
	}

	/**
	 * The old children are detached first, and EmBookTimeListPresenter.detachView cancels any
	 * pending time-list request, so stale results for the previous room do not reach the view.
	 */
	public void setMeetingRoomId(long meetingRoomId) {
		mMeetingRoomId = meetingRoomId;
		mEmPositionModelPresenter.detachView(false);
		mEmBookTimeListPresenter.detachView(false);
		mEmPositionModelPresenter = new EmPositionModelPresenter(meetingRoomId);
		mEmBookTimeListPresenter = new EmBookTimeListPresenter(meetingRoomId);
		// Without a view, the new children stay unattached until the next attachView call reaches
		// them.
		if (isViewAttached()) {
			mEmPositionModelPresenter.attachView(getView());
			mEmBookTimeListPresenter.attachView(getView());
		}
	}

	@Override
	public void attachView(EmBookInfo1View view) {
		super.attachView(view);
		mEmPositionModelPresenter.attachView(view);
		mEmBookTimeListPresenter.attachView(view);
	}

	/**
	 * After setMeetingRoomId, references obtained earlier from these getters point to detached
	 * instances, so callers have to fetch the children again.
	 */
	public EmPositionModelPresenter getEmPositionModelPresenter() {
		return mEmPositionModelPresenter;
	}

	public EmBookTimeListPresenter getEmBookTimeListPresenter() {
		return mEmBookTimeListPresenter;
	}

	private Subscription mSubscription;

	public void updateEmDetail() {
		if (!isViewAttached())
			return;
		getView().showLoadingEmBookInfo1Ui();
		// The id is read at call time, so a call made after setMeetingRoomId loads the new room.
		EmServerInterface.GetMeetingRoomDetailsArg arg = new EmServerInterface.GetMeetingRoomDetailsArg(mMeetingRoomId);
		mSubscription = EmDataManager.sEmDataModel
				.getBuzObjDetailObservable(arg)
				.Observable()
				.subscribe(new Action1<EmMeetingRoomListBean>() {
					@Override
					public void call(EmMeetingRoomListBean  EmMeetingRoomListBean ) {
						// The listener is notified before the attached check, so it runs even
						// without a view.
						if (mListener != null) {
							mListener.onGetEmDetailSucc(EmMeetingRoomListBean );
						}
						if (!isViewAttached())
							return;

						EmBookInfo1Presenter.this.mEmMeetingRoomListBean =EmMeetingRoomListBean ;
						getView()
								.showEmBookInfo1Ui();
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
							getView().showFailEmBookInfo1Ui();
						else if (throwable instanceof NoSuchElementException)
							getView().showEmptyEmBookInfo1Ui();
						else {
							getView().showFailEmBookInfo1Ui();
							// A server error code shows the server's message; any other error
							// shows a generic toast and prints its stack trace.
							if (throwable instanceof ErrorCodeException) {
								RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
								int code = requestStatus.getStateCode();
								String msg = requestStatus.getStateMsg();
								showInfo(msg);
							} else {
								showInfo(R.string.util_toast_failed_get_data);
								throwable.printStackTrace();
							}
						}
					}
				});
	}
	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);
		// The children are detached with retainInstance false regardless of the argument passed
		// in.
		mEmPositionModelPresenter.detachView(false);
		mEmBookTimeListPresenter.detachView(false);
		if (mSubscription != null && !mSubscription.isUnsubscribed())
			mSubscription.unsubscribe();
	}

	public EmMeetingRoomListBean getEmMeetingRoomListBean() {
		return mEmMeetingRoomListBean;
	}

	public EmBookInfo1Presenter setListener(OnEmDetailListener listener) {
		mListener = listener;
		return this;
	}
	public interface OnEmDetailListener {
		void onGetEmDetailSucc(EmMeetingRoomListBean  EmMeetingRoomListBean );

		void onGetEmDetailFail(Throwable throwable);
	}
}
