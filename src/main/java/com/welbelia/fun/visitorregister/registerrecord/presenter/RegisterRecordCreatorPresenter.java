/*
 * Drives a screen that edits and uploads one register record, and picks dates for it. A single
 * UploadRegisterRecordArg lives as long as the presenter: the editor is shown it, the upload fills
 * in the user and sends it, and the view gets it back on success or failure. An upload waits for
 * the view's login action to emit a user, flatMaps that into the data model's upload observable,
 * and the result type chooses the success or failure UI. setRecordBean must be called before
 * pickEstimatedCompletionTime, which reads the bean. detachView cancels a pending upload.
 */
package com.welbelia.fun.visitorregister.registerrecord.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordDataManager;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class RegisterRecordCreatorPresenter extends BasePresenter<RegisterRecordCreatorView> {

    /**
     * Supplies the visitor date for the date picker; it is null until setRecordBean is called, and
     * pickEstimatedCompletionTime reads it without a null check.
     */
    private RegisterRecordBean mRecordBean;
    /**
     * Holds only the latest upload; a second call overwrites it, so detachView can cancel only the
     * most recent one.
     */
    private Subscription mSubscription;

    /**
     * Created once and reused for every upload, so editor changes and the user set before each
     * upload build up on this one object.
     */
    private RegisterRecordServerInterface.UploadRegisterRecordArg mUploadBuzObjArg = new RegisterRecordServerInterface.UploadRegisterRecordArg();

    public void setRecordBean(RegisterRecordBean recordBean) {
        mRecordBean = recordBean;
    }

    @Override
    public void attachView(RegisterRecordCreatorView view) {
        super.attachView(view);
    }

    public void updateRegisterRecordEditor() {
        if (!isViewAttached()) {
            return;
        }
        // Passes the shared argument itself, so the editor shows and changes the same instance
        // that uploadEditedRegisterRecord sends.
        getView().showRegisterRecordEditorUI(mUploadBuzObjArg);
    }

    /**
     * 上传登记记录
     */
    public void uploadEditedRegisterRecord() {
        if (!isViewAttached()) {
            return;
        }
        // Both subscriber callbacks dismiss this dialog before the attached-view check, so it
        // closes even if the view has gone.
        showLoadingDialog();
        // Nothing is sent until the login action emits a user, and that user is written onto the
        // shared argument just before the request is built.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface user) {
                        mUploadBuzObjArg.setUser(user);
                        return RegisterRecordDataManager.sRegisterRecordDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg).Observable();
                    }
                }).subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        String msgSubmission = resultBean.getResultMessage();
                        // Only result type 1 counts as success; any other value, including 0 from
                        // an unset field, takes the failure path. In both branches a server
                        // message that SysRes.isNotNAstring accepts replaces the default text,
                        // e.g. type 2 with message "x" shows "x" and then the failure UI.
                        switch (resultBean.getResultType()) {

                            case 1:
                                if (SysRes.isNotNAstring(msgSubmission)) {
                                    getView().showInfo(msgSubmission);
                                } else {
                                    showInfo(R.string.utils_text_Submission_successfully);
                                }
                                // The success UI gets both the sent argument and the result, which
                                // carries the QR code string and key id.
                                getView().showUploadEditedRegisterRecordSuccUi(mUploadBuzObjArg, resultBean);
                                break;

                            default:
                                if (SysRes.isNotNAstring(msgSubmission)) {
                                    getView().showInfo(msgSubmission);
                                } else {
                                    showInfo(R.string.utils_text_Submission_Failed);
                                }
                                getView().showUploadEditedRegisterRecordFailUi(mUploadBuzObjArg);
                                break;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // When the common helper reports the exception as handled, no failure UI
                        // or message is shown here.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            return;
                        }

                        // A NoSuchElementException ends the upload quietly, with no failure UI and
                        // no message.
                        if (throwable instanceof NoSuchElementException) {
                            return;
                        }
                        // The failure UI is shown before error-code handling, so it appears even
                        // when the bad-authority helper then takes over.
                        getView().showUploadEditedRegisterRecordFailUi(mUploadBuzObjArg);

                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // The cast requires the view to also implement UserBadAuthorityView;
                            // if the helper handles the status, the server message is not shown.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }
                            int errorCode = requestStatus.getStateCode();
                            String ErrorMessage = requestStatus.getStateMsg();
                            showInfo(ErrorMessage);
                        } else {
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing stops a pending upload from reaching its callbacks after the view is
        // released.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Returns the shared instance, so changes made by callers are what the next upload sends.
     */
    public RegisterRecordServerInterface.UploadRegisterRecordArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }

    /**
     * 预计完成时间
     */
    public void pickEstimatedCompletionTime() {

        DateTime initialDate;

        // The picker starts at the record's visitor date when set, otherwise at now; the maximum
        // is now, so a later date cannot be chosen.
        DateTime mEstimatedCompletionTime = null;
        if (mRecordBean.getVisitorDate() != null) {
            mEstimatedCompletionTime = mRecordBean.getVisitorDate();
        }

        if (mEstimatedCompletionTime != null) {
            initialDate = mEstimatedCompletionTime;
        } else {
            initialDate = DateTime.now();
        }

        DateTime maxDate = DateTime.now();
        DateTime minDate = null;
        // A picked date goes to updateTimeStrUi; an error from the picker is only printed.
        getView().showDatePickerUiAction(initialDate, maxDate, minDate).subscribe(new Action1<DateTime>() {
            @Override
            public void call(DateTime pickedDate) {
                updateTimeStrUi(pickedDate);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * 开始时间
     */
    public void pickStartTime() {

        DateTime initialDate;

        // The time picker opens at the current time, which is also passed as its maximum.
        initialDate = DateTime.now();

        DateTime maxDate = DateTime.now();
        DateTime minDate = null;
        getView().showTimePickerUiAction(initialDate, maxDate, minDate).subscribe(new Action1<DateTime>() {
            @Override
            public void call(DateTime pickedDate) {
            }
        });
    }

    /**
     * 结束时间
     */
    public void pickEndTime() {

        DateTime initialDate;

        // Uses the same settings as pickStartTime: current time as both initial value and maximum,
        // with a null minimum.
        initialDate = DateTime.now();
        DateTime maxDate = DateTime.now();
        DateTime minDate = null;
        getView().showTimePickerUiAction(initialDate, maxDate, minDate).subscribe(new Action1<DateTime>() {
            @Override
            public void call(DateTime pickedDate) {
            }
        });
    }

    /**
     * A null date changes nothing; otherwise the view receives the picked DateTime object itself.
     */
    private void updateTimeStrUi(DateTime estimatedCompletionTime) {

        if (estimatedCompletionTime != null) {
            String estimatedCompletionTimeStr = estimatedCompletionTime.toString("yyyy-MM-dd");
            getView().showEstimatedDoneTimeUi(estimatedCompletionTime);
        }
    }
}
