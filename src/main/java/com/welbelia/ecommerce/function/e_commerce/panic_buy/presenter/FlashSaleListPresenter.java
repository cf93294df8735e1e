/*
 * Fetches the flash-sale product list for an activity time, then the bottom ads, and toggles a
 * sale reminder, passing each result to the attached view. Each request keeps its Subscription in
 * its own field and unsubscribes from inside both its success and error callbacks. A successful
 * product list triggers the bottom-ads request, while a failure does not. Every view call is
 * guarded by isViewAttached, so results that arrive after detach are dropped.
 */
package com.welbelia.ecommerce.function.e_commerce.panic_buy.presenter;

import android.content.Context;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.bean.PanicBuyListBean;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.FlashSaleDataManager;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.bean.FlashSaleAdsBean;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.view.FlashSaleListView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Subscription;
import rx.functions.Action1;

public class FlashSaleListPresenter extends BasePresenter<FlashSaleListView> {

    private Subscription mGetProductListSubscription;

    public void getProductList(final Context context, String activityTime) {
        // Both callbacks dismiss the dialog, so it stays up until the request either succeeds or
        // fails.
        showLoadingDialog();
        mGetProductListSubscription = FlashSaleDataManager.getPanicBuyListBeanObservable(context, activityTime)
                .subscribe(new Action1<PanicBuyListBean>() {
                    @Override
                    public void call(PanicBuyListBean panicBuyListBean) {
                        dismissLoadingDialog();
                        // If the view was detached while the request was running, the update is
                        // skipped, but the ads fetch below still starts.
                        if (isViewAttached()) {
                            getView().updateUI4FlashSaleList(panicBuyListBean);
                        }

                        // Bottom ads are requested only after the product list succeeds; the error
                        // path leaves them unloaded.
                        getFlashSaleBottomAdsList(context);
                        unSubscribeGetProductListSubscription();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (isViewAttached()) {
                            // The failure message comes from a string resource and goes through
                            // BasePresenter's showError instead of a view method.
                            showError(context.getString(R.string.get_flash_sale_product_list_fail));
                        }
                        unSubscribeGetProductListSubscription();
                    }
                });
    }

    /**
     * A null field (no request yet) or a subscription already unsubscribed is skipped, so a second
     * call does nothing.
     */
    private void unSubscribeGetProductListSubscription() {
        if (mGetProductListSubscription != null && !mGetProductListSubscription.isUnsubscribed()) {
            mGetProductListSubscription.unsubscribe();
        }
    }

    private Subscription mGetAdsListSubscription;
    public void getFlashSaleBottomAdsList(final Context context) {
        // Passes 3 as the second argument, the same value FlashSaleNoProductPresenter uses for its
        // bottom ads.
        mGetAdsListSubscription = FlashSaleDataManager.getBottomAdsListObservable(context, 3)
                .subscribe(new Action1<FlashSaleAdsBean>() {
                    @Override
                    public void call(FlashSaleAdsBean flashSaleAdsBean) {
                        if (isViewAttached()) {
                            // The whole bean goes to the view unchecked; unlike
                            // FlashSaleNoProductPresenter, a null or empty list is not turned into
                            // the empty state here.
                            getView().updateUI4BottomAdsList(flashSaleAdsBean);
                        }

                        unSubscribeGetAdsListSubscription();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (isViewAttached()) {
                            // On failure the view shows an empty ads area rather than an error
                            // message.
                            getView().updateEmptyUI4BottomAdsList();
                        }

                        unSubscribeGetAdsListSubscription();
                    }
                });
    }

    private void unSubscribeGetAdsListSubscription() {
        if (mGetAdsListSubscription != null && !mGetAdsListSubscription.isUnsubscribed()) {
            mGetAdsListSubscription.unsubscribe();
        }
    }

    private Subscription mChangeRemindPushStateSubscription;
    /**
     * isRemindMe is final so the success callback can hand it back, letting the view set the new
     * toggle state; the emitted String reaches the view as phoneNumber.
     */
    public void changeRemindPushState(Context context, long flashSaleTimeId, final boolean isRemindMe) {
        mChangeRemindPushStateSubscription = FlashSaleDataManager.changeRemindPushObservable(context, flashSaleTimeId, isRemindMe)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String phoneNumber) {
                        if (isViewAttached()) {
                            getView().changeRemindPushStateSucc(isRemindMe, phoneNumber);
                        }
                        unSubscribeChangeRemindPushStateSubscription();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (isViewAttached()) {
                            // On failure the view only gets a signal, with no reason or requested
                            // state, so it must keep track of which toggle it attempted.
                            getView().changeRemindPushStateFail();
                        }
                        unSubscribeChangeRemindPushStateSubscription();
                    }
                });
    }

    private void unSubscribeChangeRemindPushStateSubscription() {
        if (mChangeRemindPushStateSubscription != null && !mChangeRemindPushStateSubscription.isUnsubscribed()) {
            mChangeRemindPushStateSubscription.unsubscribe();
        }
    }
}
