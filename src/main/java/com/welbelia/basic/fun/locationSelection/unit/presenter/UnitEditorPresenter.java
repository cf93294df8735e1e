/*
 * Drives a unit edit screen by reusing UnitDetailPresenter. It attaches itself as that presenter's
 * view, so each detail outcome ends in showUnitModificationUi with the current upload argument.
 * After a successful load the argument is rebuilt from the fetched bean. After an empty or failed
 * load, the form opens with the argument built from the id alone. uploadEditedUnit sends the
 * argument and closes the page when the result type is 1. attachView must run before
 * updateUnitEditor, because the inner presenter loads only while it has a view.
 */
package com.welbelia.basic.fun.locationSelection.unit.presenter;

import com.welbelia.basic.fun.locationSelection.unit.model.UnitDataManager;
import com.welbelia.basic.fun.locationSelection.unit.model.UnitServerInterface;
import com.welbelia.basic.fun.locationSelection.unit.model.bean.ResultTypeBean;
import com.welbelia.basic.fun.locationSelection.unit.model.bean.UnitBean;
import com.welbelia.basic.fun.locationSelection.unit.view.inter.UnitDetailView;
import com.welbelia.basic.fun.locationSelection.unit.view.inter.UnitEditorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 单位编辑器 可以 修改 添加 保存
 */

public class UnitEditorPresenter extends BasePresenter<UnitEditorView> implements UnitDetailView {
    private Subscription mSubscription;
    private final UnitDetailPresenter mUnitDetailPresenter;
    /**
     * The argument the view edits and the upload sends. It starts from the id alone and is
     * replaced once the detail loads.
     */
    private UnitServerInterface.UploadUnitArg mUploadBuzObjArg;

    public UnitEditorPresenter(String unitId) {

        mUploadBuzObjArg = new UnitServerInterface.UploadUnitArg(unitId);

        // Built from the same unit id as the upload argument, so the loaded detail and the upload
        // refer to the same unit.
        mUnitDetailPresenter = new UnitDetailPresenter(unitId);
    }

    @Override
    public void attachView(UnitEditorView mvpView) {
        super.attachView(mvpView);
        // Registers this presenter as the inner presenter's view, so the detail callbacks arrive
        // in the show methods below.
        mUnitDetailPresenter.attachView(this);
    }

    public void updateUnitEditor() {

        mUnitDetailPresenter.updateUnitDetail();
    }

    private void updateUnitAddition() {
        if (!isViewAttached()) {
            return;
        }


        getView().showUnitAdditionUi();
    }

    public void uploadEditedUnit() {
        if (!isViewAttached()) {
            return;
        }

        // Reuses the detail loading state to show upload progress.
        getView().showLoadingUnitDetailUi();

        mSubscription = UnitDataManager.sUnitDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg).Observable()
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean resultTypeBean) {
                        if (!isViewAttached()) {
                            return;
                        }

                        int type = resultTypeBean.getType();

                        // Result type 1 counts as success and closes the page. Any other value
                        // shows the fail state and an edit-failed message.
                        if (type==1) {

                            getView().closePage();

                        }
                        else {
                            getView().showFailUnitDetailUi();
                            getView().showInfo("编辑失败");


                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Routes errors the same way as the detail load, except that unclassified
                        // errors are only logged, with no generic toast.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailUnitDetailUi();
                            return;
                        }

                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyUnitDetailUi();
                            return;
                        }


                        getView().showFailUnitDetailUi();

                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = errorCodeException.getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();

                            showInfo(stateMsg);

                            return;
                        }


                        L.e(throwable);
                    }
                });
    }


    @Override
    public void detachView(boolean retainInstance) {
        // Detaches the inner presenter first, so its pending detail request is cancelled together
        // with this one.
        mUnitDetailPresenter.detachView(retainInstance);
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Left empty because the editor does not react to the inner presenter's loading state.
     */
    @Override
    public void showLoadingUnitDetailUi() {

    }

    @Override
    public void showUnitDetailUi() {
        UnitBean unitBean = mUnitDetailPresenter.getUnitBean();

        //将UnitBean充填于编辑者参数中
        mUploadBuzObjArg = new UnitServerInterface.UploadUnitArg(unitBean);

        // The argument is rebuilt before the attachment check, so getUploadBuzObjArg reflects the
        // loaded unit even when no view is attached.
        if (!isViewAttached()) {
            return;
        }

        getView().showUnitModificationUi(mUploadBuzObjArg);
    }

    /**
     * When no detail is found, the form opens on the argument built from the id in the
     * constructor.
     */
    @Override
    public void showEmptyUnitDetailUi() {
        if (!isViewAttached()) {
            return;
        }
        getView().showUnitModificationUi(mUploadBuzObjArg);
    }

    /**
     * When the load fails the form still opens, using whatever argument is current.
     */
    @Override
    public void showFailUnitDetailUi() {
        if (!isViewAttached()) {
            return;
        }

        getView().showUnitModificationUi(mUploadBuzObjArg);
    }


    public UnitServerInterface.UploadUnitArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }

}
