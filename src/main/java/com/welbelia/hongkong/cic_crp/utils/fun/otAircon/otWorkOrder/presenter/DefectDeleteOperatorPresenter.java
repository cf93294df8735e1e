/*
 * Deletes work-order matters on the server. The full user comes from the view, then a delete
 * argument is built from that user and the matter id string and sent through the shared data
 * model, with a loading dialog shown until a result or error arrives. The request's subscription
 * is kept so that detachView can cancel it. Each callback first checks that a view is still
 * attached, because the request may finish after the screen has gone.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.presenter;

import android.support.v7.app.AlertDialog;

import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.model.bean.OtAirconUserInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.OtWorkOrderDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.OtWorkOrderServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.bean.ResultTypeBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.inter.DefectDeleteOperatorView;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class DefectDeleteOperatorPresenter extends BaseUserPresenter<DefectDeleteOperatorView> {
    /**
     * The error handler matches these texts against IllegalStateException messages, so the code
     * that stops the flow must use exactly these strings.
     */
    public static final String ERROR_REASON_User_cancel = "用戶取消";
    public static final String ERROR_REASON_disagree_disclaimer = "業主不同意鑰匙箱聲明";
    public static final String ERROR_REASON_Invalid_time = "凍結期";
    /**
     * Holds only the most recent delete request so that detachView can cancel it; starting another
     * request replaces the reference.
     */
    private Subscription mSubscription;

    @Override
    public void attachView(DefectDeleteOperatorView view) {
        super.attachView(view);
    }

    private void deleteMatters(String matterIdList) {
        // Returns before the dialog is shown because every later step needs the view.
        if (!isViewAttached()) return;
        showLoadingDialog();
        // Each user the view emits starts one delete request; the model's result is converted to
        // an Observable so flatMap can merge it.
        mSubscription = getView().getFulUser().flatMap(new Func1<OtAirconUserInterface, Observable<ResultTypeBean>>() {
            @Override
            public Observable<ResultTypeBean> call(OtAirconUserInterface oaui) {
                OtWorkOrderServerInterface.DeleteRepairArg arg = new OtWorkOrderServerInterface.DeleteRepairArg(oaui, matterIdList);
                return OtWorkOrderDataManager.sOtWorkOrderDataModel.deleteBuzObjResultObservable(arg).Observable();
            }
        }).subscribe(new Action1<ResultTypeBean>() {
            @Override
            public void call(ResultTypeBean resultTypeBean) {
                if (!isViewAttached()) return;
                dismissLoadingDialog();
                // Only result type 1 tells the view that the delete succeeded; any other type just
                // closes the dialog and shows nothing.
                if (resultTypeBean.getResultType() == 1) {
                    getView().showDeleteMattersSuccUi();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) return;
                // These are flow stops, not failures. The loading dialog is closed first, then
                // the handler returns for every listed or unlisted message.
                if (throwable instanceof IllegalStateException) {
                    dismissLoadingDialog();
                    switch (throwable.getMessage()) {
                        case ERROR_REASON_User_cancel:
                            break;
                        case ERROR_REASON_Invalid_time:
                            // The cast makes Java choose the AlertDialog.Builder overload of
                            // showDialog.
                            showDialog((AlertDialog.Builder) null);
                            break;
                        case ERROR_REASON_disagree_disclaimer:
                            break;

                    }
                    return;
                }
                dismissLoadingDialog();
                // The shared utility gets the view and returns true when it has dealt with the
                // error itself.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView()))
                    return;

                // Ends quietly, with only the dialog closed.
                if (throwable instanceof NoSuchElementException) return;

                if (throwable instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                    requestStatus.getStateCode();
                    // For a server error code, the request status message is shown to the user as
                    // it is.
                    showInfo(requestStatus.getStateMsg());
                    return;
                }
                // Any other error is only printed, with no message to the user.
                throwable.printStackTrace();

            }
        });

    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling the request stops later callbacks; the isViewAttached checks cover any that
        // still arrive.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
    }
}
