/*
 * Drives a paged building list for one building id, fetching pages through the shared static data
 * model in BuildingDataManager and telling the view which loading, list, empty or fail state to
 * show. The page rows live in the model's multi-page cache, not in the presenter, so the view
 * reads them back through getBuildingBeanList, getBuildingBean8Position and
 * getBuildingBeanListSize. Only one request runs at a time: mSubscription holds it, and
 * checkRefresh and getBuildingList8Page return early while it is still subscribed, whereas
 * reLoadFirstPage cancels it. detachView cancels any pending request.
 */
package com.welbelia.basic.fun.locationSelection.building.presenter;

import com.welbelia.basic.fun.R;
import com.welbelia.basic.fun.locationSelection.building.model.BuildingDataManager;
import com.welbelia.basic.fun.locationSelection.building.model.BuildingDataModel;
import com.welbelia.basic.fun.locationSelection.building.model.BuildingServerInterface;
import com.welbelia.basic.fun.locationSelection.building.model.bean.BuildingBean;
import com.welbelia.basic.fun.locationSelection.building.view.inter.BuildingMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class BuildingMultiListPresenter extends BasePresenter<BuildingMultiListView>{
    /**
     * The in-flight page request; when it is non-null and not unsubscribed, a load is running and
     * new loads are dropped.
     */
    private Subscription mSubscription;

    /**
     * Passed with every page request as the argument of GetBuildingMultiListArg.
     */
    private String mBuildingId;

    public BuildingMultiListPresenter(String buildingId){
        mBuildingId = buildingId;
    }

    public void checkRefresh(){
        // Does nothing while a request is running, so a refresh check can neither cancel nor
        // duplicate it.
        if(mSubscription != null && !mSubscription.isUnsubscribed()) return;

        //没有缓存数据时重新加载第一页；
        if(BuildingDataManager.sBuildingDataModel.getBuildingMultiPageCache().isEmpty()){
            reLoadFirstPage();
        }
    }

    public void reLoadFirstPage(){
        // Cancels the running request first, or else getBuildingList8Page would see it still
        // subscribed and skip the reload.
        if(mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();

        // Empties the shared cache, so the loading call below passes isListEmpty as true.
        BuildingDataManager.sBuildingDataModel.destroyBuzObjMultiCache();

        getView().showBuildingListUi();

        loadFirstPage();
    }

    private void loadFirstPage(){
        getBuildingList8Page(1);
    }

    public void loadNextPage(){
        BuildingDataModel.BuildingMultiPageBuzObjCache cache =
                BuildingDataManager.sBuildingDataModel.getBuildingMultiPageCache();

        // Once the cache records the end, further next-page calls do nothing.
        if(cache.isReachEnd()) return;

        getBuildingList8Page(cache.getNextPagination());
    }

    public void getBuildingList8Page(int pagination){
        if(!isViewAttached()) return;

        // A second call while a page is loading, say page 3 asked for twice, is dropped rather
        // than queued.
        if(mSubscription != null && !mSubscription.isUnsubscribed()) return;

        BuildingServerInterface.GetBuildingMultiListArg arg = new BuildingServerInterface.GetBuildingMultiListArg(this.mBuildingId);

        BuildingDataModel.BuildingMultiPageBuzObjCache cache = BuildingDataManager.sBuildingDataModel.getBuildingMultiPageCache();
        boolean isEmpty = cache.isEmpty();

        // The arguments are isListEmpty, isLoading and isEnd, so the view learns whether it
        // already has rows and that loading has started.
        getView().showLoadingBuildingListUi(isEmpty,  true, false);

        mSubscription = BuildingDataManager.sBuildingDataModel.getBuzObjMultiListObservable(pagination, arg)
                .Observable()
                .subscribe(new Action1<List<BuildingBean>>() {
                    @Override
                    public void call(List<BuildingBean> x) {
                        // The list argument is not read; the view redraws and pulls its rows from
                        // the shared cache.
                        if(!isViewAttached()) return;

                        getView().showLoadingBuildingListUi(false, false, false);

                        getView().showBuildingListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(!isViewAttached()) return;

                        // When the common handler takes the error, only the fail state is shown.
                        if(ModelSourceExceptionUtils.dealCommonException(throwable,getView())){
                            getView().showLoadingBuildingListUi(false,  false, false);
                            getView().showFailBuildingListUi();

                            return;
                        }

                        BuildingDataModel.BuildingMultiPageBuzObjCache cache =
                                BuildingDataManager.sBuildingDataModel.getBuildingMultiPageCache();

                        // Treated as the end of the data: loading stops with isEnd true, and the
                        // empty view appears only if the cache holds no rows.
                        if(throwable instanceof NoSuchElementException) {
                            //已经到末尾；
                            getView().showLoadingBuildingListUi(false,  false, true);

                            if(cache.isEmpty())
                                getView().showEmptyBuildingListUi();
                            return;
                        }

                        // Every other error shows the fail state first; code 2003 below then
                        // resends the loading state with isEnd true.
                        getView().showLoadingBuildingListUi(false,  false, false);
                        getView().showFailBuildingListUi();

                        if (throwable instanceof ErrorCodeException){
                            ErrorCodeException e = (ErrorCodeException) throwable;

                            RequestStatus requestStatus = e.getRequestStatus();
                            int code = requestStatus.getStateCode();
                            String msg = requestStatus.getStateMsg();

                            switch (code){
                                // Handled like NoSuchElementException above: the end state, plus
                                // the empty view when the cache has no rows.
                                case 2003:{
                                    //到末尾；
                                    getView().showLoadingBuildingListUi(false,  false, true);

                                    if(cache.isEmpty())
                                        getView().showEmptyBuildingListUi();
                                    break;
                                }
                                default:{
                                    showInfo(msg);
                                    break;
                                }
                            }

                        }else {
                            // Failures without a code get a generic toast and are logged.
                            showInfo(R.string.util_toast_failed_get_data);

                            L.e(throwable);
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Cancels a pending request so that its callbacks, which also check isViewAttached, do not
        // run against a detached view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
    }

    //获取目前所有分页缓存的楼盘数据；
    public List<BuildingBean> getBuildingBeanList(){
        return BuildingDataManager.sBuildingDataModel.getBuildingMultiPageCache().getPageBuzObjList();
    }

    public BuildingBean getBuildingBean8Position(int position){
        return BuildingDataManager.sBuildingDataModel.getBuildingMultiPageCache().getPageBuzObj8Position(position);
    }

    public void selectBuilding(int position){
        BuildingBean bean = getBuildingBean8Position(position);

        // A null lookup result is ignored, and no selection is reported.
        if(bean == null) return;

        getView().showSelectedBuildingUiAction(bean);
    }

    public int getBuildingBeanListSize(){
        return BuildingDataManager.sBuildingDataModel.getBuildingMultiPageCache().getPageBuzObjListSize();
    }

    public void clearCache(){
        // Clears the cache held by the static model, which every reader of sBuildingDataModel
        // shares.
        BuildingDataManager.sBuildingDataModel.destroyBuzObjMultiCache();
    }

}
