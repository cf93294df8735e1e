/*
 * Deletes a building through the shared static data model, shows a loading dialog around the
 * network call and reports the deleted id to an optional listener. deleteBuilding builds the
 * request, hooks the dialog before and after the network step, and subscribes with the error
 * handler from getOnError. That handler passes errors on to a common handler, an authority-error
 * helper, the server message or a generic toast. The listener is set through setListener and may
 * be null, in which case a success shows only as the dialog closing.
 */
package com.welbelia.basic.fun.locationSelection.building.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.fun.R;
import com.welbelia.basic.fun.locationSelection.building.model.BuildingDataManager;
import com.welbelia.basic.fun.locationSelection.building.model.BuildingServerInterface;
import com.welbelia.basic.fun.locationSelection.building.model.bean.ResultTypeBean;
import com.welbelia.basic.fun.locationSelection.building.view.inter.BuildingOperationsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class BuildingOperationPresenter extends BasePresenter<BuildingOperationsView>{
    private Subscription mSubscription;

    /**
     * Called on the owner after an operation succeeds; only deleteBuildingSucc is invoked in this
     * class.
     */
    public interface BuildingOperationListener{
        void deleteBuildingSucc(String id);
        void setDefaultBuildingSucc(String id);
    }

    private BuildingOperationListener mListener;

    public void deleteBuilding(final String id){
        // Nothing is sent while no view is attached, because the hooks and callbacks need the view
        // for the dialog.
        if (!isViewAttached()) return;

        BuildingServerInterface.DeleteBuildingArg buizObj =
                new BuildingServerInterface.DeleteBuildingArg(id);

        mSubscription = BuildingDataManager.sBuildingDataModel.deleteBuzObjResultObservable(buizObj)
                .setBeforeHook4Network(true, new Action1<HttpRequestable>() {
                    @Override
                    public void call(HttpRequestable httpRequestable) {
                        showLoadingDialog();
                    }
                })
                .setAfterHook4Network(true, new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean resultTypeBean) {
                        dismissLoadingDialog();
                    }
                })
                .Observable()
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                })
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean resultTypeBean) {
                        // A result that arrives after detach is dropped, and the listener is not
                        // told.
                        if(!isViewAttached()) return;

                        dismissLoadingDialog();

                        if(mListener != null)
                            mListener.deleteBuildingSucc(id);
                    }
                }, getOnError());
    }

    private Action1<Throwable> getOnError(){
        final Action1<Throwable> action = new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if(!isViewAttached()) return;

                // Errors that the common handler takes only close the dialog.
                if(ModelSourceExceptionUtils.dealCommonException(throwable,getView())){
                    dismissLoadingDialog();
                    return;
                }


                // An empty result is not reported as an error; the dialog simply closes.
                if(throwable instanceof NoSuchElementException) {
                    dismissLoadingDialog();
                    return;
                }

                dismissLoadingDialog();

                if (throwable instanceof ErrorCodeException){
                    ErrorCodeException e = (ErrorCodeException) throwable;
                    RequestStatus requestStatus = e.getRequestStatus();

                    // Authority errors are left to the shared helper, and when it takes one, no
                    // message follows.
                    if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) return;

                    int code = requestStatus.getStateCode();
                    String msg = requestStatus.getStateMsg();

                    // Any other code shows the server's state message.
                    showInfo(msg);

                }else   {
                    // Failures without a code get a generic toast and are logged.
                    showInfo(R.string.util_toast_failed_get_data);

                    L.e(throwable);
                }
            }
        };

        return action;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Cancels the delete request so that its callbacks do not run after detach.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
    }

    public void setListener(BuildingOperationListener mListener) {
        this.mListener = mListener;
    }
}
