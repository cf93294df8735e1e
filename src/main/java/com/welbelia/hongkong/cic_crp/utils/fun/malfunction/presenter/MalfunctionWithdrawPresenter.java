/*
 * Sends a withdraw request for one work order or case and routes the outcome to the view.
 * managerWithdraw builds the argument, and workerDo runs the chain. It shows a loading dialog and
 * waits on the view's login observable for a user. It attaches that user to the argument, then
 * flat-maps into the data model's withdraw observable. Results and errors both end in view calls,
 * and the subscription is kept in a field so detachView can cancel it.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.ResultBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionWithdrawView;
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

public class MalfunctionWithdrawPresenter extends BasePresenter<MalfunctionWithdrawView> {

    /**
     * Holds the chain from the latest workerDo call, so a second call replaces the first one's
     * handle; detachView cancels whatever it holds.
     */
    private Subscription mSubscription;

    /**
     * Wraps the id in a WithdrawArg whose first value is fixed at 2, then starts the request.
     */
    public void managerWithdraw(String workOrCaseId) {
        workerDo(new MalfunctionServerInterface.WithdrawArg(2,workOrCaseId));
    }

    /**
     * With no view attached this returns at once, so no dialog is shown and no request is sent.
     */
    private void workerDo(MalfunctionServerInterface.WithdrawArg clerkUserDoMoreTimeArg) {
        if (!isViewAttached())
            return;

        showLoadingDialog();

        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface userInterface) {
                        // The user is set on the captured argument before the request, so the same
                        // object later handed to the success or failure UI carries it.
                        clerkUserDoMoreTimeArg.setUser(userInterface);

                        return MalfunctionDataManager.sMalfunctionDataModel.WithdrawObservable(
                                clerkUserDoMoreTimeArg
                        );
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean commitRequestStatus) {
                        // Dismissed before the attach check, so the dialog is closed even when the
                        // view has gone.
                        dismissLoadingDialog();

                        if (!MalfunctionWithdrawPresenter.this.isViewAttached())
                            return;

                        // Any result type other than 1 takes the failure branch. Both branches
                        // first show the server message when SysRes accepts it as a real string.
                        if (commitRequestStatus.getResultType()!=1) {
                            String message = commitRequestStatus.getResultMessage();
                            if (SysRes.isNotNAstring(message))
                                getView().showInfo(message);

                            // The failure UI gets only the argument, while the success UI also
                            // gets the returned bean.
                            getView().showMalfunctionWithdrawFailUi(clerkUserDoMoreTimeArg);
                        } else {
                            String message = commitRequestStatus.getResultMessage();
                            if (SysRes.isNotNAstring(message))
                                getView().showInfo(message);

                            getView().showMalfunctionWithdrawSuccUi(clerkUserDoMoreTimeArg,commitRequestStatus);
                        }
                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();

                        if (!isViewAttached())
                            return;

                        // Shared exception handling runs first; when it reports the error as
                        // handled, nothing more is shown.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            dismissLoadingDialog();
                            return;
                        }

                        // This exception type ends the flow with no message at all.
                        if (throwable instanceof NoSuchElementException) {
                            dismissLoadingDialog();
                            return;
                        }
                        dismissLoadingDialog();
                        // A server error code shows the status message from its RequestStatus. Any
                        // other throwable falls back to the generic failed-to-get-data text and
                        // prints its stack trace.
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
        // Unsubscribing stops later results and errors from reaching a detached view; the null
        // check covers a detach before any request was made.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

}
