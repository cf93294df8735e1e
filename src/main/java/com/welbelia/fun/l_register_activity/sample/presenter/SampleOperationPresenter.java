/*
 * Deletes a sample on the server through the sample data model and reports the outcome to a view
 * and an optional listener. deleteSample builds a delete request and shows a loading dialog before
 * the network call. It dismisses the dialog afterwards and, on success, hands the id to the
 * listener. Failures go to the handler from getOnError, which closes the dialog and shows a
 * message. The one subscription field is what detachView cancels. Callers must attach a view
 * first, or deleteSample does nothing.
 */
package com.welbelia.fun.l_register_activity.sample.presenter;

import com.welbelia.fun.l_register_activity.R;
import com.welbelia.fun.l_register_activity.sample.model.SampleDataManager;
import com.welbelia.fun.l_register_activity.sample.model.SampleServerInterface;
import com.welbelia.fun.l_register_activity.sample.model.bean.ResultTypeBean;
import com.welbelia.fun.l_register_activity.sample.view.inter.SampleOperationsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * @des：sample操作
 */
public class SampleOperationPresenter extends BasePresenter<SampleOperationsView> {
    private Subscription mSubscription;
    /**
     * Receives deletion results. It may stay null, in which case a successful delete only closes
     * the loading dialog.
     */
    private SampleOperationListener mListener;

    /**
     * Returns without sending a request when no view is attached, since the hooks and callbacks
     * all act on the view.
     */
    public void deleteSample(final String sampleId) {
        if (!isViewAttached())
            return;

        // Kept so detachView can unsubscribe it. Each call overwrites the reference held from the
        // previous call.
        mSubscription = SampleDataManager.sSampleDataModel.deleteBuzObjResultObservable(
                new SampleServerInterface.DeleteSampleArg(sampleId)).setBeforeHook4Network(true, new Action1<HttpRequestable>() {
            @Override
            public void call(HttpRequestable httpRequestable) {
                showLoadingDialog();
            }
        }).setAfterHook4Network(true, new Action1<ResultTypeBean>() {
            @Override
            public void call(ResultTypeBean resultTypeBean) {
                dismissLoadingDialog();
            }
        }).Observable()
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                })
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean multiPageBean) {
                        // The view may have detached while the request was in flight; in that case
                        // the listener is not told about the success.
                        if (!isViewAttached())
                            return;
                        dismissLoadingDialog();
                        if(mListener != null){
                            mListener.deleteSampleSucc(sampleId);
                        }
                    }
                }, getOnError());
    }

    /**
     * Builds the error callback, which checks in this order. Exceptions the shared utility handles
     * for the view come first. NoSuchElementException only closes the dialog. ErrorCodeException
     * shows the server's message. Anything else shows the generic failure text and prints the
     * stack trace. Every branch that runs with a view attached dismisses the loading dialog.
     */
    private Action1<Throwable> getOnError() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached())
                    return;
                // 不处理的异常
                if (ModelSourceExceptionUtils
                        .dealCommonException(throwable, getView())) {
                    dismissLoadingDialog();
                    return;
                }
                // 没有更多的数据
                if (throwable instanceof NoSuchElementException) {
                    dismissLoadingDialog();
                } else {
                    dismissLoadingDialog();
                    // 过滤带Code的exception
                    if (throwable instanceof ErrorCodeException) {
                        // The text shown comes from the request status carried by the exception,
                        // not from a local resource.
                        RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                        requestStatus.getStateCode();
                        String errorMsg = requestStatus.getStateMsg();
                        showInfo(errorMsg);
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
        // The null and state checks let detach run before any delete, or after the stream has
        // already ended.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public void setListener(SampleOperationListener listener) {
        mListener = listener;
    }

    /**
     * Callbacks for sample operations; deleteSample only ever calls deleteSampleSucc, passing the
     * id it was given.
     */
    public interface SampleOperationListener {
        void setDefaultSampleSucc(String sampleId);
        void deleteSampleSucc(String sampleId);
    }
}
