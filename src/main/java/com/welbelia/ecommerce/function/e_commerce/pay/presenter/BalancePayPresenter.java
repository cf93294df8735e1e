/*
 * Checks the user's stored-value balance and decides whether it covers a pay order.
 * getBalanceState remembers the order number and asks the personal center module for the balance.
 * A successful reading goes into the shared PayOrderDataManager cache as a BigDecimal. balancePay
 * waits for the module's pay-password observable and compares that cached balance with the cached
 * order's total price, then opens either the password page or the not-enough-balance screen.
 * getBalanceState or setPayOrder must run first so that mOrderNo is set; closePay removes the
 * order from the cache.
 */
package com.welbelia.ecommerce.function.e_commerce.pay.presenter;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.pay.model.PayOrderDataManager;
import com.welbelia.ecommerce.function.e_commerce.pay.view.BalancePayView;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterModule;
import com.welbelia.mainland.publibs.personalcenter.listener.BalanceListener;
import com.welbelia.pay.bean.PayOrder;
import com.welbelia.pay.bean.PayOrderBean;
import com.welbelia.utils.mvp.BasePresenter;

import java.math.BigDecimal;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class BalancePayPresenter extends BasePresenter<BalancePayView> {

    /**
     * Subscription for the pay-password flow. It is cleared after the first value or error, and on
     * detach.
     */
    private Subscription mSubscription;
    /**
     * The cache key for the current order. getBalanceState or setPayOrder sets it, and balancePay
     * and closePay use it.
     */
    private String mOrderNo;
    private void updateBalanceView() {


    }
    @Override
    public void attachView(BalancePayView view) {
        super.attachView(view);
    }

    /**
     * 查询零钱余额
     */
    public void getBalanceState(PayOrder payOrder) {
        // Stored before the view check, so balancePay and closePay can still find the order when
        // no view is attached.
        mOrderNo = payOrder.getOrderNo();

        if (!isViewAttached()) {
            return;
        }

        // Without a personal center module there is no balance source, so the method returns
        // quietly.
        PersonalCenterModule module = ECommerce.getInstance().getPersonalCenterModule();
        if (module == null) {
            return;
        }

        module.getBalance(new BalanceListener() {
            @Override
            public void getBalanceFailure(double balance) {
                // The balance argument is ignored here; the view gets the loading-failure string
                // instead.
                if (!isViewAttached()) {
                    return;
                }
                String balanceStr = getView().getResourceString(R.string.balance_loading_fail);
                getView().setBalanceFailureUi(balanceStr);
            }

            @Override
            public void getBalanceSuccess(double balance) {
                // Going through Double.toString keeps the printed decimal. For example, 12.3
                // becomes BigDecimal 12.3 rather than the long binary expansion that new
                // BigDecimal(12.3) would give.
                BigDecimal bigDecimal = new BigDecimal(Double.toString(balance));
                // The cache is written even if the view has detached, so the balance stays
                // available for balancePay and getBalance.
                PayOrderDataManager.getCache().setBalanceInfo(bigDecimal);
                if (isViewAttached()) {
                    getView().updateBalanceView();
                }

            }
        },getView().getContext());



    }

    /**
     * 零钱余额支付
     */
    public void balancePay() {
        if (!isViewAttached()) {
            return;
        }

        PersonalCenterModule module = ECommerce.getInstance().getPersonalCenterModule();
        if (module == null) {
            return;
        }

        // The password observable is subscribed on the Android main thread.
        mSubscription = module.getPayPasswordObservable(getView().getContext())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        //判断零钱余额是否足够当前付款
                        PayOrderDataManager.Cache cache = PayOrderDataManager.getCache();
                        PayOrder payOrder = cache.getPayOrder(mOrderNo);
                        // compareTo returns -1, 0 or 1, so != -1 means the balance is at least the
                        // total. A balance of 50.00 against a price of 50.00 gives 0 and opens the
                        // password page; 49.99 gives -1 and shows the not-enough screen.
                        if(cache.getBalanceInfo().compareTo(payOrder.getTotalPrice()) != -1){
                            //跳转到输入支付密码界面
                            getView().go2PayBalancePsdPage();
                        }else {
                            //跳转到余额不足界面
                            getView().showBalanceNoEnoughUi();
                        }

                        // Unsubscribing after the first value means each balancePay call handles
                        // exactly one password result.
                        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                            mSubscription.unsubscribe();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                            mSubscription.unsubscribe();
                        }
                    }
                });




    }


    public double getBalance() {
        BigDecimal bigDecimal = PayOrderDataManager.getCache().getBalanceInfo();

        // Returns 0 when no balance has been cached yet, for example before any successful
        // getBalanceState.
        return bigDecimal == null ? 0 : bigDecimal.doubleValue();
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Unsubscribes before the base detach, so no pending callback runs against a detached
        // view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.detachView(retainInstance);
    }

    public void closePay() {
        // Drops this order from the shared cache. mOrderNo must already be set.
        PayOrderDataManager.getCache().removePayOrder(mOrderNo);
    }

    public void setPayOrder(PayOrderBean payOrder) {
        mOrderNo = payOrder.getOrderNo();
    }
}
