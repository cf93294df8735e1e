/*
 * Drives a building edit page: it owns a BuildingDetailPresenter for the same id and acts as that
 * presenter's view, so detail results come back here and become an UploadBuildingArg passed to the
 * editor view. The expected order is attachView, then updateBuildingEditor to load details, then
 * uploadEditedBuilding to send whatever the arg holds at that moment. Whether the load succeeds,
 * is empty or fails, the view is always shown the modification UI; on empty or failure it keeps
 * the arg built from the id alone. A result of type 1 closes the page.
 */
package com.welbelia.basic.fun.locationSelection.building.presenter;

import com.welbelia.basic.fun.locationSelection.building.model.BuildingDataManager;
import com.welbelia.basic.fun.locationSelection.building.model.BuildingServerInterface;
import com.welbelia.basic.fun.locationSelection.building.model.bean.BuildingBean;
import com.welbelia.basic.fun.locationSelection.building.model.bean.ResultTypeBean;
import com.welbelia.basic.fun.locationSelection.building.view.inter.BuildingDetailView;
import com.welbelia.basic.fun.locationSelection.building.view.inter.BuildingEditorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class BuildingEditorPresenter extends BasePresenter<BuildingEditorView> implements BuildingDetailView {
    private Subscription mSubscription;
    /**
     * Built for the same id as the upload arg and never replaced.
     */
    private final BuildingDetailPresenter mBuildingDetailPresenter;

    /**
     * Starts as an id-only arg and is replaced by a bean-based arg when details load.
     */
    private BuildingServerInterface.UploadBuildingArg mUploadBuzObjArg;

    public BuildingEditorPresenter(String buildingId) {
        mUploadBuzObjArg = new BuildingServerInterface.UploadBuildingArg(buildingId);
        mBuildingDetailPresenter = new BuildingDetailPresenter(buildingId);
    }

    @Override
    public void attachView(BuildingEditorView view) {
        super.attachView(view);
        // Attaching the inner presenter to this object routes its show* callbacks to the overrides
        // below.
        mBuildingDetailPresenter.attachView(this);
    }

    public void updateBuildingEditor() {
        mBuildingDetailPresenter.updateBuildingDetail();
    }

    private void updateBuildingAddition() {
        if (!isViewAttached()) return;
        getView().showBuildingAdditionUi();
    }

    public void uploadEditedBuilding() {
        if (!isViewAttached()) return;

        // This calls the editor view directly, not this class's own empty loading override.
        getView().showLoadingBuildingDetailUi();

        mSubscription = BuildingDataManager.sBuildingDataModel
                .uploadBuzObjResultObservable(mUploadBuzObjArg).Observable()
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean buildingResult) {
                        if (!isViewAttached()) return;
                        // type 1 means the upload succeeded
                        if (buildingResult.getType() == 1) {
                            getView().closePage();
                        } else {
                            // Any non-1 type leaves the page open in the fail state with a fixed
                            // message.
                            getView().showFailBuildingDetailUi();
                            getView().showInfo("编辑失败");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;

                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailBuildingDetailUi();
                            return;
                        }

                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyBuildingDetailUi();
                            return;
                        }

                        // Unlike the detail presenter, a non-server error shows no toast here and
                        // is only logged.
                        getView().showFailBuildingDetailUi();
                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException e = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = e.getRequestStatus();
                            requestStatus.getStateCode();
                            String error_msg = requestStatus.getStateMsg();
                            showInfo(error_msg);
                        } else {
                            L.e(throwable);
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The inner presenter is detached first so its pending load is cancelled before this view
        // is released.
        mBuildingDetailPresenter.detachView(retainInstance);
        super.detachView(retainInstance);

        if (null != mSubscription && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    @Override
    public void showBuildingDetailUi() {
        // The inner presenter stored this bean just before calling back, which happens only while
        // this object is attached as its view.
        BuildingBean buildingBean = mBuildingDetailPresenter.getBuildingBean();

        // A new arg object replaces the id-only one, so changes the view made to the earlier arg
        // object are not carried over.
        mUploadBuzObjArg = new BuildingServerInterface.UploadBuildingArg(buildingBean);
        if (!isViewAttached()) return;
        getView().showBuildingModificationUi(mUploadBuzObjArg);
    }

    /**
     * No details found: the view still gets the id-only arg so the building can be filled in.
     */
    @Override
    public void showEmptyBuildingDetailUi() {
        if (!isViewAttached()) return;
        getView().showBuildingModificationUi(mUploadBuzObjArg);
    }

    /**
     * On a failed load the page still opens for editing with the id-only arg.
     */
    @Override
    public void showFailBuildingDetailUi() {
        if (!isViewAttached()) return;
        getView().showBuildingModificationUi(mUploadBuzObjArg);
    }

    /**
     * Detail loading adds no separate state to the editor view.
     */
    @Override
    public void showLoadingBuildingDetailUi() {
    }

    public BuildingServerInterface.UploadBuildingArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
