/*
 * Fetches a web URL for the logged-in user: the view's login observable is flat-mapped into the
 * data-model request, and the result or error goes to the view's success or failure callback. The
 * subscription is kept so detachView can cancel a request still running.
 */
package com.welbelia.fun.takeout.ordermgt.other.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.takeout.ordermgt.other.model.OtherDataModel;
import com.welbelia.fun.takeout.ordermgt.other.model.OtherServerInterface;
import com.welbelia.fun.takeout.ordermgt.other.model.bean.GetWebUrlResultBean;
import com.welbelia.fun.takeout.ordermgt.other.view.inter.GetWebUrlView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class GetWebUrlPresenter extends BasePresenter<GetWebUrlView> {
    private Subscription mSubscription;

    public void GetWebUrl(){
        // Returns at once when no view is attached, since the whole chain starts from the view's
        // login observable.
        if (!isViewAttached()) return;

        OtherServerInterface.GetWebUrlArg arg = new OtherServerInterface.GetWebUrlArg();

        mSubscription = getView()
                .showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<GetWebUrlResultBean>>() {
                    @Override
                    public Observable<GetWebUrlResultBean> call(UserInterface user) {
                        // The same arg object is filled here and later handed to both view
                        // callbacks, so they see the user that was sent.
                        arg.setUser(user);
                        return OtherDataModel.GetWebUrlObservable(arg);
                    }
                }).subscribe(new Action1<GetWebUrlResultBean>() {
                    @Override
                    public void call(GetWebUrlResultBean result) {
                        // The view may have detached while the request ran; checking again avoids
                        // calling into a missing view.
                        if (!isViewAttached()) return;
                        getView().showGetWebUrlSuccUi(arg, result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;
                        getView().showGetWebUrlFailUi(arg);
                        throwable.printStackTrace();
                    }
                });

    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling here keeps a pending request from reaching the callbacks after the view is
        // gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }
}
