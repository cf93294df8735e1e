/*
 * Cancels one order and reports the new order status to an attached NaOrderStatusChangeView, with
 * an optional listener notified whether or not a view is attached. The token and order id are
 * fixed when the presenter is constructed, so each instance serves one order. cancelOrder shows a
 * loading state, sends an OrdersStatusChangeArg built from those values, and keeps the
 * subscription so detachView can cancel it. Only a returned status string equal to "2" counts as
 * success; any other status, and every error, ends in the failed or empty UI.
 */
package com.welbelia.fun.l_register_activity.register.presenter;

import com.welbelia.fun.l_register_activity.R;
import com.welbelia.fun.l_register_activity.register.model.NaDataManager;
import com.welbelia.fun.l_register_activity.register.model.NaServerInterface;
import com.welbelia.fun.l_register_activity.register.view.inter.NaOrderStatusChangeView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class NaOrderStatusChangePresenter extends BasePresenter<NaOrderStatusChangeView> {

    private OnSampleDetailListener mListener;

    private Subscription mSubscription;
    private String mUserToken;
    private long mOrdersId;

    /**
     * The last status string returned by the server. It is null until a response arrives and is
     * readable through getOrderStatus.
     */
    String mOrderStatus;

    /**
     * Both values go into every request this instance sends, so a different order needs a new
     * presenter.
     */
    public NaOrderStatusChangePresenter(String userToken, long id) {
        mUserToken = userToken;
        mOrdersId = id;
    }

    public void cancelOrder() {
        if (!isViewAttached())
            return;

        getView().showLoadingOrderStatusChangeUi();

        NaServerInterface.OrdersStatusChangeArg arg =
                new NaServerInterface.OrdersStatusChangeArg(mUserToken, mOrdersId);
        mSubscription = NaDataManager.sNaActivityOrderDataModel
                .orderStatusChangeObservable(arg)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String orderStatus) {

                        // The listener is told before the attachment check, so it still gets the
                        // status after the view has detached.
                        if (null != mListener) {
                            mListener.onGetSampleDetailSucc(orderStatus);
                        }

                        if (!isViewAttached())
                            return;

                        mOrderStatus = orderStatus;

                        // The status is compared as text. A response of "2" shows the success UI,
                        // and any other string, for example "3", shows the failed UI even though
                        // the request itself completed.
                        if(orderStatus.equals(String.valueOf(2))){
                            getView().showOrderStatusChangeSuccUi();
                        }else {
                            getView().showFailOrderStatusChangeUi();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (null != mListener) {
                            mListener.onGetSampleDetailFail(throwable);
                        }

                        if (!isViewAttached())
                            return;

                        // Errors the shared handler recognises get the failed UI and nothing more.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailOrderStatusChangeUi();
                            return;
                        }

                        // A NoSuchElementException from the model is reported as an empty result
                        // rather than as a failure.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyOrderStatusChangeUi();
                            return;
                        }

                        // Shown for every remaining error before a message is picked.
                        getView().showFailOrderStatusChangeUi();

                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException e = (ErrorCodeException) throwable;

                            RequestStatus requestStatus = e.getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();

                            // The switch has only a default branch, so every status code shows the
                            // server's message.
                            switch (stateCode) {
                                default:
                                    showInfo(stateMsg);
                                    break;
                            }
                            return;
                        }

                        // Errors without a request status fall back to a fixed resource string.
                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if (null != mSubscription && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public String getOrderStatus() {
        return mOrderStatus;
    }

    /**
     * Returns this so the listener can be attached where the presenter is constructed.
     */
    public NaOrderStatusChangePresenter setListener(OnSampleDetailListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnSampleDetailListener {
        void onGetSampleDetailSucc(String buyStatus);

        void onGetSampleDetailFail(Throwable e);
    }
}
