/*
 * Drives the booking fee confirmation screen. It loads one meeting room's details and owns a
 * service presenter and a submit presenter that share its view. attachView and detachView forward
 * to both children, so the view has to be attached through this presenter for them to receive it.
 * updateEmDetail shows a loading state, then caches the room detail and switches the view to the
 * content, empty or failure state. An optional listener hears each success or failure, and
 * detachView cancels the latest detail request.
 */
package com.welbelia.fun.easyMeeting.presenter;

import com.welbelia.fun.easyMeeting.R;
import com.welbelia.fun.easyMeeting.model.EmDataManager;
import com.welbelia.fun.easyMeeting.model.EmServerInterface;
import com.welbelia.fun.easyMeeting.model.bean.EmMeetingRoomListBean;
import com.welbelia.fun.easyMeeting.view.inter.EmBookFeeConfirmView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class EmBookFeeConfirmPresenter extends BasePresenter<EmBookFeeConfirmView> {
	private long mEmId;
	/**
	 * The last room detail received while a view was attached; null until the first such success.
	 */
	EmMeetingRoomListBean mEmMeetingRoomListBean;
	private OnEmDetailListener mListener;
	private EmServicePresenter mEmServicePresenter;
	private NaActivitySubmitPropertyContentPresenter mNaActivitySubmitPropertyContentPresenter;

	public EmServicePresenter getEmServicePresenter() {
		return mEmServicePresenter;
	}

	/**
	 * meetingRoomId and ticketId reach the service presenter; meetingRoomId is also kept in mEmId
	 * for the detail request below.
	 */
	public EmBookFeeConfirmPresenter(long meetingRoomId,long ticketId) {
		mEmId = meetingRoomId;
		mEmServicePresenter = new EmServicePresenter(meetingRoomId, ticketId);
		mNaActivitySubmitPropertyContentPresenter =new NaActivitySubmitPropertyContentPresenter();
	}

	public NaActivitySubmitPropertyContentPresenter getNaActivitySubmitPropertyContentPresenter() {
		return mNaActivitySubmitPropertyContentPresenter;
	}

	@Override
	public void attachView(EmBookFeeConfirmView view) {
		super.attachView(view);
		mEmServicePresenter.attachView(view);
		mNaActivitySubmitPropertyContentPresenter.attachView(view);
	}

	private Subscription mSubscription;

	public void updateEmDetail() {
		if (!isViewAttached())
			return;
		getView().showLoadingEmBookFeeConfirmUi();
		EmServerInterface.GetMeetingRoomDetailsArg arg = new EmServerInterface.GetMeetingRoomDetailsArg(mEmId);
		// Only the latest subscription is kept, and that is the one detachView cancels.
		mSubscription = EmDataManager.sEmDataModel
				.getBuzObjDetailObservable(arg)
				.Observable()
				.subscribe(new Action1<EmMeetingRoomListBean>() {
					@Override
					public void call(EmMeetingRoomListBean  emMeetingRoomListBean) {
						// The listener is called before the attached check, so it runs even when
						// no view is attached.
						if (mListener != null) {
							mListener.onGetEmDetailSucc(emMeetingRoomListBean);
						}
						if (!isViewAttached())
							return;

						EmBookFeeConfirmPresenter.this.mEmMeetingRoomListBean =emMeetingRoomListBean;
						getView()
								.showEmBookFeeConfirmUi();
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						if (mListener != null) {
							mListener.onGetEmDetailFail(throwable);
						}
						if (!isViewAttached())
							return;
						// dealCommonException is consulted first; when it returns true the view
						// only switches to failure, with no further message from here.
						if (ModelSourceExceptionUtils.dealCommonException(throwable, getView()))
							getView().showFailEmBookFeeConfirmUi();
						else if (throwable instanceof NoSuchElementException)
							getView().showEmptyEmBookFeeConfirmUi();
						else {
							getView().showFailEmBookFeeConfirmUi();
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
		// The children are always detached with retainInstance false, whatever value this
		// presenter received.
		mEmServicePresenter.detachView(false);
		mNaActivitySubmitPropertyContentPresenter.detachView(false);
		if (mSubscription != null && !mSubscription.isUnsubscribed())
			mSubscription.unsubscribe();
	}

	public EmMeetingRoomListBean getEmMeetingRoomListBean() {
		return mEmMeetingRoomListBean;
	}

	/**
	 * Returns this so the call can be chained after construction.
	 */
	public EmBookFeeConfirmPresenter setListener(OnEmDetailListener listener) {
		mListener = listener;
		return this;
	}
	public interface OnEmDetailListener {
		void onGetEmDetailSucc(EmMeetingRoomListBean  emMeetingRoomListBean);

		void onGetEmDetailFail(Throwable throwable);
	}
}
