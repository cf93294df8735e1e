/*
 * Loads the flash-sale rule as a string from FlashSaleDataManager and shows it on the attached
 * FlashSaleRuleView, or shows the empty rule state on error. The subscription is stored so that
 * each callback can cancel it after its single result. Results arriving after detach are dropped
 * by the isViewAttached check.
 */
package com.welbelia.ecommerce.function.e_commerce.panic_buy.presenter;

import android.content.Context;

import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.FlashSaleDataManager;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.view.FlashSaleRuleView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Subscription;
import rx.functions.Action1;

public class FlashSaleRulePresenter extends BasePresenter<FlashSaleRuleView> {

    /**
     * Assigned when subscribe returns; null until the first request.
     */
    private Subscription mGetFlashSaleRuleSubscription;

    public void getFlashSaleRule(Context context){
        mGetFlashSaleRuleSubscription = FlashSaleDataManager.getFlashSaleRuleObservable(context, "1")
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if (isViewAttached()){
                            getView().updateUI4FSRule(s);
                        }

                        unSubscribeGetFlashSaleRule();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (isViewAttached()){
                            getView().updateEmptyUI4FSRule();
                        }

                        unSubscribeGetFlashSaleRule();
                    }
                });
    }

    /**
     * Skips a null or already cancelled subscription, so a source that emits before the field is
     * assigned does not fail here.
     */
    private void unSubscribeGetFlashSaleRule() {
        if (mGetFlashSaleRuleSubscription != null && !mGetFlashSaleRuleSubscription.isUnsubscribed()){
            mGetFlashSaleRuleSubscription.unsubscribe();
        }
    }
}
