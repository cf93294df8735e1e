/*
 * Loads a meeting room's value-added service groups for one service type and matches their
 * entities against the service ids stored in the first EmBookInfo1Bean row of the LitePal
 * database. The constructor reads that row into an in-memory id list, creating an empty row when
 * the read fails. getEmServiceList runs a login-gated request and caches the groups, which
 * getEmAddServiceJsonBeen later flattens and filters. getEmAddServiceJsonBeen rereads the database
 * row rather than the in-memory list. Results and errors go to an optional listener, and to the
 * view only while it is attached.
 */
package com.welbelia.fun.easyMeeting.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.easyMeeting.model.EmDataManager;
import com.welbelia.fun.easyMeeting.model.EmServerInterface;
import com.welbelia.fun.easyMeeting.model.bean.EmBookInfo1Bean;
import com.welbelia.fun.easyMeeting.model.bean.EmServiceBean;
import com.welbelia.fun.easyMeeting.model.bean.EmServiceEntityBean;
import com.welbelia.fun.easyMeeting.view.inter.EmServiceView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 会议室增值服务Presenter
 */

public class EmServicePresenter extends BasePresenter<EmServiceView> {

    private Subscription mSubscription;
    private OnEmDetailListener mListener;
    /**
     * Package-private cache of the last service groups received while a view was attached; null
     * before that.
     */
    ArrayList<EmServiceBean> mEmServiceBeen;
    private long mMeetingRoomId;
    /**
     * Order id sent with each request; NaActivityRegisterUserInfoPresenter passes 0 here.
     */
    private long mOrdersId;
    /**
     * In-memory copy of the stored service ids, never null after construction;
     * setCurrentMeetingRoomValueAddedServiceIdList may replace it.
     */
    private ArrayList<String> mCurrentMeetingRoomValueAddedServiceIdList;


    public EmServicePresenter(long meetingRoomId, long ordersId) {
        super();
        mMeetingRoomId = meetingRoomId;
        mOrdersId = ordersId;
        // Runs a database read on whatever thread constructs the presenter.
        initValueAddService();
    }

    private void initValueAddService() {

        // If no row comes back, the getter call below throws and the catch path takes over.
        EmBookInfo1Bean bookInfo1BeanFirst = DataSupport.findFirst(EmBookInfo1Bean.class);
        try {
            mCurrentMeetingRoomValueAddedServiceIdList = bookInfo1BeanFirst.getMeetingRoomValueAddedServiceIdList();
            // A row whose list is null still yields an empty list, so callers never see null here.
            if (mCurrentMeetingRoomValueAddedServiceIdList == null) {
                mCurrentMeetingRoomValueAddedServiceIdList = new ArrayList<String>();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in the read saves a fresh EmBookInfo1Bean, so later findFirst calls in
            // getEmAddServiceJsonBeen find a row.
            bookInfo1BeanFirst = new EmBookInfo1Bean();
            bookInfo1BeanFirst.save();
            mCurrentMeetingRoomValueAddedServiceIdList = new ArrayList<String>();

        }

    }

    @Override
    public void attachView(EmServiceView view) {
        super.attachView(view);
    }

    /**
     * serviceType is final because the flatMap callback captures it; it is sent with the room and
     * order ids.
     */
    public void getEmServiceList(final int serviceType) {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingEmServiceUi();

        // The request waits for the login observable to emit a user, whose token goes into the
        // arg.
        mSubscription = getView()
                .showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ArrayList<EmServiceBean>>>() {
                    @Override
                    public Observable<ArrayList<EmServiceBean>> call(UserInterface ui) {

                        EmServerInterface.GetMRAddedServiceArg arg = new EmServerInterface.GetMRAddedServiceArg(
                                ui.getUserToken(),
                                mMeetingRoomId,
                                mOrdersId,
                                serviceType

                        );
                        return EmDataManager.sEmDataModel.getEmServiceObservable(arg);
                    }
                })//点击用户登陆动作,如果用户未登陆则弹出登录框,登录后继续后续操作
                .subscribe(new Action1<ArrayList<EmServiceBean>>() {
                    @Override
                    public void call(ArrayList<EmServiceBean> emServiceBeen) {
                        // The listener hears the result before the attachment check, so it is told
                        // even when the view is gone.
                        if (mListener != null) {
                            mListener.onGetEmDetailSucc(emServiceBeen);
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        // Cached before showEmServiceUi so the view and getEmAddServiceJsonBeen
                        // can read it.
                        mEmServiceBeen = emServiceBeen;
                        getView().showEmServiceUi();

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
                        // Errors the utility recognises end with the failure UI; the rest are
                        // classified below.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailEmServiceUi();
                            return;
                        }
                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyEmServiceUi();
                        } else {
                            if (e instanceof ErrorCodeException) {

                                ErrorCodeException errorCodeException = (ErrorCodeException) e;
                                RequestStatus requestStatus = errorCodeException.getRequestStatus();
                                int stateCode = requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();
                                // State code 2003 shows the empty UI with no toast, the same as a
                                // NoSuchElementException; every other code toasts the server
                                // message and shows the failure UI.
                                if (stateCode == 2003) {
                                    getView().showEmptyEmServiceUi();
                                } else {
                                    showInfo(stateMsg);
                                    getView().showFailEmServiceUi();
                                }
                            } else {
                                // Non-server exceptions show the failure UI, toast the generic
                                // failed-to-get-data string and print the stack trace.
                                getView().showFailEmServiceUi();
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
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public ArrayList<EmServiceBean> getEmServiceBeen() {
        return mEmServiceBeen;
    }

    /**
     * Flattens every entity of every cached group, then keeps those whose
     * meetingRoomValueAddedServiceId equals an id in the first stored row's list. For example,
     * with entities e1 id "5" and e2 id "7" and stored ids ["7"], the result is [e2]. The result
     * follows entity order, and an id listed twice adds its entity twice. No cached groups, no row
     * or a null stored list all give an empty list.
     */
    public ArrayList<EmServiceEntityBean> getEmAddServiceJsonBeen() {
        ArrayList<EmServiceEntityBean> emAddServiceBeen = new ArrayList<>();
        ArrayList<EmServiceEntityBean> emSubmitAddServiceBeen = new ArrayList<>();
        if(mEmServiceBeen == null){
            return emSubmitAddServiceBeen;
        }
        for (EmServiceBean emServiceBean : mEmServiceBeen) {
            emAddServiceBeen.addAll(emServiceBean.getMeetingRoomServiceEntity());
        }

        // Reads the database row again, so ids changed only through
        // setCurrentMeetingRoomValueAddedServiceIdList do not affect this filter.
        EmBookInfo1Bean bookInfo1BeanFirst = DataSupport.findFirst(EmBookInfo1Bean.class);
        if (bookInfo1BeanFirst != null) {
            ArrayList<String> meetingRoomValueAddedServiceIdList = bookInfo1BeanFirst.getMeetingRoomValueAddedServiceIdList();
            if (meetingRoomValueAddedServiceIdList == null) {
                return emSubmitAddServiceBeen;
            }
            for (EmServiceEntityBean emServiceEntityBean : emAddServiceBeen) {
                for (String id : meetingRoomValueAddedServiceIdList) {
                    if (id.equals(emServiceEntityBean.getMeetingRoomValueAddedServiceId())) {
                        emSubmitAddServiceBeen.add(emServiceEntityBean);
                    }
                }
            }
        }
        return emSubmitAddServiceBeen;
    }

    /**
     * Returns this for chaining; replaces any previous listener.
     */
    public EmServicePresenter setListener(OnEmDetailListener listener) {
        mListener = listener;
        return this;
    }

    public ArrayList<String> getCurrentMeetingRoomValueAddedServiceIdList() {
        return mCurrentMeetingRoomValueAddedServiceIdList;
    }

    /**
     * Only swaps the in-memory reference; nothing is saved to the database here.
     */
    public void setCurrentMeetingRoomValueAddedServiceIdList(ArrayList<String> currentMeetingRoomValueAddedServiceIdList) {
        mCurrentMeetingRoomValueAddedServiceIdList = currentMeetingRoomValueAddedServiceIdList;
    }

    public interface OnEmDetailListener {

        void onGetEmDetailSucc(ArrayList<EmServiceBean> emServiceBeen);

        void onGetEmDetailFail(Throwable e);

    }
}
