/*
 * Loads the meeting room list for the id given at construction, caches it, and gives a list
 * adapter position-based access to it. The loading state is shown only while nothing is cached, so
 * a refresh keeps the current list on screen until the new one arrives. Errors map to failed or
 * empty states, with server code 2003 treated as an empty list. The size, position lookup and
 * selection methods read the cached list, so they are meant to be used only after showEmListUi has
 * fired.
 */
package com.welbelia.fun.easyMeeting.presenter;

import com.welbelia.fun.easyMeeting.R;
import com.welbelia.fun.easyMeeting.model.EmDataManager;
import com.welbelia.fun.easyMeeting.model.EmServerInterface;
import com.welbelia.fun.easyMeeting.model.bean.EmMeetingRoomListBean;
import com.welbelia.fun.easyMeeting.view.inter.EmListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class EmListPresenter extends BasePresenter<EmListView> {

    private Subscription mSubscription;

    public EmListPresenter(String emId) {
        mEmId = emId;
    }

    /**
     * Sent with every list request.
     */
    private String mEmId;


    public void updateEmList(){
        if (!isViewAttached()) {
            return;
        }

        // For example, the first call with no cached list shows loading, while a later
        // pull-to-refresh skips it and the old rows stay visible.
        if (mEmMeetingRoomListBeanList==null) {
            getView().showLoadingEmListUi();
        }

        EmServerInterface.GetEmListArg arg = new EmServerInterface.GetEmListArg(mEmId);
        mSubscription = EmDataManager.sEmDataModel.getBuzObjListObservable(arg)
                .Observable()
                .subscribe(new Action1<List<EmMeetingRoomListBean>>() {
                    @Override
                    public void call(List<EmMeetingRoomListBean> meetingroomListBeanBeen) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // Replaces the whole cached list rather than merging, and only while a
                        // view is attached.
                        mEmMeetingRoomListBeanList = meetingroomListBeanBeen;
                        getView().showEmListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // Helper-handled errors end in the failed state without a toast here.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailEmListUi();
                        } else if (e instanceof NoSuchElementException) {
                            getView().showEmptyEmListUi();
                        } else {
                            // Failed is shown first; for code 2003 the view then also gets the
                            // empty state, so it ends on empty without a toast.
                            getView().showFailEmListUi();
                            if (e instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                                int code = requestStatus.getStateCode();
                                String message = requestStatus.getStateMsg();
                                // 2003: no meeting rooms found
                                if (code == 2003) {
                                    getView().showEmptyEmListUi();
                                } else {
                                    showInfo(message);
                                }
                            } else {
                                // Errors without a server code get the generic failure toast and a
                                // logged stack trace.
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
        // Skips cancelling when no request was started or the last one finished.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Null until the first successful load, and a failed refresh keeps the old list.
     */
    List<EmMeetingRoomListBean> mEmMeetingRoomListBeanList;
    public List<EmMeetingRoomListBean> getEmMeetingRoomListBeanList() {
        return mEmMeetingRoomListBeanList;
    }

    /**
     * Works straight on the cached list, so a position outside 0 to size minus 1 throws from
     * List.get.
     */
    public EmMeetingRoomListBean getEmBean8Position(int position){
        return mEmMeetingRoomListBeanList.get(position);
    }

    /**
     * Calls the view without checking attachment, so it expects an attached view and a loaded
     * list.
     */
    public void selectEm(int adapterPosition) {
        EmMeetingRoomListBean dbrListBeenBean = getEmBean8Position(adapterPosition);
        getView().showSelectedEmUiAction(dbrListBeenBean);
    }
    /**
     * Requires a loaded list, since it reads the cached list's size directly.
     */
    public int getEmListSize(){
        return mEmMeetingRoomListBeanList.size();
    }

}
