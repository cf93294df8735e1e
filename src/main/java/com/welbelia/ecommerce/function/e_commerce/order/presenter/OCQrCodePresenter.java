/*
 * Loads two ad slots for the QR code screen through FlashSaleDataManager, passing 4 for the top
 * slot and 5 for the bottom slot. Each load keeps its Subscription in its own field and
 * unsubscribes itself after its first success or error. Results reach the view only while it is
 * attached. A failure switches that slot to its empty-image state.
 */
package com.welbelia.ecommerce.function.e_commerce.order.presenter;

import android.content.Context;

import com.welbelia.ecommerce.function.e_commerce.order.view.OCQrCodeView;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.FlashSaleDataManager;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.bean.FlashSaleAdsBean;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Subscription;
import rx.functions.Action1;

public class OCQrCodePresenter extends BasePresenter<OCQrCodeView> {

    /**
     * Holds the pending top-slot request so that its own callbacks can cancel it once they have
     * run.
     */
    private Subscription mGetTopAdsSubscription;
    private Subscription mGetBottomAdsSubscription;

    /**
     * The top slot also uses getBottomAdsListObservable, with argument 4. Success calls
     * updateTopImgUI4Ads and an error calls updateEmptyImgUI4TopAds.
     */
    public void getTopAds(Context context) {
        mGetTopAdsSubscription = FlashSaleDataManager.getBottomAdsListObservable(context, 4).subscribe(
                new Action1<FlashSaleAdsBean>() {
                    @Override
                    public void call(FlashSaleAdsBean bean) {
                        // The view may have been detached while the request was in flight, so
                        // every view call is guarded.
                        if (isViewAttached()) {
                            getView().updateTopImgUI4Ads(bean);
                        }

                        // Unsubscribing after the first bean stops any later emission from
                        // reaching the view.
                        unSubscribeGetTopAdsSubscription();
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (isViewAttached()) {
                            getView().updateEmptyImgUI4TopAds();
                        }

                        unSubscribeGetTopAdsSubscription();
                    }
                }
        );
    }

    /**
     * The null check covers a callback that runs before subscribe() has returned and assigned the
     * field. The isUnsubscribed check avoids unsubscribing twice.
     */
    private void unSubscribeGetTopAdsSubscription() {
        if (mGetTopAdsSubscription != null && !mGetTopAdsSubscription.isUnsubscribed()) {
            mGetTopAdsSubscription.unsubscribe();
        }
    }

    /**
     * Same flow as getTopAds, but with argument 5, and results go to the bottom-slot view methods.
     */
    public void getBottomAds(Context context) {
        mGetBottomAdsSubscription = FlashSaleDataManager.getBottomAdsListObservable(context, 5).subscribe(
                new Action1<FlashSaleAdsBean>() {
                    @Override
                    public void call(FlashSaleAdsBean bean) {
                        if (isViewAttached()) {
                            getView().updateBottomImgUI4Ads(bean);
                        }

                        unSubscribeGetBottomAdsSubscription();
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (isViewAttached()) {
                            getView().updateEmptyImgUI4BottomAds();
                        }

                        unSubscribeGetBottomAdsSubscription();
                    }
                }
        );
    }

    /**
     * Same guards as unSubscribeGetTopAdsSubscription, applied to the bottom-slot subscription.
     */
    private void unSubscribeGetBottomAdsSubscription() {
        if (mGetBottomAdsSubscription != null && !mGetBottomAdsSubscription.isUnsubscribed()) {
            mGetBottomAdsSubscription.unsubscribe();
        }
    }
}
