/*
 * Starts the push-alias device deletion for an attached view and reports the outcome back to it.
 * Each call subscribes to a new Observable from OtherDataModel. On success the view gets the
 * argument and the parsed result. On failure it gets the argument and the error is logged.
 * Detaching the view cancels the subscription stored last.
 */
package com.welbelia.utils.thirdParty.other.presenter;

import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.thirdParty.other.model.OtherDataModel;
import com.welbelia.utils.thirdParty.other.model.OtherServerInterface;
import com.welbelia.utils.thirdParty.other.model.bean.DeleteAllDeviceByPushAliaResultBean;
import com.welbelia.utils.thirdParty.other.view.inter.DeleteAllDeviceByPushAliaView;

import rx.Subscription;
import rx.functions.Action1;

public class DeleteAllDeviceByPushAliaPresenter extends BasePresenter<DeleteAllDeviceByPushAliaView> {
    private Subscription mSubscription;

    public void DeleteAllDeviceByPushAlia(String Alias){
        // Without an attached view no request is sent at all and nothing is reported.
        if(!isViewAttached()){
            return;
        }
        OtherServerInterface.DeleteAllDeviceByPushAliaArg lArg = new OtherServerInterface.DeleteAllDeviceByPushAliaArg(Alias);
        // Each call replaces mSubscription, so detachView can only cancel the request started
        // last.
        mSubscription = OtherDataModel.DeleteAllDeviceByPushAliaObservable(lArg).subscribe(new Action1<DeleteAllDeviceByPushAliaResultBean>() {
            @Override
            public void call(DeleteAllDeviceByPushAliaResultBean data) {
                // The view may have detached while the request was in flight, so attachment is
                // checked again before the view is used.
                if(!isViewAttached()){
                    return;
                }
                getView().showDeleteAllDeviceByPushAliaSuccUi(lArg,data);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if(!isViewAttached()){
                    return;
                }
                // The view is given the original argument rather than the error; the error goes
                // only to the log.
                getView().showDeleteAllDeviceByPushAliaFailUi(lArg);
                L.e(throwable);
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing only when still active keeps a finished or cancelled request from being
        // unsubscribed twice.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
