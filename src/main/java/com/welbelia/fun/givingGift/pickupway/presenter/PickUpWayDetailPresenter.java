/*
 * Loads the details of one pick-up way by id and reports the outcome to the view and to an
 * optional listener. updatePickUpWayDetail shows a loading state and then requests the detail
 * through the shared data model. On success, the bean is stored before showPickUpWayDetailUi, so
 * the view can read it through getPickUpWayBean. The listener is told of success or failure before
 * the attachment check, so it hears results even with no view, unless detachView has already
 * unsubscribed. Errors lead to an empty state, a failure state, or a failure state with a message.
 */
package com.welbelia.fun.givingGift.pickupway.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.givingGift.R;
import com.welbelia.fun.givingGift.pickupway.model.PickUpWayDataManager;
import com.welbelia.fun.givingGift.pickupway.model.PickUpWayServerInterface;
import com.welbelia.fun.givingGift.pickupway.model.bean.PickUpWayBean;
import com.welbelia.fun.givingGift.pickupway.view.inter.PickUpWayDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;

public class PickUpWayDetailPresenter extends BasePresenter<PickUpWayDetailView> {
    /**
     * Lets code other than the view receive the detail result or the error; it is registered
     * through setListener.
     */
    public interface OnPickUpWayDetailListener{

        void onGetPickUpWayDetailSucc(PickUpWayBean pickUpWayBean);

        void onGetPickUpWayDetailFail(Throwable e);
    }

    private Subscription mSubscription;
    /**
     * Set only on success while a view is attached; it stays null before that, and keeps its
     * previous value when a later load fails.
     */
    PickUpWayBean mPickUpWayBean;

    private String mPickUpWayId;

    private OnPickUpWayDetailListener mListener;

    public PickUpWayDetailPresenter(String pickUpWayId) {
        mPickUpWayId = pickUpWayId;
    }

    public void updatePickUpWayDetail() {
        // view线程是否无效
        if (!isViewAttached()) {
            return;
        }

        getView().showLoadingPickUpWayDetailUi();

        // The request argument is rebuilt on each call from the id fixed at construction.
        PickUpWayServerInterface.GetPickUpWayDetailArg getPickUpWayDetailArg = new PickUpWayServerInterface.GetPickUpWayDetailArg(mPickUpWayId);
        mSubscription = PickUpWayDataManager.sPickUpWayDataModel
                .getBuzObjDetailObservable(getPickUpWayDetailArg)
                .Observable()
                .subscribe((PickUpWayBean pickUpWayBean) -> {
                    // The listener is notified ahead of the view check, so it runs even when the
                    // view has detached.
                    if (mListener != null){
                        mListener.onGetPickUpWayDetailSucc(pickUpWayBean);
                    }

                    // view线程是否无效
                    if (!isViewAttached()) {
                        return;
                    }
                    // Stored before the view is told to show the detail, because the view reads it
                    // back through getPickUpWayBean.
                    mPickUpWayBean = pickUpWayBean;
                    getView().showPickUpWayDetailUi();

                }, (e) -> {

                    if (mListener != null){
                        mListener.onGetPickUpWayDetailFail(e);
                    }

                    // view线程是否无效
                    if (!isViewAttached()) {
                        return;
                    }
                    // Unlike the creator presenter, errors that the common helper handles still
                    // switch the view to the failure state.
                    boolean dealed = ModelSourceExceptionUtils.dealCommonException(e, getView());
                    if (dealed) {
                        getView().showFailPickUpWayDetailUi();
                        return;
                    }

                    // A source that produced no element counts as no detail, not as an error, so
                    // the empty state is shown instead.
                    if (e instanceof NoSuchElementException) {

                        getView().showEmptyPickUpWayDetailUi();
                        return;
                    }
                    // Every other error shows the failure state before the message is chosen.
                    getView().showFailPickUpWayDetailUi();

                    if (e instanceof ErrorCodeException) {
                        RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                        // The cast requires the view to implement UserBadAuthorityView; when the
                        // helper handles the status, no message is shown.
                        boolean dealErrorCodeNeedView = CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus);
                        if (dealErrorCodeNeedView) {
                            return;
                        }
                        int stateCode = requestStatus.getStateCode(); // 状态,错误码
                        String stateMsg = requestStatus.getStateMsg();

                        showInfo(stateMsg);
                    } else {
                        // Errors without an error code get the generic failed-to-get-data message
                        // and a printed stack trace.
                        showInfo(R.string.util_toast_failed_get_data);
                        e.printStackTrace();
                    }

                });
    }

    /**
     * Returns this so the call can be chained after the constructor; passing null removes the
     * listener.
     */
    public PickUpWayDetailPresenter setListener(OnPickUpWayDetailListener listener){
        mListener = listener;
        return this;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Stops a detail request still in flight; the null check covers a detach before any
        // request was made.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public PickUpWayBean getPickUpWayBean() {
        return mPickUpWayBean;
    }
}
