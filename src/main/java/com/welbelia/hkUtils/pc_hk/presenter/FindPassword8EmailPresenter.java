/*
 * Requests a password reset by email for an account, through either the older or the V3 request,
 * and turns the reply's result code into a toast or a dialog. A loading dialog is shown before the
 * request and is dismissed in the success and error callbacks while the view is still attached.
 * Only the latest request is kept in mSubscription, which detachView cancels. A second call
 * replaces the field, so an earlier request is no longer tracked.
 */
package com.welbelia.hkUtils.pc_hk.presenter;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.welbelia.hkUtils.pc_hk.model.PersonalCenterDataManager;
import com.welbelia.hkUtils.pc_hk.model.bean.ResultDataBean;
import com.welbelia.hkUtils.pc_hk.view.FindPassword8EmailView;
import com.welbelia.pc_hk.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class FindPassword8EmailPresenter
        extends BasePresenter<FindPassword8EmailView>{
    private Subscription mSubscription;

    public void findLostPassword8Email(String account) {
        if (!isViewAttached()) {
            return;
        }
        showLoadingDialog();
        // The empty doOnError step changes nothing; errors still reach the error action passed to
        // subscribe.
        mSubscription = PersonalCenterDataManager.findLostPassword8Email(account)
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {}
                })
                .subscribe(new Action1<ResultDataBean>() {
                    @Override
                    public void call(ResultDataBean resultDataBean) {
                        // If the view has gone, the loading dialog is left alone and the result is
                        // dropped.
                        if (!isViewAttached()) {
                            return;
                        }
                        dismissLoadingDialog();
                        dealResultType(resultDataBean);
                    }
                }, getOnError());
    }

    /**
     * Same flow as findLostPassword8Email; only the V3 request differs.
     */
    public void findLostPassword8EmailV3(String account) {
        if (!isViewAttached()) {
            return;
        }
        showLoadingDialog();
        mSubscription = PersonalCenterDataManager.findLostPassword8EmailV3(account)
                .doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                        })
                .subscribe(new Action1<ResultDataBean>() {
                    @Override
                    public void call(ResultDataBean resultDataBean) {
                        if (!isViewAttached()) {
                            return;
                        }
                        dismissLoadingDialog();
                        dealResultType(resultDataBean);
                    }
                }, getOnError());
    }

    private void dealResultType(ResultDataBean resultDataBean) {
        // The long code is narrowed to int, so only its low 32 bits count: 4294967297 becomes 1
        // and shows the success dialog.
        int type = (int) resultDataBean.getResultType();
        switch (type) {
            // Code 0 and any code outside 1 to 3 share the reset-failed message.
            case 0:
            default:
                showInfo(R.string.login_lost_reset_password_fail);
                break;
            case 1:
                // Pressing confirm calls the view's callPsPhone.
                showDialog(new AlertDialog.Builder(getContext())
                        .setMessage(R.string.login_lost_reset_password_success)
                        .setPositiveButton(R.string.util_text_confirm
                                , new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        getView().callPsPhone();
                                    }
                                }));
                break;
            case 2:
                showInfo(R.string.login_lost_no_user_account);
                break;
            case 3:
                // Code 3 hands control to the view without showing anything here.
                getView().showNotProvideEmailUiAction();
                break;
        }
    }

    public void tipCallPsAfterNotProvideEmail() {
        // Yes calls the view's callPsPhone; No has no listener and only closes the dialog.
        showDialog(new AlertDialog.Builder(getContext())
                .setMessage(R.string.login_lost_no_bind_email_and_call)
                .setPositiveButton(R.string.util_text_yes
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                getView().callPsPhone();
                            }
                        })
                .setNegativeButton(R.string.util_text_no, null));
    }

    public void tipOnlyAfterNotProvideEmail() {
        // The confirm button's listener does nothing, so pressing it only closes the dialog.
        showDialog(new AlertDialog.Builder(getContext())
                .setMessage(R.string.login_lost_no_provided_email)
                .setPositiveButton(R.string.util_text_confirm
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {}
                        }));
    }

    private Action1<Throwable> getOnError() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }
                // Network and format errors get their message from the shared utility before the
                // dialog is dismissed.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    dismissLoadingDialog();
                    return;
                }
                // NoSuchElementException only closes the loading dialog; no message is shown.
                if (throwable instanceof NoSuchElementException) {
                    dismissLoadingDialog();
                    return;
                }
                dismissLoadingDialog();
                if (throwable instanceof ErrorCodeException) {
                    RequestStatus requestStatus
                            = ((ErrorCodeException) throwable).getRequestStatus();
                    requestStatus.getStateCode();
                    // The server's own status message is shown as is, with no local string.
                    String stateMsg = requestStatus.getStateMsg();
                    showInfo(stateMsg);
                    return;
                }
                // Any other error leaves the dialog closed and is only logged.
                throwable.printStackTrace();
            }
        };
    }

    @Override
    public void detachView(boolean retainInstance) {
        // After the base class detaches the view, a request still in flight is unsubscribed so its
        // callbacks no longer run.
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    private SampleOperationListener mListener;
    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setListener(SampleOperationListener listener) {
        mListener = listener;
    }
    public interface SampleOperationListener{
        void deleteSampleSucc(String sampleId);
        void setDefaultSampleSucc(String sampleId);
    }
}
