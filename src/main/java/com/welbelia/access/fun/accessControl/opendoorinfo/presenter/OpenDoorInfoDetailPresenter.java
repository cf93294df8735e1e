/*
 * Loads and holds the detail of one open-door record by its id. updateOpenDoorInfoDetail shows a
 * loading UI, requests the record through the shared data model, stores it and tells the view to
 * redraw, and the view then reads the record through getOpenDoorInfoBean. An optional listener set
 * with setListener is told about each success or failure even when no view is attached. Failures
 * are sorted into an empty state, a failure state, or authority and server-message handling, and
 * detachView cancels a load still pending.
 */
package com.welbelia.access.fun.accessControl.opendoorinfo.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access.R;
import com.welbelia.access.fun.accessControl.opendoorinfo.model.OpenDoorInfoDataManager;
import com.welbelia.access.fun.accessControl.opendoorinfo.model.OpenDoorInfoServerInterface;
import com.welbelia.access.fun.accessControl.opendoorinfo.model.bean.OpenDoorInfoBean;
import com.welbelia.access.fun.accessControl.opendoorinfo.view.inter.OpenDoorInfoDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 开门信息详情的Presenter。
 */
public class OpenDoorInfoDetailPresenter
        extends BasePresenter<OpenDoorInfoDetailView> {


    private Subscription mSubscription;
    /**
     * The id is kept as text and passed unchanged into a new request argument on each update.
     */
    private String mOpenDoorInfoId;

    /**
     * Null until the first successful load; each later success replaces it.
     */
    OpenDoorInfoBean mOpenDoorInfoBean;

    public OpenDoorInfoDetailPresenter(String OpenDoorInfoId) {

        mOpenDoorInfoId = OpenDoorInfoId;

    }

    /**
     * 更新OpenDoorInfo详情。
     */
    public void updateOpenDoorInfoDetail() {

        if (!isViewAttached()) return;

        getView().showLoadingOpenDoorInfoDetailUi();

        // A new request argument is built on every call, so repeated updates share no request
        // state.
        OpenDoorInfoServerInterface.GetOpenDoorInfoDetailArg
                getOpenDoorInfoDetailArg = new OpenDoorInfoServerInterface
                .GetOpenDoorInfoDetailArg(mOpenDoorInfoId);


        mSubscription = OpenDoorInfoDataManager.sOpenDoorInfoDataModel
                .getBuzObjDetailObservable(getOpenDoorInfoDetailArg).Observable()
                .subscribe(new Action1<OpenDoorInfoBean>() {
                    @Override
                    public void call(OpenDoorInfoBean openDoorInfoBean) {
                        // The listener is notified before the attachment check, so it receives
                        // results even when the view is gone.
                        if(mListener!=null){
                            mListener.onGetOpenDoorInfoDetailSucc(openDoorInfoBean);
                        }
                        if (!isViewAttached()) return;

                        // The record is stored before the view is told to redraw, because the view
                        // pulls it through getOpenDoorInfoBean.
                        mOpenDoorInfoBean = openDoorInfoBean;
                        getView().showOpenDoorInfoDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures reach the listener under the same rule as successes: before,
                        // and regardless of, the view check.
                        if (mListener != null) {
                            mListener.onGetOpenDoorInfoDetailFail(throwable);
                        }

                        if (!isViewAttached()) return;

                        // A common exception handled by the shared utility still leaves the view
                        // in its failure state.
                        if (ModelSourceExceptionUtils.dealCommonException(
                                throwable,
                                getView())) {
                            getView().showFailOpenDoorInfoDetailUi();
                            return;
                        }
                        /*如果 throwable 是 NoSuchElementException*/
                        if (throwable instanceof NoSuchElementException) {
                            // A NoSuchElementException means no record came back, so the empty UI
                            // is shown instead of the failure UI.
                            getView().showEmptyOpenDoorInfoDetailUi();
                            return;
                        }

                        // The failure UI is set before the error code is inspected, so it stays
                        // shown even when the authority handler takes over.
                        getView().showFailOpenDoorInfoDetailUi();
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException)
                                    throwable).getRequestStatus();

                            /*处理错误状态码是需要显示了界面的*/
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(
                                    (UserBadAuthorityView) getView(),
                                    requestStatus)) {
                                return;
                            }

                            /*执行到这里说明是特殊情况*/
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            // Error codes that are not authority problems show the server's state
                            // message as they are.
                            showInfo(stateMsg);

                        } else {
                            // Errors without a server status get a generic failed-to-load message
                            // and a logged stack trace.
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });

    }

    @Override
    public void detachView(boolean retainInstance) {

        super.detachView(retainInstance);
        // The null check covers a presenter detached before any load started.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

    }

    public OpenDoorInfoBean getOpenDoorInfoBean() {
        return mOpenDoorInfoBean;
    }

    public interface OnOpenDoorInfoDetailListener {

        void onGetOpenDoorInfoDetailSucc(OpenDoorInfoBean openDoorInfoBean);

        void onGetOpenDoorInfoDetailFail(Throwable throwable);

    }

    /**
     * Optional; when null, callbacks only update the view.
     */
    private OnOpenDoorInfoDetailListener mListener;


    /**
     * Returns this presenter so the call can be chained, e.g. new
     * OpenDoorInfoDetailPresenter(id).setListener(listener).
     */
    public OpenDoorInfoDetailPresenter setListener(OnOpenDoorInfoDetailListener openDoorInfoDetailListener) {

        mListener = openDoorInfoDetailListener;
        return OpenDoorInfoDetailPresenter.this;

    }

}
