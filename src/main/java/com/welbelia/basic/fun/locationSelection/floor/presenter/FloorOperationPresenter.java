/*
 * Sends floor deletion requests and reports the outcome to the view and a listener. deleteFloor
 * builds the request through the shared floor data model, shows a loading dialog before the
 * network call and dismisses it afterwards, and on success passes the floor id to the registered
 * listener. All failures go through one error callback, which dismisses the dialog and shows
 * either the server's message or a generic failure text. The subscription is kept so detachView
 * can cancel a pending request, and each callback first checks isViewAttached so a detached view
 * is never touched.
 */
package com.welbelia.basic.fun.locationSelection.floor.presenter;

import com.welbelia.basic.fun.R;
import com.welbelia.basic.fun.locationSelection.floor.model.FloorDataManager;
import com.welbelia.basic.fun.locationSelection.floor.model.FloorServerInterface;
import com.welbelia.basic.fun.locationSelection.floor.model.bean.ResultTypeBean;
import com.welbelia.basic.fun.locationSelection.floor.view.inter.FloorOperationsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class FloorOperationPresenter extends BasePresenter<FloorOperationsView> {
    /**
     * Holds only the latest request, so a second deleteFloor call replaces the reference and
     * detachView then cancels just that most recent one.
     */
    private Subscription mSubscription;
    /**
     * Optional; while it is null, a successful result still closes the dialog but is not
     * forwarded.
     */
    private FloorOperationListener mListener;

    public void deleteFloor(final String floorId) {
        // Without an attached view no request is sent and no dialog appears.
        if (!isViewAttached()) {
            return;
        }

        // The before hook receives the outgoing request and opens the loading dialog; the after
        // hook receives the parsed result and closes it. The Observable built from them is then
        // subscribed with a success callback and the shared error callback.
        mSubscription = FloorDataManager.sFloorDataModel.deleteBuzObjResultObservable(
                new FloorServerInterface.DeleteFloorArg(floorId))
                .setBeforeHook4Network(true, new Action1<HttpRequestable>() {
                    @Override
                    public void call(HttpRequestable httpRequestable) {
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
                .subscribe(
                        new Action1<ResultTypeBean>() {
                            @Override
                            public void call(ResultTypeBean resultTypeBean) {
                                // The view may have detached while the request was running.
                                if (!isViewAttached()) {
                                    return;
                                }
                                dismissLoadingDialog();
                                if (mListener != null) {
                                    // The id is the one captured from the deleteFloor call, not
                                    // one read from the response.
                                    mListener.deleteFloorSucc(floorId);
                                }
                            }
                        }, getOnError()
                );
    }

    /**
     * Builds the shared error callback. Its checks run in order, so an error handled by the common
     * exception helper, or a NoSuchElementException, closes the dialog and shows no message.
     */
    private Action1<Throwable> getOnError() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }
                // A true result means the helper has already dealt with the error for this view,
                // so only the dialog is closed.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    dismissLoadingDialog();
                    return;
                }
                if (throwable instanceof NoSuchElementException) {
                    dismissLoadingDialog();
                    return;
                }
                dismissLoadingDialog();
                // A server error code shows the message from its request status; any other
                // throwable shows a generic failure text and is logged.
                if (throwable instanceof ErrorCodeException) {
                    RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                    status.getStateCode();
                    String errorInfo = status.getStateMsg();
                    showInfo(errorInfo);
                } else {
                    showInfo(R.string.util_toast_failed_get_data);
                    L.e(throwable);
                }
            }
        };
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a request that is still running so its callbacks cannot fire after the view is
        // gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public void setListener(FloorOperationListener listener) {
        mListener = listener;
    }

    /**
     * Each callback receives the id of the floor the operation acted on; deleteFloorSucc is called
     * from deleteFloor's success path.
     */
    public interface FloorOperationListener {
        void deleteFloorSucc(String floorId);

        void setDefaultFloorSucc(String floorId);
    }

}
