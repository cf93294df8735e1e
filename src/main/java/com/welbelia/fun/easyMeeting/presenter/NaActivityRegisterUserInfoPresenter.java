/*
 * Fetches the template property list for an activity registration and combines three child
 * presenters that share the same view. The constructor creates the submit, save and service
 * presenters, the last for the given meeting room with order id 0. attachView and detachView pass
 * the view lifecycle on to all of them, so one attach and one detach manage the whole group.
 * getUserInfoPropertyList fills in the user's token, runs a login-gated request, caches the list
 * and sends the result to an optional listener and the view. reloadUserInfoPropertyList first
 * calls the model's destroyUserInfoPropertyCacheBean and then fetches again.
 */
package com.welbelia.fun.easyMeeting.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.easyMeeting.model.NaDataManager;
import com.welbelia.fun.easyMeeting.model.NaServerInterface;
import com.welbelia.fun.easyMeeting.model.bean.NaRegisterUserInfoListBean;
import com.welbelia.fun.easyMeeting.view.inter.NaActivityRegisterUserInfoView;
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
 * 获取报名用户信息属性列表的Presenter
 */

public class NaActivityRegisterUserInfoPresenter extends BasePresenter<NaActivityRegisterUserInfoView> {

    /**
     * Tracks only the latest property-list request; the children manage their own requests.
     */
    private Subscription mSubscription;
    private OnSampleDetailListener mListener;
    /**
     * Package-private; null until a list arrives with a view attached.
     * getNaRegisterUserInfoListBeen hides that null.
     */
    ArrayList<NaRegisterUserInfoListBean> mNaRegisterUserInfoListBeen;
    private NaActivitySubmitPropertyContentPresenter mNaActivitySubmitPropertyContentPresenter;
    private NaSavePropertyContentPresenter mNaSavePropertyContentPresenter;
    private EmServicePresenter mEmServicePresenter;

    public NaActivityRegisterUserInfoPresenter(long meetingRoomId) {
        super();
        mNaActivitySubmitPropertyContentPresenter = new NaActivitySubmitPropertyContentPresenter();
        mNaSavePropertyContentPresenter = new NaSavePropertyContentPresenter();
        // Building the service presenter here runs its constructor's database read on the caller's
        // thread.
        mEmServicePresenter = new EmServicePresenter(meetingRoomId, 0);

    }

    public EmServicePresenter getEmServicePresenter() {
        return mEmServicePresenter;
    }

    public NaActivitySubmitPropertyContentPresenter getNaActivitySubmitPropertyContentPresenter() {
        return mNaActivitySubmitPropertyContentPresenter;
    }

    public NaSavePropertyContentPresenter getNaSavePropertyContentPresenter() {
        return mNaSavePropertyContentPresenter;
    }

    @Override
    public void attachView(NaActivityRegisterUserInfoView view) {
        // Children are attached before this presenter, so they are already live when the view's
        // attach handling runs.
        mNaActivitySubmitPropertyContentPresenter.attachView(view);
        mNaSavePropertyContentPresenter.attachView(view);
        mEmServicePresenter.attachView(view);
        super.attachView(view);
    }

    /**
     * The caller's arg object is changed in place: its user token is overwritten with the token of
     * the user who logged in.
     */
    public void getUserInfoPropertyList(final NaServerInterface.GetTemplatePropertyArg arg) {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingRegisterUserInfoListUi();

        // Nothing is requested until the login observable emits a user; each emission sets the
        // token and starts a request.
        mSubscription = getView()
                .showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ArrayList<NaRegisterUserInfoListBean>>>() {
                    @Override
                    public Observable<ArrayList<NaRegisterUserInfoListBean>> call(UserInterface ui) {
                        arg.setUserToken(ui.getUserToken());
                        return NaDataManager.sNaActivityRegisterDataModel.getTemplatePropertyObservable(arg);
                    }
                })//点击用户登陆动作,如果用户未登陆则弹出登录框,登录后继续后续操作
                .subscribe(new Action1<ArrayList<NaRegisterUserInfoListBean>>() {
                    @Override
                    public void call(ArrayList<NaRegisterUserInfoListBean> naRegisterUserInfoListBeen) {
                        // The listener is called before the attachment check, so it still gets the
                        // list when no view is attached.
                        if (mListener != null) {
                            mListener.onGetTicketListSucc(naRegisterUserInfoListBeen);
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        // Cached before showRegisterUserInfoListUi so the view can read it through
                        // getNaRegisterUserInfoListBeen.
                        mNaRegisterUserInfoListBeen = naRegisterUserInfoListBeen;
                        getView().showRegisterUserInfoListUi();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (mListener != null) {
                            mListener.onGetSampleDetailFail(e);
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        // Errors the utility recognises show the failure UI and stop here.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {//处理常见错误,返回true表示是常见错误
                            getView().showFailRegisterUserInfoListUi();
                            return;
                        }
                        // NoSuchElementException shows the empty UI; other errors show the failure
                        // UI and then a toast with either the server message or the generic
                        // failed-to-get-data string.
                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyRegisterUserInfoListUi();
                        } else {
                            getView().showFailRegisterUserInfoListUi();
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
        // Detaches itself and stops its own request first, then detaches each child with
        // retainInstance false, whatever value was passed in.
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mNaActivitySubmitPropertyContentPresenter.detachView(false);
        mNaSavePropertyContentPresenter.detachView(false);
        mEmServicePresenter.detachView(false);

    }

    /**
     * A missing list gives a new empty list that is not stored, so items added to it are lost.
     */
    public ArrayList<NaRegisterUserInfoListBean> getNaRegisterUserInfoListBeen() {
        return mNaRegisterUserInfoListBeen == null ? new ArrayList<NaRegisterUserInfoListBean>() :
                mNaRegisterUserInfoListBeen;
    }

    public NaActivityRegisterUserInfoPresenter setListener(OnSampleDetailListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnSampleDetailListener {
        /**
         * 获取用户信息属性列表成功
         */
        void onGetTicketListSucc(ArrayList<NaRegisterUserInfoListBean> naRegisterUserInfoListBeen);

        /**
         * 获取用户信息属性列表失败
         */
        void onGetSampleDetailFail(Throwable e);
    }


    /**
     * Calls destroyUserInfoPropertyCacheBean on the data model before the fetch, and the fetch is
     * skipped if no view is attached.
     */
    public void reloadUserInfoPropertyList(NaServerInterface.GetTemplatePropertyArg arg) {
        NaDataManager.sNaActivityRegisterDataModel.destroyUserInfoPropertyCacheBean();
        getUserInfoPropertyList(arg);
    }
}
