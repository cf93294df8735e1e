/*
 * Presenter for MerchantPaywayView. MerchantPayway returns at once when no view is attached, and
 * detachView cancels the held subscription after the base class detaches the view.
 */
package com.welbelia.ecommerce.function.e_commerce.other.presenter;

import com.welbelia.ecommerce.function.e_commerce.other.model.OtherServerInterface;
import com.welbelia.ecommerce.function.e_commerce.other.view.inter.MerchantPaywayView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Subscription;

public class MerchantPaywayPresenter extends BasePresenter<MerchantPaywayView> {
    private Subscription mSubscription;

    public void MerchantPayway() {
        if (!isViewAttached()) {
            return;
        }

        new OtherServerInterface.MerchantPaywayArg("");

    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // The null check covers a request never started; isUnsubscribed avoids unsubscribing
        // twice.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
