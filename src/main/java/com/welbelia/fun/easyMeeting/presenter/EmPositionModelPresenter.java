/*
 * Loads the position-model list for one fixed meeting room once the view supplies a logged-in
 * user. getPositionModel shows a loading state and chains the view's login observable into the
 * data model's request. The list is stored for getEmPositionModelBeen before the view is told to
 * show it. The optional listener receives every list or error even with no view attached, while
 * view updates need an attached view. detachView cancels the pending request, and error handling
 * sorts failures into the view's empty and failure states.
 */
package com.welbelia.fun.easyMeeting.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.easyMeeting.model.EmDataManager;
import com.welbelia.fun.easyMeeting.model.EmServerInterface;
import com.welbelia.fun.easyMeeting.model.bean.EmPositionModelBean;
import com.welbelia.fun.easyMeeting.view.inter.EmPositionModelView;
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

/**
 * 会议室位置模型Presenter
 */

public class EmPositionModelPresenter extends BasePresenter<EmPositionModelView> {

    /**
     * Only the most recent request is kept, so repeated getPositionModel calls leave earlier
     * subscriptions running and out of detachView's reach.
     */
    private Subscription mSubscription;
    private OnEmDetailListener mListener;
    /**
     * Package-private result cache; stays null until a list arrives while a view is attached, and
     * each later success replaces it.
     */
    ArrayList<EmPositionModelBean> mEmPositionModelBeen;
    /**
     * Meeting room id fixed at construction and sent with every request.
     */
    private long mMeetingRoomId;

    public EmPositionModelPresenter(long meetingRoomId) {
        mMeetingRoomId = meetingRoomId;
    }

    public void getPositionModel() {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingEmPositionModelUi();

        // The login observable gates the request: the arg is built from the emitted user's token
        // and mMeetingRoomId only after a user is available.
        mSubscription = getView()
                .showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ArrayList<EmPositionModelBean>>>() {
                    @Override
                    public Observable<ArrayList<EmPositionModelBean>> call(UserInterface ui) {
                        EmServerInterface.GetPositionModelArg arg = new EmServerInterface.GetPositionModelArg(
                                ui.getUserToken(), mMeetingRoomId);
                        return EmDataManager.sEmDataModel.getEmPositionModelObservable(arg);
                    }
                })//点击用户登陆动作,如果用户未登陆则弹出登录框,登录后继续后续操作
                .subscribe(new Action1<ArrayList<EmPositionModelBean>>() {
                    @Override
                    public void call(ArrayList<EmPositionModelBean> emPositionModelBeen) {
                        // Notified before the attachment check, so a listener still receives the
                        // list after the view is gone.
                        if (mListener != null) {
                            mListener.onGetEmDetailSucc(emPositionModelBeen);
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        // Stored before showEmPositionModelUi so the view can read it back through
                        // getEmPositionModelBeen while rendering.
                        mEmPositionModelBeen = emPositionModelBeen;
                        getView().showEmPositionModelUi();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (mListener != null) {
                            mListener.onGetEmDetailFail(e);
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        // Commonly recognised errors are handled by the utility, then the failure
                        // UI is shown and processing stops.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailEmPositionModelUi();
                            return;
                        }
                        // NoSuchElementException maps to the empty state with no toast; all other
                        // errors map to the failure state.
                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyEmPositionModelUi();
                        } else {
                            getView().showFailEmPositionModelUi();
                            // Server error codes toast their RequestStatus message; other
                            // exceptions toast the generic failed-to-get-data text and print the
                            // stack trace.
                            if (e instanceof ErrorCodeException) {
                                ErrorCodeException errorCodeException = (ErrorCodeException) e;
                                RequestStatus requestStatus = errorCodeException.getRequestStatus();
                                int stateCode = requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();
                                showInfo(stateMsg);
                            } else {
                                showInfo(com.welbelia.fun.easyMeeting.R.string.util_toast_failed_get_data);
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribes after the base detach only if a request exists and is still live, which
        // also makes repeated detaches harmless.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Returns null until the first success with an attached view; callers must handle that.
     */
    public ArrayList<EmPositionModelBean> getEmPositionModelBeen() {
        return mEmPositionModelBeen;
    }

    /**
     * Returns this so it can be chained after the constructor; a new call replaces the old
     * listener.
     */
    public EmPositionModelPresenter setListener(OnEmDetailListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnEmDetailListener {

        void onGetEmDetailSucc(ArrayList<EmPositionModelBean> emPositionModelBeen);

        void onGetEmDetailFail(Throwable e);

    }

}
