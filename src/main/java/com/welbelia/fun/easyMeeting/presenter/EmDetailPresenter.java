/*
 * Loads one meeting room's details and, in parallel, its images through a child
 * EmImageListPresenter built with image type 3 and the same room id. attachView and detachView
 * forward to the child with the same view, so an EmDetailView also has to serve as the image
 * list's view. updateEmDetail starts the image request, then requests the details in
 * ModelSource.MODE_N; each result reaches the optional listener first and, while a view is
 * attached, is cached and shown. Errors are sorted into helper-handled, empty (no element) and
 * server-coded cases, the last shown as a toast.
 */
package com.welbelia.fun.easyMeeting.presenter;

import com.welbelia.fun.easyMeeting.R;
import com.welbelia.fun.easyMeeting.model.EmDataManager;
import com.welbelia.fun.easyMeeting.model.EmServerInterface;
import com.welbelia.fun.easyMeeting.model.bean.EmMeetingRoomListBean;
import com.welbelia.fun.easyMeeting.view.inter.EmDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class EmDetailPresenter extends BasePresenter<EmDetailView> {

    private OnEmDetailListener mListener;
    private Subscription mSubscription;
    /**
     * Identifies the room for both the detail and the image requests.
     */
    private long mMeetingRoomId = 0;
    private EmImageListPresenter mEmImageListPresenter;
    public EmDetailPresenter(long meetingRoomId) {
        mMeetingRoomId = meetingRoomId;
        // The child gets the room id as its point id and the fixed image type 3.
        mEmImageListPresenter = new EmImageListPresenter(3,meetingRoomId);
    }

    @Override
    public void attachView(EmDetailView view) {
        super.attachView(view);
        // The child shares this view, so image-list state changes arrive on the same EmDetailView.
        mEmImageListPresenter.attachView(view);
    }

    public EmImageListPresenter getEmImageListPresenter() {
        return mEmImageListPresenter;
    }

    public void updateEmDetail(){
        if (!isViewAttached()) {
            return;
        }

        // The image load runs independently and first; its success or failure has no effect on the
        // detail request below.
        mEmImageListPresenter.getEmImageList();

        getView().showLoadingEmDetailUi();
        EmServerInterface.GetMeetingRoomDetailsArg arg = new EmServerInterface.GetMeetingRoomDetailsArg(mMeetingRoomId);

        // The model source is put into MODE_N before being turned into an Observable and
        // subscribed.
        mSubscription = EmDataManager.sEmDataModel.getBuzObjDetailObservable(arg)
                .setMode(ModelSource.MODE_N)
                .Observable()
                .subscribe(new Action1<EmMeetingRoomListBean>() {
                    @Override
                    public void call(EmMeetingRoomListBean buzObjListBeen) {
                        // Notified before the view check so the listener still hears results after
                        // detach.
                        if (mListener!=null){
                            mListener.onGetEmDetailSucc(buzObjListBeen);
                        }

                        if (!isViewAttached()) {
                            return;
                        }

                        // Stored only while a view is attached; EmEditorPresenter reads it back
                        // inside showEmDetailUi, so it must be set before that call.
                        mEmMeetingRoomListBean = buzObjListBeen;
                        getView().showEmDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (mListener!=null){
                            mListener.onGetEmDetailFail(e);
                        }

                        if (!isViewAttached()) {
                            return;
                        }

                        // Helper-handled errors end in the failed state without a toast from this
                        // class.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailEmDetailUi();
                        } else if (e instanceof NoSuchElementException) {
                            // No element from the stream means the room has no details, shown as
                            // the empty state.
                            getView().showEmptyEmDetailUi();
                        } else {
                            getView().showFailEmDetailUi();
                            // A server error shows the failed state plus the server's own message
                            // as a toast.
                            if (e instanceof ErrorCodeException) {
                                RequestStatus requestStatus;
                                requestStatus = ((ErrorCodeException) e).getRequestStatus();
                                requestStatus.getStateCode();
                                String message = requestStatus.getStateMsg();

                                showInfo(message);

                            } else {
                                showInfo(R.string.util_toast_failed_get_data);
                                e.printStackTrace();
                            }
                        }

                    }
                });

    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // The child is always detached with false, whatever retainInstance this call was given.
        mEmImageListPresenter.detachView(false);
        // Cancels only a detail request still running; the child cancels its own.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Null until the first successful load; a failed reload keeps the earlier bean.
     */
    EmMeetingRoomListBean mEmMeetingRoomListBean;
    public EmMeetingRoomListBean getEmMeetingRoomListBean() {
        return mEmMeetingRoomListBean;
    }

    public interface OnEmDetailListener{
        void onGetEmDetailSucc(EmMeetingRoomListBean buzObjListBeen);
        void onGetEmDetailFail(Throwable e);
    }

    /**
     * Returns this so it can be chained after construction.
     */
    public EmDetailPresenter setListener(OnEmDetailListener listener) {
        mListener = listener;
        return this;
    }
}
