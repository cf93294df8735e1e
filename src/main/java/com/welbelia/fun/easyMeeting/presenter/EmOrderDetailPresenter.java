/*
 * Loads and shows one order's detail while coordinating child presenters for its images, status
 * check, position model, status changes and an optional payment countdown. The constructor builds
 * the first four children from the order and model ids, and attachView and detachView forward to
 * them, so one view object serves them all. updateEmOrderDetail starts the image fetch, then waits
 * for a logged-in user from the view before requesting the detail with that user's token. The
 * result is kept in mEmOrderListBean and reported to an optional listener as well as to the view.
 */
package com.welbelia.fun.easyMeeting.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.easyMeeting.R;
import com.welbelia.fun.easyMeeting.model.EmDataManager;
import com.welbelia.fun.easyMeeting.model.EmServerInterface;
import com.welbelia.fun.easyMeeting.model.bean.EmOrderListBean;
import com.welbelia.fun.easyMeeting.view.inter.EmOrderDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class EmOrderDetailPresenter extends BasePresenter<EmOrderDetailView> {

    /**
     * The current detail request, cancelled in detachView.
     */
    private Subscription mSubscription;

    private EmImageListPresenter mEmImageListPresenter;

    private EmCheckOrderStatusPresenter mEmCheckOrderStatusPresenter;

    private EmPositionModelPresenter mEmPositionModelPresenter;

    private EmOrderStatusChangePresenter mEmOrderStatusChangePresenter;

    /**
     * Null until setPayOrderCountDownPresenter is called, so its getter can return null and
     * detachView checks for it.
     */
    private PayOrderCountDownPresenter mPayOrderCountDownPresenter;

    private long mOrdersId;

    /**
     * The last detail loaded, null before the first success; read through getEmOrderListBean.
     */
    EmOrderListBean mEmOrderListBean;


    /**
     * sampleOrderId identifies the order for every child presenter except the position model,
     * which gets emModelId instead.
     */
    public EmOrderDetailPresenter(long sampleOrderId, long emModelId) {
        mOrdersId = sampleOrderId;
        mEmImageListPresenter = new EmImageListPresenter(4L, sampleOrderId);
        mEmCheckOrderStatusPresenter = new EmCheckOrderStatusPresenter(String.valueOf(sampleOrderId));
        mEmPositionModelPresenter = new EmPositionModelPresenter(emModelId);
        mEmOrderStatusChangePresenter = new EmOrderStatusChangePresenter(sampleOrderId);
    }

    public EmImageListPresenter getEmImageListPresenter() {
        return mEmImageListPresenter;
    }

    public EmCheckOrderStatusPresenter getEmCheckOrderStatusPresenter() {
        return mEmCheckOrderStatusPresenter;
    }

    public EmPositionModelPresenter getEmPositionModelPresenter() {
        return mEmPositionModelPresenter;
    }

    public EmOrderStatusChangePresenter getEmOrderStatusChangePresenter() {
        return mEmOrderStatusChangePresenter;
    }

    public PayOrderCountDownPresenter getPayOrderCountDownPresenter() {
        return mPayOrderCountDownPresenter;
    }

    /**
     * Creates the countdown for the given order number and attaches it to the current view
     * straight away, since attachView does not attach it. Calling this again replaces the previous
     * instance.
     */
    public void setPayOrderCountDownPresenter(String orderSn) {
        mPayOrderCountDownPresenter = new PayOrderCountDownPresenter(orderSn);
        mPayOrderCountDownPresenter.attachView(getView());
    }

    /**
     * Attaches the same view to the four children built in the constructor; the countdown is
     * attached in setPayOrderCountDownPresenter instead.
     */
    @Override
    public void attachView(EmOrderDetailView SampleOrderDetailView) {
        super.attachView(SampleOrderDetailView);
        mEmImageListPresenter.attachView(SampleOrderDetailView);
        mEmCheckOrderStatusPresenter.attachView(SampleOrderDetailView);
        mEmPositionModelPresenter.attachView(SampleOrderDetailView);
        mEmOrderStatusChangePresenter.attachView(SampleOrderDetailView);
    }



    public void updateEmOrderDetail() {
        if (!isViewAttached()) {
            return;
        }

        // Starts the image list fetch on its own, apart from the detail request below.
        mEmImageListPresenter.getEmImageList();

        getView().showLoadingEmDetailUi();

        // The detail needs a user token, so the request is chained after the view's login
        // observable; if that emits nothing, no detail request is made.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<EmOrderListBean>>() {
                    @Override
                    public Observable<EmOrderListBean> call(final UserInterface userInterface) {

                        EmServerInterface.GetOrdersDetailsArg getOrdersDetailsArg =
                                new EmServerInterface.GetOrdersDetailsArg(
                                        userInterface.getUserToken(),
                                        mOrdersId);
                        return EmDataManager.sEmOrderDataModel.getBuzObjDetailObservable(
                                getOrdersDetailsArg)
                                .setMode(ModelSource.MODE_N)
                                .Observable();
                    }
                })
                .subscribe(new Action1<EmOrderListBean>() {
                    @Override
                    public void call(EmOrderListBean SampleOrderBean) {

                        // The listener hears the result before the attach check, so it is told
                        // even when the view has gone; the bean is stored only while a view is
                        // attached.
                        if (mListener != null) {
                            mListener.onGetEmDetailSucc(SampleOrderBean);
                        }

                        if (!isViewAttached()) {
                            return;
                        }

                        mEmOrderListBean = SampleOrderBean;

                        getView().showEmDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // As on success, the listener is told of every failure whether or not a
                        // view is attached.
                        if (mListener != null) {
                            mListener.onGetEmDetailFail(throwable);
                        }

                        if (!isViewAttached()) {
                            return;
                        }

                        // Errors the common helper handled get only the failure state. No data
                        // gives the empty state. Anything else gets the failure state plus either
                        // the server's message or a generic toast with a stack trace.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailEmDetailUi();
                            return;
                        }

                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyEmDetailUi();
                        } else { //其它没知道的异常
                            getView().showFailEmDetailUi();

                            if (throwable instanceof ErrorCodeException) {
                                ErrorCodeException codeException = (ErrorCodeException) throwable;
                                RequestStatus requestStatus = codeException.getRequestStatus();
                                int statusCode = requestStatus.getStateCode();
                                String statusMsg = requestStatus.getStateMsg();
                                showInfo(statusMsg);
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
        // Children are detached with false regardless of retainInstance.
        mEmImageListPresenter.detachView(false);
        mEmCheckOrderStatusPresenter.detachView(false);
        mEmPositionModelPresenter.detachView(false);
        mEmOrderStatusChangePresenter.detachView(false);


        if (mPayOrderCountDownPresenter != null) {
            mPayOrderCountDownPresenter.detachView(false);
        }

        // Cancelling stops the callbacks above, so the listener is not told about a request that
        // finishes after detach.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public EmOrderListBean getEmOrderListBean() {
        return mEmOrderListBean;
    }

    private OnEmDetailListener mListener;

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public EmOrderDetailPresenter setListener(OnEmDetailListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnEmDetailListener {
        void onGetEmDetailSucc(EmOrderListBean EmOrderListBean);

        void onGetEmDetailFail(Throwable throwable);
    }
}
