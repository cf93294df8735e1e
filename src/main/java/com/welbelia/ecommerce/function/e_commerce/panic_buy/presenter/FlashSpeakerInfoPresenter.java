/*
 * Fetches speaker tips text from the same FlashSaleDataManager rule source, queried with "2", and
 * passes it to a SpeakerInfoView. FlashSalePagerPresenter nests one instance and shares its view
 * with it. Unlike the other presenters here, detachView also cancels a pending request.
 */
package com.welbelia.ecommerce.function.e_commerce.panic_buy.presenter;

import android.content.Context;

import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.FlashSaleDataManager;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.view.SpeakerInfoView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Subscription;
import rx.functions.Action1;

public class FlashSpeakerInfoPresenter extends BasePresenter<SpeakerInfoView> {

    private Subscription mGetRuleInfoSubscription;

    public void getSpeakerInfo(Context context){
        // Same call as FlashSaleRulePresenter but with "2": success shows the text, error shows
        // the empty tips state, and either way the subscription is released.
        mGetRuleInfoSubscription =  FlashSaleDataManager.getFlashSaleRuleObservable(context, "2")
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if(isViewAttached()){
                            getView().updateUI4RuleInfo(s);
                        }

                        unSubscribeGetRuleInfo();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(isViewAttached()){
                            getView().updateEmptyUI4RuleInfo();
                        }
                        unSubscribeGetRuleInfo();
                    }
                });
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling here stops a pending request from completing after the view is gone.
        unSubscribeGetRuleInfo();
    }

    private void unSubscribeGetRuleInfo() {
        if(mGetRuleInfoSubscription != null && !mGetRuleInfoSubscription.isUnsubscribed()){
            mGetRuleInfoSubscription.unsubscribe();
        }
    }
}
