/*
 * Drives the status-change actions on a single work order, such as cancel, close, acknowledge,
 * reject, assign and roll back. The constructor builds one UpdateOtWorkOrderArg, and every action
 * fills in that same object. The view can also write into it, for example the signature, through
 * getUpdateOtWorkOrderArg. Each action chooses a doType and ends in updateStatus. updateStatus
 * first resolves the full user from the view, then sends the argument through the shared data
 * model and shows a message that depends on the result type. The argument is never reset, so a
 * message set by one action is still there for the next.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.presenter;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.OtAirconModule;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.model.bean.OtAirconUserInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.OtWorkOrderDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.OtWorkOrderServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.bean.ResultTypeBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.inter.OtWorkOrderUpdateStatusOpsView;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class OtWorkOrderUpdateStatusOpsPresenter extends BaseUserPresenter<OtWorkOrderUpdateStatusOpsView> {
    /**
     * Holds only the most recent request, so detachView can cancel only that one; each new
     * updateStatus call overwrites it.
     */
    private Subscription mSubscription;
    /**
     * Created once per presenter and reused for every request on this order, so any field set
     * earlier carries over into later submissions.
     */
    private OtWorkOrderServerInterface.UpdateOtWorkOrderArg mUpdateOtWorkOrderArg;

    public OtWorkOrderUpdateStatusOpsPresenter(String orderId) {
        // The order id is fixed here, so one presenter instance serves exactly one order.
        mUpdateOtWorkOrderArg = OtWorkOrderServerInterface.UpdateOtWorkOrderArg.newUpdateStatusInstance(1, orderId);
    }

    @Override
    public void attachView(OtWorkOrderUpdateStatusOpsView view) {
        super.attachView(view);
    }

    /**
     * Cancel requires a signature bitmap and a note already stored on the shared argument, which
     * the view normally writes through getUpdateOtWorkOrderArg. The request is sent only after the
     * user confirms the dialog.
     */
    public void cancelOrder() {
        if (mUpdateOtWorkOrderArg.getSignatureBitmap() == null) {
            showInfo(R.string.ot_apply4_Please_provide_your_signature_voucher);
        }
        else if (TextUtils.isEmpty(mUpdateOtWorkOrderArg.getMessage())) {
            showInfo(R.string.ot_detail_Please_enter_a_note);
        }
        else {
            showDialogWithCancel(getResourceString(R.string.ot_detail_Confirm_to_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Uses doType 1, the same value that ackownledgeOrder sends.
                    OtWorkOrderUpdateStatusOpsPresenter.this.updateStatus(1);
                }
            });
        }
    }

    public void closeOrder() {
        // Unlike cancel, close does not check for a signature or note; it only asks for
        // confirmation, then sends doType 2, the same value rejectOrder uses.
        showDialogWithCancel(getResourceString(R.string.ot_detail_Confirm_to_Close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                OtWorkOrderUpdateStatusOpsPresenter.this.updateStatus(2);
            }
        });
    }

    /**
     * Stores the comment and submits at once, with no confirmation dialog. A null comment replaces
     * any note set earlier.
     */
    public void ackownledgeOrder(String comment) {
        mUpdateOtWorkOrderArg.setMessage(comment);
        updateStatus(1);
    }

    public void rejectOrder(String comment) {
        mUpdateOtWorkOrderArg.setMessage(comment);
        updateStatus(2);
    }

    public void assignOrder(String comment, String userId) {
        mUpdateOtWorkOrderArg.setMessage(comment);
        // The staff user id stays on the shared argument after this call, so later actions send it
        // too.
        mUpdateOtWorkOrderArg.setStaffUserId(userId);
        updateStatus(4);
    }

    public void rollbackOrder(String comment) {
        mUpdateOtWorkOrderArg.setMessage(comment);
        updateStatus(6);
    }

    /**
     * Sends the shared argument with the given doType. doType is written before the attached
     * check, so even a skipped call changes the argument. The user comes from the view's
     * getFulUser observable; inside flatMap it is set on the argument before the model request is
     * built, so the request always carries the current user.
     */
    private void updateStatus(final int doType) {
        mUpdateOtWorkOrderArg.setDoType(doType);

        // With no view there is nowhere to get the user or show a dialog, so nothing is sent.
        if (!isViewAttached()) {
            return;
        }

        showLoadingDialog();

        mSubscription = getView().getFulUser()
                .flatMap(new Func1<OtAirconUserInterface, Observable<ResultTypeBean>>() {
                    @Override
                    public Observable<ResultTypeBean> call(OtAirconUserInterface user) {
                        mUpdateOtWorkOrderArg.setUser(user);
                        return OtWorkOrderDataManager.sOtWorkOrderDataModel
                                .updateOrderResultObservable(mUpdateOtWorkOrderArg);
                    }
                }).subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean bean) {
                        // The result can arrive after the view has gone away; this guard stops UI
                        // calls on a missing view.
                        if (!isViewAttached()) {
                            return;
                        }

                        dismissLoadingDialog();

                        int resultType = bean.getResultType();

                        // The two sides read result codes differently. With resultType 3, the
                        // owner side reports a partial time-slot cancellation, while the other
                        // side reports no permission. With resultType 5, the owner side falls
                        // through to the generic failure message, while the other side reports
                        // that the order does not exist.
                        if (OtAirconModule.getInstance().isOwnerSide()) {
                            switch (resultType) {
                                case 1:
                                    showInfo(R.string.ot_apply4_Submission_successfully);
                                    getView().showUpdateStatusSuccUi(doType);
                                    break;
                                case 2:
                                    showInfo(R.string.ot_ops_Current_order_status_is_not_allowed_to_change);
                                    break;
                                case 3:
                                    showInfo(R.string.ot_ops_Cancel_part_of_time_slots_successfully);
                                    break;
                                case 4:
                                    showInfo(R.string.ot_ops_The_current_order_does_not_exist);
                                    break;
                                default:
                                    showInfo(R.string.ot_apply4_Submission_Failed);
                                    break;
                            }
                        }
                        else {
                            switch (resultType) {
                                case 1:
                                    showInfo(R.string.ot_apply4_Submission_successfully);
                                    getView().showUpdateStatusSuccUi(doType);
                                    break;
                                case 2:
                                    showInfo(R.string.ot_ops_Current_order_status_is_not_allowed_to_change);
                                    break;
                                case 3:
                                    showInfo(R.string.ot_ops_You_have_no_permission_to_change_the_current_order);
                                    break;
                                case 4:
                                    showInfo(R.string.ot_ops_cannot_be_withdrawn);
                                    break;
                                case 5:
                                    showInfo(R.string.ot_ops_The_current_order_does_not_exist);
                                    break;
                                default:
                                    showInfo(R.string.ot_apply4_Submission_Failed);
                                    break;
                            }
                        }

                        // Runs after either switch for every result type, including 1, right after
                        // showUpdateStatusSuccUi, so the view receives both calls on success.
                        getView().showUpdateStatusFailUi(doType, resultType);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        if (!isViewAttached()) {
                            return;
                        }

                        dismissLoadingDialog();

                        // A true return means the shared helper has already handled the error
                        // against the view, so no further message is shown.
                        if (ModelSourceExceptionUtils.dealCommonException(error, getView())) {
                            return;
                        }

                        if (error instanceof NoSuchElementException) {
                            // DO NOTHING. INTENTIONALLY LEFT EMPTY.
                        }
                        else if (error instanceof ErrorCodeException) {
                            // Only the server's state message is shown to the user.
                            RequestStatus requestStatus = ((ErrorCodeException)error).getRequestStatus();
                            requestStatus.getStateCode();
                            String info = requestStatus.getStateMsg();
                            showInfo(info);
                        }
                        else {
                            // Any other error only reaches the log; the user sees no message,
                            // although the loading dialog has already been closed.
                            error.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Detaching cancels the pending request so its callbacks stop; the isViewAttached checks cover
     * callbacks that are already running.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Returns the live argument rather than a copy, so the view's edits go into the very object
     * that updateStatus submits.
     */
    public OtWorkOrderServerInterface.UpdateOtWorkOrderArg getUpdateOtWorkOrderArg() {
        return mUpdateOtWorkOrderArg;
    }
}
