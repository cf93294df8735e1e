/*
 * Loads one activity order's detail and drives three child presenters that share its view: an
 * image list presenter, an order status change presenter built from the constructor's arguments,
 * and a payment countdown presenter rebuilt on each successful load. attachView attaches the first
 * two before this presenter; detachView cancels the pending order request and detaches all three.
 * updateNaActivityDetail shows the loading UI and fetches the order through
 * NaDataManager.sNaActivityOrderDataModel with the user token. On success it stores the
 * NaOrderListBean and starts the countdown when the order status is 1. Failures go to a failure
 * UI, an empty UI or a message.
 */
package com.welbelia.fun.l_register_activity.register.presenter;

import com.welbelia.fun.l_register_activity.ActivityRegisterModule;
import com.welbelia.fun.l_register_activity.R;
import com.welbelia.fun.l_register_activity.register.model.NaDataManager;
import com.welbelia.fun.l_register_activity.register.model.bean.NaOrderListBean;
import com.welbelia.fun.l_register_activity.register.view.inter.NaActivityOrderDetailView;
import com.welbelia.pay.payOrder.presenter.PayOrderCountDownPresenter;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class NaActivityOrderDetailPresenter extends BasePresenter<NaActivityOrderDetailView> {


    private Subscription mSubscription;


    private NaImageListPresenter mNaImageListPresenter = new NaImageListPresenter();

    public NaImageListPresenter getNaImageListPresenter() {
        return mNaImageListPresenter;
    }


    /**
     * Null until the first successful load; replaced on every later one.
     */
    private PayOrderCountDownPresenter mPayOrderCountDownPresenter;


    /**
     * 构造函数 模版 需要
     *
     * @param state
     */
    public NaActivityOrderDetailPresenter(String state,String length) {
        // length must parse as a long. Otherwise Long.valueOf throws NumberFormatException, which
        // is caught and printed, and the status change presenter field stays null.
        try {
            mNaOrderStatusChangePresenter = new NaOrderStatusChangePresenter(state,Long.valueOf(length));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 订单控制情况
     */
    private NaOrderStatusChangePresenter mNaOrderStatusChangePresenter;

    public NaOrderStatusChangePresenter getNaOrderStatusChangePresenter() {
        return mNaOrderStatusChangePresenter;
    }

    /**
     * 订单信息
     */
    private NaOrderListBean mNaOrderListBean;

    public NaOrderListBean getNaOrderListBean() {
        return mNaOrderListBean;
    }

    @Override
    public void attachView(NaActivityOrderDetailView view) {
        mNaImageListPresenter.attachView(view);

        // Both children are attached before super.attachView, so they already hold the view by the
        // time this presenter reports itself attached.
        mNaOrderStatusChangePresenter.attachView(view);

        super.attachView(view);
    }


    public void updateNaActivityDetail(String orderId) {
        if (!isViewAttached()) {
            return;
        }

        getView().showLoadingNaActivityOrderDetailUi();


        String token = "";
        // Any exception while reading the token is printed, and the request goes out with the
        // empty string.
        try {
            token = ActivityRegisterModule.getInstance().getUserLoginBean().getUserToken();
        } catch (Exception e) {
            e.printStackTrace();
        }

        int languageType = ActivityRegisterModule.getInstance().getLanguageType();
        mSubscription = NaDataManager.sNaActivityOrderDataModel.getOrderDetailObservable(token, orderId)
                .subscribe(new Action1<NaOrderListBean>() {
                    @Override
                    public void call(NaOrderListBean orderEntity) {
                        // Runs before the attached check, so the loading dialog closes even after
                        // the view has gone.
                        dismissLoadingDialog();

                        if (!isViewAttached()) {
                            return;
                        }
                        // Stored before the countdown and the UI update, so getNaOrderListBean
                        // returns this order when showNaActivityOrderDetailUi runs.
                        mNaOrderListBean = orderEntity;
                        String createTime = orderEntity.getCreateTime();
                        String currentServerTime = orderEntity.getCurrentServerTime();
                        // A new countdown presenter is built on every successful load; one from an
                        // earlier load is detached before being replaced.
                        if (mPayOrderCountDownPresenter != null) {
                            mPayOrderCountDownPresenter.detachView(false);
                        }
                        mPayOrderCountDownPresenter = new PayOrderCountDownPresenter(createTime, currentServerTime);
                        // The countdown presenter reports to the same view. It is attached
                        // whatever the status, but it only counts when startCount is called.
                        mPayOrderCountDownPresenter.attachView(getView());
                        int status = orderEntity.getOrdersStatus();
                        // 只有状态 1 时开始倒计时
                        if (status == 1) {
                            mPayOrderCountDownPresenter.startCount();
                        }


                        getView().showNaActivityOrderDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }


                        /**
                         * 异常
                         */
                        boolean isDealException = ModelSourceExceptionUtils.dealCommonException(throwable, getView());
                        // The shared handler gets the first chance; when it reports the error as
                        // handled, only the failure UI is shown and no message is added.
                        if (isDealException) {
                            getView().showFailNaActivityOrderDetailUi();
                            return;
                        }

                        /**
                         * 结果为空
                         */
                        if (throwable instanceof NoSuchElementException) {
                            // A NoSuchElementException means the fetch produced no order, which is
                            // shown as the empty UI rather than as a failure.
                            getView().showEmptyNaActivityOrderDetailUi();
                            return;
                        }


                        /**
                         * 优先 交给 异常的catch逻辑
                         *
                         * 获取数据本身有错误 已经充分
                         * 一步到位展示 信息即可
                         */

                        getView().showFailNaActivityOrderDetailUi();

                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            requestStatus.getStateCode();
                            String errorMessage = requestStatus.getStateMsg();


                            showInfo(errorMessage);
                            return;
                        }

                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();

                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // The order request is cancelled only if it is still running, and the countdown presenter
        // is detached only if a load ever created it.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mNaImageListPresenter.detachView(false);
        mNaOrderStatusChangePresenter.detachView(false);
        if (mPayOrderCountDownPresenter != null) {
            mPayOrderCountDownPresenter.detachView(false);
        }
    }


}
