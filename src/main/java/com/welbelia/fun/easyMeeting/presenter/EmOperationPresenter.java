/*
 * Deletes a meeting room on the server and reports the outcome. deleteEm builds the delete
 * request, shows a loading dialog before the network call and closes it after, then notifies the
 * registered EmOperationListener with the deleted id. Failures go through the handler from
 * getOnError, which closes the dialog and toasts a message. detachView cancels the request so
 * callbacks stop once the view is gone.
 */
package com.welbelia.fun.easyMeeting.presenter;

import com.welbelia.fun.easyMeeting.R;
import com.welbelia.fun.easyMeeting.model.EmDataManager;
import com.welbelia.fun.easyMeeting.model.EmServerInterface;
import com.welbelia.fun.easyMeeting.model.bean.ResultTypeBean;
import com.welbelia.fun.easyMeeting.view.inter.EmOperationsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 操作模块都在这里
 */

public class EmOperationPresenter extends BasePresenter<EmOperationsView> {

    /**
     * Holds only the latest delete. Each deleteEm call replaces it, so detachView cancels just the
     * most recent one.
     */
    private Subscription mSubscription;

    /**
     * On success, reports deleteEmSucc to the listener.
     */
    public void deleteEm(final String EmId) {
        if (!isViewAttached()) {
            return;
        }


        mSubscription =
                EmDataManager.sEmDataModel.deleteBuzObjResultObservable(
                        new EmServerInterface.DeleteEmArg( EmId))
                        .setBeforeHook4Network(true, new Action1<HttpRequestable>() {
                            @Override
                            public void call(HttpRequestable networkRequestBean) {
                                showLoadingDialog();
                            }
                        })
                        .setAfterHook4Network(true, new Action1<ResultTypeBean>() {
                            @Override
                            public void call(ResultTypeBean resultTypeBean) {
                                dismissLoadingDialog();
                            }
                        })
                        .Observable()
                        .doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        })
                        .subscribe(new Action1<ResultTypeBean>() {
                                       @Override
                                       public void call(ResultTypeBean resultTypeBean) {
                                           if (!isViewAttached()) {
                                               return;
                                           }
                                           dismissLoadingDialog();
                                           // The listener is optional. The id reported is the one
                                           // passed to deleteEm, not one read from the server
                                           // result.
                                           if ( mListener != null) {
                                               mListener.deleteEmSucc(EmId);
                                           }
                                       }
                                   },
                                getOnError());
    }

    /**
     * Shared error handler. Every branch past the attach check closes the loading dialog, so a
     * failed delete does not leave it open while a view is attached.
     */
    private Action1<Throwable> getOnError() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }

                // For errors the common helper already handled, only the dialog needs closing.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    dismissLoadingDialog();
                    return;
                }

                // A no-data error is not shown to the user; only the dialog is closed.
                if (throwable instanceof NoSuchElementException) {
                    //处理没有数据的情况

                    dismissLoadingDialog();
                } else {
                    //处理请求失败的情况

                    dismissLoadingDialog();

                    // A server status error toasts the server's own message. Any other error
                    // toasts a generic failure text and prints the stack trace.
                    if (throwable instanceof ErrorCodeException) {
                        ErrorCodeException codeException = (ErrorCodeException) throwable;
                        RequestStatus requestStatus = codeException.getRequestStatus();
                        int statusCode = requestStatus.getStateCode();
                        String statusMsg = requestStatus.getStateMsg();
                        showInfo(statusMsg);
                    } else {
                        showInfo(R.string.util_toast_failed_get_data);

                        throwable.printStackTrace();
                    }
                }
            }
        };
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Unsubscribing here stops the success callback from reaching the listener after detach.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    private EmOperationListener mListener;

    public void setListener(EmOperationListener listener) {
        mListener = listener;
    }

    /**
     * Callbacks for finished operations; deleteEmSucc receives the id given to deleteEm.
     */
    public interface EmOperationListener {
        void deleteEmSucc(String EmId);

        void setDefaultEmSucc(String EmId);
    }
}
