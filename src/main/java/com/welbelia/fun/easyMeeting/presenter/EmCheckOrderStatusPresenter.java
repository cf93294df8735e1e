/*
 * Checks the status of one order for the attached view: it waits for the view's login action to
 * emit a user, then queries the order-status request with that user's token and the order id given
 * at construction. Each outcome goes first to an optional listener and then, only while a view is
 * attached, into the cached result and the view's loaded, empty or failed state. The subscription
 * is kept so detachView can cancel a check still in flight, and callers read the cached result
 * through getSubmitApplyFormSuccBean once showCheckOrderStatusUi fires.
 */
package com.welbelia.fun.easyMeeting.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.easyMeeting.R;
import com.welbelia.fun.easyMeeting.model.EmDataManager;
import com.welbelia.fun.easyMeeting.model.EmServerInterface;
import com.welbelia.fun.easyMeeting.model.bean.SubmitApplyFormSuccBean;
import com.welbelia.fun.easyMeeting.view.inter.EmCheckOrderStatusView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class EmCheckOrderStatusPresenter extends BasePresenter<EmCheckOrderStatusView>{
    /**
     * Optional callback that hears both success and failure even after the view has detached.
     */
    private OnSampleDetailListener mListener;

    /**
     * Fixed at construction and sent with every check.
     */
    private String mOrdersId;
    /**
     * Holds only the latest check, so calling checkOrderStatus twice leaves the first subscription
     * out of reach of detachView.
     */
    private Subscription mSubscription;
    /**
     * Null until a check succeeds; a later failure leaves the previous result in place.
     */
    SubmitApplyFormSuccBean mSubmitApplyFormSuccBean;
    public EmCheckOrderStatusPresenter(String ordersId) {
        mOrdersId = ordersId;
    }

    public void checkOrderStatus(){
        // Without a view there is no login action to ask, so nothing runs and the listener is not
        // called either.
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingCheckOrderStatusUi();
        // The request is chained after the view's login observable, so it starts only once a user
        // is emitted, and each emitted user triggers its own status request through flatMap.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<SubmitApplyFormSuccBean>>() {
                    @Override
                    public Observable<SubmitApplyFormSuccBean> call(UserInterface userInterface) {
                        // The token is read from the emitted user at request time, so each
                        // emission queries with that user's current token.
                        EmServerInterface.ValidOrdersInfoArg validOrdersInfoArg = new EmServerInterface.ValidOrdersInfoArg(userInterface.getUserToken(),mOrdersId);

                        return EmDataManager.sEmDataModel.checkOrderStatusObservable(validOrdersInfoArg);
                    }
                })
                .subscribe(new Action1<SubmitApplyFormSuccBean>() {
                               @Override
                               public void call(SubmitApplyFormSuccBean submitApplyFormSuccBean) {
                                   // The listener is told before the view check, so a result that
                                   // arrives after detach still reaches it.
                                   if (mListener!=null){
                                       mListener.onGetSampleDetailSucc(submitApplyFormSuccBean);
                                   }

                                   if (!isViewAttached()) {
                                       return;
                                   }

                                   // Cached only while a view is attached, so a late result goes
                                   // to the listener but is not stored here.
                                   mSubmitApplyFormSuccBean = submitApplyFormSuccBean;
                                   getView().showCheckOrderStatusUi();
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                if (mListener!=null){
                                    mListener.onGetSampleDetailFail(e);
                                }

                                if (!isViewAttached()) {
                                    return;
                                }

                                // When the shared helper reports it handled the error (it gets the
                                // view to act on), only the failed state is shown here, with no
                                // extra toast.
                                if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                                    getView().showFailCheckOrderStatusUi();
                                } else if (e instanceof NoSuchElementException) {
                                    getView().showEmptyCheckOrderStatusUi();
                                } else {
                                    getView().showFailCheckOrderStatusUi();
                                    if (e instanceof ErrorCodeException) {
                                        RequestStatus requestStatus;
                                        // Server error codes carry their own message, which is
                                        // shown as the toast text unchanged.
                                        requestStatus = ((ErrorCodeException) e).getRequestStatus();
                                        requestStatus.getStateCode();
                                        String message = requestStatus.getStateMsg();

                                        showInfo(message);

                                    } else {
                                        // Any other error falls back to the generic failure toast
                                        // and a logged stack trace.
                                        showInfo(R.string.util_toast_failed_get_data);
                                        e.printStackTrace();
                                    }
                                }

                            }
                        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Skips cancelling when no check was ever started or the last one already finished.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public SubmitApplyFormSuccBean getSubmitApplyFormSuccBean() {
        return mSubmitApplyFormSuccBean;
    }

    public interface OnSampleDetailListener{
        void onGetSampleDetailSucc(SubmitApplyFormSuccBean sampleDetailBean);
        void onGetSampleDetailFail(Throwable e);
    }

    /**
     * Returns this so the listener can be set in the same expression as the constructor.
     */
    public EmCheckOrderStatusPresenter setListener(OnSampleDetailListener listener) {
        mListener = listener;
        return this;
    }
}
