/*
 * Runs one merchant payment by pay way. The view's login action supplies the user, the user is
 * stored on the argument, and the argument is passed to OtherDataModel's request. The result or
 * the error is then routed back to the view. The subscription is kept so that detachView can
 * cancel a request that is still in flight.
 */
package com.welbelia.pay.other.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.pay.other.model.OtherDataModel;
import com.welbelia.pay.other.model.OtherServerInterface;
import com.welbelia.pay.other.model.bean.ResultBean;
import com.welbelia.pay.other.view.inter.MerchantPaymentByPaywayView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class MerchantPaymentByPaywayPresenter extends BasePresenter<MerchantPaymentByPaywayView> {

    private Subscription mSubscription;

    /**
     * Returns at once when no view is attached, because getView() is needed to start the chain.
     * Each call replaces mSubscription without cancelling the one before it.
     */
    public void MerchantPaymentByPayway(final OtherServerInterface.MerchantPaymentByPaywayArg arg) {
        if (!isViewAttached())
            return;

        mSubscription = getView().showUserLoginUiAction()
                // 请求数据
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface userInterface) {

                        // The argument is mutated here, so the same arg object that the success
                        // and failure callbacks pass back already carries the logged-in user.
                        arg.setUser(userInterface);

                        return OtherDataModel.MerchantPaymentByPaywayObservable(arg);
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean obj) {
                        // The loading dialog is dismissed before the attachment check, so it is
                        // closed even when the view has gone.
                        dismissLoadingDialog();

                        if (!isViewAttached())
                            return;

                        getView().showMerchantPaymentByPaywaySuccUi(arg, obj);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();

                        if (!isViewAttached())
                            return;

                        getView().showMerchantPaymentByPaywayFailUi(arg);

                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if(mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }
}
