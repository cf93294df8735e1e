/*
 * Requests a status change for one fixed order once the view supplies a logged-in user, then sends
 * the outcome to an optional listener and to the attached view. cancelOrder shows a loading state
 * and chains the view's login observable into the data model's status-change request. It keeps the
 * returned status for getOrderStatus. The listener hears each result even when no view is attached
 * at delivery, while view updates are skipped then. detachView unsubscribes the pending request.
 */
package com.welbelia.fun.easyMeeting.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.easyMeeting.model.EmDataManager;
import com.welbelia.fun.easyMeeting.model.EmServerInterface;
import com.welbelia.fun.easyMeeting.view.inter.EmOrderStatusChangeView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class EmOrderStatusChangePresenter extends BasePresenter<EmOrderStatusChangeView> {

    /**
     * Last status string received while a view was attached; null until then, and not updated by
     * results that arrive with no view.
     */
    String mOrderStatus;
    private long mOrdersId;
    /**
     * Holds only the latest request; a second cancelOrder call replaces it, so detachView can stop
     * just that one.
     */
    private Subscription mSubscription;
    private OnSampleDetailListener mListener;


    public EmOrderStatusChangePresenter(long ordersId) {
        mOrdersId = ordersId;
    }

    public void cancelOrder(){
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingOrderStatusChangeUi();

        // The request is built only after the login observable emits a user, pairing that user's
        // token with mOrdersId; each emission starts its own request.
        mSubscription = getView()
                .showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<String>>() {
                    @Override
                    public Observable<String> call(UserInterface ui) {
                        EmServerInterface.OrdersStatusChangeArg arg = new EmServerInterface.OrdersStatusChangeArg(ui.getUserToken(), mOrdersId);
                        return EmDataManager.sEmDataModel.orderStatusChangeObservable(arg);
                    }
                })//点击用户登陆动作,如果用户未登陆则弹出登录框,登录后继续后续操作
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String orderStatus) {
                        // The listener runs before the attachment check so it still gets the
                        // status when the view has gone.
                        if (mListener != null) {
                            mListener.onGetSampleDetailSucc(orderStatus);
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        mOrderStatus = orderStatus;
                        // Only the exact string "2" shows the success UI; any other value, for
                        // example "3" or " 2", shows the failure UI.
                        if (orderStatus.equals(String.valueOf(2)))
                            getView().showOrderStatusChangeSuccUi();
                        else
                            getView().showFailOrderStatusChangeUi();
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
                        // Errors that the shared utility recognises get its handling plus the
                        // failure UI and nothing more; only the rest reach the checks below.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {//处理常见错误,返回true表示是常见错误
                            getView().showFailOrderStatusChangeUi();
                            return;
                        }
                        // A NoSuchElementException shows the empty UI with no toast; every other
                        // error shows the failure UI plus a toast.
                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyOrderStatusChangeUi();
                        } else {
                            getView().showFailOrderStatusChangeUi();
                            // A server error code toasts the message carried in its RequestStatus;
                            // any other exception toasts the generic failed-to-get-data string and
                            // prints its stack trace.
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
        // super.detachView runs first, then a still-live request is unsubscribed so it no longer
        // calls back; the null check covers a detach before cancelOrder ever ran.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public String getOrderStatus() {
        return mOrderStatus;
    }

    public EmOrderStatusChangePresenter setListener(OnSampleDetailListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnSampleDetailListener {
        /**
         * 取消订单成功
         */
        void onGetSampleDetailSucc(String orderState);

        /**
         * 取消订单失败
         */
        void onGetSampleDetailFail(Throwable e);
    }
}
