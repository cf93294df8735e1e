/*
 * Validates a selected patrol unit and a freshly scanned NFC tag, then submits the pairing to the
 * server through an RxJava chain and reports the outcome on the attached UnitOperationsView.
 * submitUnit first obtains a logged-in user from the view, flat-maps it into the submit request
 * from UnitDataManager, and turns the returned result type or error into a message. The
 * Subscription held in mSubscription is shared with detachView, which cancels it so no callback
 * reaches a view that has gone.
 */
package com.welbelia.basic.fun.locationSelection.unit.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.fun.locationSelection.unit.model.UnitDataManager;
import com.welbelia.basic.fun.locationSelection.unit.model.UnitServerInterface;
import com.welbelia.basic.fun.locationSelection.unit.model.bean.ResultTypeBean;
import com.welbelia.basic.fun.locationSelection.unit.model.bean.UnitBean;
import com.welbelia.basic.fun.locationSelection.unit.view.inter.UnitOperationsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class UnitOperationPresenter extends BasePresenter<UnitOperationsView> {
    /**
     * The Server-interface Subscription Object.
     */
    private Subscription mSubscription;

    /**
     * Checks run in order and stop at the first failure with a message: an attached view, a
     * non-null unit, a non-empty tag, then a tag that differs from the unit's current one. An
     * empty current tag skips the last check, so a first-time binding always proceeds.
     */
    public void submitUnit(final UnitBean selectedUnitBean, final String receivedNfcTagStr) {
        if (!isViewAttached()) return;

        if (selectedUnitBean == null) {
            showInfo("请选择需要更新信息的巡逻地点");
            return;
        }

        if (TextUtils.isEmpty(receivedNfcTagStr)) {
            showInfo("尚未获取到NFC标签，请扫描NFC标签");
            return;
        }

        String preNFCTag = selectedUnitBean.getNFCTag();
        if (!TextUtils.isEmpty(preNFCTag) && receivedNfcTagStr.equals(preNFCTag)) {
            showInfo("获取的新NFC标签与原标签一样，请重新扫描NFC标签");
            return;
        }

        // The dialog shown here is dismissed in every result and error branch below that runs
        // while the view is still attached.
        showLoadingDialog();

        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultTypeBean>>() {
                    @Override
                    public Observable<ResultTypeBean> call(UserInterface userInterface) {
                        // The unit id is read when the user arrives from the view, not when
                        // submitUnit is called; the fourth SubmitUnitArg argument is passed as
                        // null.
                        String unitIdStr = selectedUnitBean.getUnit();
                        UnitServerInterface.SubmitUnitArg submitUnitArg = new UnitServerInterface.SubmitUnitArg(userInterface, unitIdStr, receivedNfcTagStr, null);
                        return UnitDataManager.sUnitDataModel.submitUnitObservable(submitUnitArg).Observable();
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }).subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean resultTypeBean) {
                        // Results arrive asynchronously, so the view may have detached since the
                        // request began.
                        if (!isViewAttached()) return;

                        // Type 1 is the only success case and also closes the page; type 2 gets
                        // its own message; any other value, for example 0, falls to the generic
                        // failure message.
                        switch (resultTypeBean.getType()) {
                            case 1:
                                showInfo("更新巡逻点信息成功");
                                getView().closePage();
                                break;
                            case 2:
                                showInfo("改巡逻点无效");
                                break;
                            default:
                                showInfo("更新巡逻点信息失败");
                                break;
                        }
                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;

                        // dealCommonException returns true when it has already handled the
                        // throwable for the view, so only the dialog is left to close.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            dismissLoadingDialog();
                            return;
                        }

                        if (
                                throwable instanceof NoSuchElementException
                                ) {
                            // No DataSource Is Valid, ignore it
                            dismissLoadingDialog();
                        } else {
                            dismissLoadingDialog();
                            // A server-side error code carries its own state message, which is
                            // shown as is.
                            if (throwable instanceof ErrorCodeException) {
                                String errorMsg;
                                ErrorCodeException codeException = (ErrorCodeException) throwable;
                                RequestStatus temp = codeException.getRequestStatus();
                                temp.getStateCode();
                                errorMsg = temp.getStateMsg();
                                showInfo(errorMsg);
                            } else {
                                //  System Error
                                showInfo(com.welbelia.basic.fun.R.string.util_toast_failed_get_data);
                                L.e(throwable);
                            }
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing on detach stops the pending request from calling back into the view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
