/*
 * Loads one building's details by id from the shared building data model and reports the result
 * both to an optional listener and to the attached view. updateBuildingDetail subscribes once per
 * call, stores the bean on success so getBuildingBean can hand it out, and maps failures to the
 * fail, empty or fail-with-message view states. The listener is notified before the view-attached
 * check, so it hears the result even when the view has gone. detachView cancels the pending
 * request.
 */
package com.welbelia.basic.fun.locationSelection.building.presenter;

import com.welbelia.basic.fun.R;
import com.welbelia.basic.fun.locationSelection.building.model.BuildingDataManager;
import com.welbelia.basic.fun.locationSelection.building.model.BuildingServerInterface;
import com.welbelia.basic.fun.locationSelection.building.model.bean.BuildingBean;
import com.welbelia.basic.fun.locationSelection.building.view.inter.BuildingDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class BuildingDetailPresenter extends BasePresenter<BuildingDetailView> {
    /**
     * Only the latest request is kept here, so detachView can cancel just that one.
     */
    private Subscription mSubscription;
    private String mBuildingId;
    /**
     * Null until a success arrives while a view is attached; BuildingEditorPresenter reads it from
     * its showBuildingDetailUi callback.
     */
    BuildingBean mBuildingBean;
    private OnBuildingDetailListener mListener;

    public BuildingDetailPresenter(String buildingId) {
        mBuildingId = buildingId;
    }

    public void updateBuildingDetail() {
        // Without a view no request is made at all, so the listener is not called either.
        if (!isViewAttached()) return;

        getView().showLoadingBuildingDetailUi();

        BuildingServerInterface.GetBuildingDetailArg arg = new BuildingServerInterface.GetBuildingDetailArg(mBuildingId);
        mSubscription = BuildingDataManager.sBuildingDataModel
                .getBuzObjDetailObservable(arg).Observable()
                .subscribe(new Action1<BuildingBean>() {
                    @Override
                    public void call(BuildingBean buildingBean) {
                        // The listener runs first, so it is told of the bean even if the view
                        // detached while the request was in flight.
                        if (null != mListener) mListener.onGetBuildingDetailSucc(buildingBean);
                        if (!isViewAttached()) return;
                        // The bean is stored only when a view is attached, so a late result after
                        // detach leaves getBuildingBean unchanged.
                        mBuildingBean = buildingBean;
                        getView().showBuildingDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (null != mListener) mListener.onGetBuildingDetailFail(throwable);
                        if (!isViewAttached()) return;

                        // Errors the shared helper recognises and handles itself end here with
                        // just the fail state.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailBuildingDetailUi();
                            return;
                        }

                        // An empty result surfaces as NoSuchElementException and is shown as the
                        // empty state, not as a failure.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyBuildingDetailUi();
                            return;
                        }

                        getView().showFailBuildingDetailUi();
                        // Server-side errors show the server's own message; any other throwable
                        // gets a generic toast and is logged.
                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException e = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = e.getRequestStatus();
                            requestStatus.getStateCode();
                            String error_msg = requestStatus.getStateMsg();
                            showInfo(error_msg);
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                            L.e(throwable);
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing after super.detachView is safe for late callbacks because each one first
        // checks isViewAttached.
        if (null != mSubscription && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public BuildingBean getBuildingBean() {
        return mBuildingBean;
    }

    public interface OnBuildingDetailListener {
        void onGetBuildingDetailSucc(BuildingBean buildingBean);
        void onGetBuildingDetailFail(Throwable throwable);
    }

    /**
     * Returns this so the listener can be set in the same expression as the constructor.
     */
    public BuildingDetailPresenter setListener(OnBuildingDetailListener buildingDetailListener) {
        mListener = buildingDetailListener;
        return this;
    }
}
