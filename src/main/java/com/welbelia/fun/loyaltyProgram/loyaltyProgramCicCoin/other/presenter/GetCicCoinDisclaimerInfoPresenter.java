/*
 * Requests disclaimer information once per call and reports the outcome to the view. No login step
 * is needed: a fixed argument is sent straight to the data model. The argument object goes back
 * with both the success and the failure callbacks, and detachView cancels a pending request.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.other.presenter;

import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.other.model.OtherDataModel;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.other.model.OtherServerInterface;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.other.model.bean.ResultBean;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.other.view.inter.GetCicCoinDisclaimerInfoView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Subscription;
import rx.functions.Action1;

public class GetCicCoinDisclaimerInfoPresenter extends BasePresenter<GetCicCoinDisclaimerInfoView> {

    private Subscription mSubscription;

    public void GetCicCoinDisclaimerInfo() {

        if (!isViewAttached())
            return;

        // The request argument is fixed at 26 and handed back to the view in both outcomes.
        final OtherServerInterface.GetCicCoinDisclaimerInfoArg lArg =
                new OtherServerInterface.GetCicCoinDisclaimerInfoArg(26);

        // Kept so detachView can cancel the request.
        mSubscription = OtherDataModel.GetCicCoinDisclaimerInfoObservable(lArg)
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean result) {

                        if (!isViewAttached())
                            return;

                        getView().showGetCicCoinDisclaimerInfoSuccUi(lArg, result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (!isViewAttached())
                            return;

                        // Every error, whatever its type, leads to the same failure UI with no
                        // message shown.
                        getView().showGetCicCoinDisclaimerInfoFailUi(lArg);
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }
}
