/*
 * Runs the worker-do request for one work order or case id and turns its result into view calls.
 * The public workerDo wraps the id in a WorkerDoArg, and the private overload shows a loading
 * dialog. It then waits on the view's login observable for a user, sets that user on the argument
 * and flat-maps into the data model's worker-do observable. Success, failure and error each go to
 * a different view method, and the held subscription is cancelled when the view detaches.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.ResultBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionWorkerDoView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 向后台传入的数据并接受其处理结果
 */
public class MalfunctionWorkerDoPresenter extends BasePresenter<MalfunctionWorkerDoView> {

    /**
     * Handle of the most recent request chain; each call overwrites it, and detachView
     * unsubscribes it.
     */
    private Subscription mSubscription;

    /**
     * Entry point for views; the WorkerDoArg here carries only the id until the user is added
     * inside the chain.
     */
    public void workerDo(String workOrCaseId) {
        workerDo(new MalfunctionServerInterface.WorkerDoArg(workOrCaseId));
    }

    /**
     * Without an attached view it returns before showing the dialog or starting the request.
     */
    private void workerDo(MalfunctionServerInterface.WorkerDoArg clerkUserDoMoreTimeArg) {
        if (!isViewAttached())
            return;

        showLoadingDialog();

        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface userInterface) {
                        // The argument is filled in before the request is built, so the object
                        // passed to the result UI holds the same user.
                        clerkUserDoMoreTimeArg.setUser(userInterface);

                        return MalfunctionDataManager.sMalfunctionDataModel.WorkerDoObservable(
                                clerkUserDoMoreTimeArg
                        );
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean commitRequestStatus) {
                        // Runs ahead of the attach check so the dialog closes on every path.
                        dismissLoadingDialog();

                        if (!MalfunctionWorkerDoPresenter.this.isViewAttached())
                            return;

                        // Here a result type of 0 is success and any other value is failure. In
                        // both cases a usable server message is shown before the matching UI call.
                        if (commitRequestStatus.getResultType()!=0) {
                            String message = commitRequestStatus.getResultMessage();
                            if (SysRes.isNotNAstring(message))
                                getView().showInfo(message);

                            getView().showMalfunctionWorkerDoFailUi(clerkUserDoMoreTimeArg);
                        } else {
                            String message = commitRequestStatus.getResultMessage();
                            if (SysRes.isNotNAstring(message))
                                getView().showInfo(message);

                            // On success the view receives both the original argument and the
                            // server's result bean.
                            getView().showMalfunctionWorkerDoSuccUi(clerkUserDoMoreTimeArg,commitRequestStatus);
                        }
                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();

                        if (!isViewAttached())
                            return;

                        // Common exceptions are handled by the shared helper first, and a true
                        // return ends processing.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            dismissLoadingDialog();
                            return;
                        }

                        // Ends quietly, with no message shown for this exception type.
                        if (throwable instanceof NoSuchElementException) {
                            dismissLoadingDialog();
                            return;
                        }
                        dismissLoadingDialog();
                        // Server error codes surface their status message. Anything else shows the
                        // generic failed-to-get-data text and dumps the stack trace.
                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = errorCodeException.getRequestStatus();
                            requestStatus.getStateCode();
                            String strInfo = requestStatus.getStateMsg();
                            showInfo(strInfo);
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean forceDestroyView) {
        super.detachView(forceDestroyView);
        // Cancels the pending chain so no callback reaches the view after it detaches; skipped
        // when no request was started or it already finished.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

}
