/*
 * Loads the building list for the logged-in user, prepends "all" choices at building, floor and
 * unit level, and drives a FloorListPresenter, and through it a unit list, for the selected
 * building. This presenter is itself the FloorListView and forwards floor and unit callbacks to
 * its own view, so one BuildingListView shows all three levels. updateBuildingList waits for the
 * view's login observable, fetches in a mode set by mNetworkEveryTime, rewrites the beans, stores
 * the list and calls reInitUi, which selects position 0. mExpandedBuildingBeans remembers which
 * returned bean objects were already rewritten, so a bean object that comes back again gets no
 * second "all" entry.
 */
package com.welbelia.basic.fun.locationSelection.building.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.fun.R;
import com.welbelia.basic.fun.locationSelection.building.model.BuildingDataManager;
import com.welbelia.basic.fun.locationSelection.building.model.BuildingServerInterface;
import com.welbelia.basic.fun.locationSelection.building.model.bean.BuildingBean;
import com.welbelia.basic.fun.locationSelection.building.view.inter.BuildingListView;
import com.welbelia.basic.fun.locationSelection.floor.model.bean.FloorBean;
import com.welbelia.basic.fun.locationSelection.floor.presenter.FloorListPresenter;
import com.welbelia.basic.fun.locationSelection.floor.view.inter.FloorListView;
import com.welbelia.basic.fun.locationSelection.unit.model.bean.UnitBean;
import com.welbelia.basic.fun.locationSelection.unit.presenter.UnitListPresenter;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class BuildingListPresenter extends BasePresenter<BuildingListView> implements FloorListView {
    /**
     * Only the latest load is kept, so detachView cancels just that one.
     */
    private Subscription mSubscription;
    /**
     * Null until the first successful load; null is what makes a load show the loading state.
     */
    List<BuildingBean> mBuildingBeanList;
    private FloorListPresenter mFloorListPresenter;
    private BuildingBean mSelectedBuildingBean;
    /**
     * Membership is by object identity, not equals, so it tracks exactly the objects that were
     * rewritten in place.
     */
    private Set<BuildingBean> mExpandedBuildingBeans = Collections.newSetFromMap(new IdentityHashMap<BuildingBean, Boolean>());
    /**
     * When true each load uses ModelSource.MODE_N, otherwise MODE_MND; the flag is read at fetch
     * time, so a change affects the next load.
     */
    private boolean mNetworkEveryTime = true;

    public void setNetworkEveryTime(boolean networkEveryTime) {
        mNetworkEveryTime = networkEveryTime;
    }

    public BuildingListPresenter() {
        mFloorListPresenter = new FloorListPresenter();
    }

    @Override
    public void attachView(BuildingListView view) {
        super.attachView(view);
        mFloorListPresenter.attachView(this);
    }

    public void updateBuildingList() {
        // The no-argument form always adds the "all" entries.
        updateBuildingList(true);
    }

    public void updateBuildingList(final boolean showAll) {
        if (!isViewAttached()) return;

        // Only the first load shows the loading state; later refreshes keep the current list on
        // screen until results arrive.
        if (mBuildingBeanList == null) getView().showLoadingBuildingListUi();

        // The fetch starts only when the view's login observable emits a user, and each emitted
        // user starts a new fetch.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<BuildingBean>>>() {
                    @Override
                    public Observable<List<BuildingBean>> call(UserInterface userBean) {
                        BuildingServerInterface.GetBuildingListArg arg = new BuildingServerInterface.GetBuildingListArg(userBean);
                        final int mode = mNetworkEveryTime ? ModelSource.MODE_N : ModelSource.MODE_MND;
                        return BuildingDataManager.sBuildingDataModel
                                .getBuzObjListObservable(arg).setMode(mode)
                                .Observable();
                    }
                })
                .map(new Func1<List<BuildingBean>, List<BuildingBean>>() {
                    @Override
                    public List<BuildingBean> call(List<BuildingBean> buildingBeenList) {
                        // The beans are changed in place; beans already expanded on the last
                        // pass are skipped so they gain no further "all" entry.
                        if (!showAll) return buildingBeenList;
                        // One localized label names every synthetic entry, and each synthetic
                        // entry uses the code "N/A".
                        final String strAll = getResourceString(R.string.util_text_all);
                        // A fresh set is filled each pass and swapped in below, so only beans in
                        // the latest result stay remembered.
                        Set<BuildingBean> expanded = Collections.newSetFromMap(new IdentityHashMap<BuildingBean, Boolean>());
                        for (BuildingBean buildingBean : buildingBeenList) {
                            // Added before the skip check so an already rewritten bean stays
                            // remembered for the next pass.
                            expanded.add(buildingBean);
                            if (mExpandedBuildingBeans.contains(buildingBean)) continue;
                            ArrayList<FloorBean> floorInfo = buildingBean.getFloorInfo();
                            // Floor and unit lists must be non-null here, since the loop and
                            // addAll read them directly.
                            for (FloorBean floorBean : floorInfo) {
                                ArrayList<UnitBean> unitInfo = floorBean.getUnitInfo();
                                ArrayList<UnitBean> units = new ArrayList<UnitBean>();
                                units.add(new UnitBean("N/A", strAll));
                                // Original units keep their order after the "all" unit.
                                units.addAll(unitInfo);
                                floorBean.setUnitInfo(units);
                            }

                            // Example: floors F1 and F2 become [all, F1, F2], where the new "all"
                            // floor holds one "all" unit and F1's units become [all, then its
                            // original units].
                            ArrayList<UnitBean> units = new ArrayList<UnitBean>();
                            units.add(new UnitBean("N/A", strAll));
                            ArrayList<FloorBean> floors = new ArrayList<FloorBean>();
                            floors.add(new FloorBean("N/A", strAll, units));
                            floors.addAll(floorInfo);
                            buildingBean.setFloorInfo(floors);
                        }
                        mExpandedBuildingBeans = expanded;

                        // The result is a new list headed by a synthetic "all" building with one
                        // "all" floor holding one "all" unit; three buildings from the server give
                        // four entries.
                        ArrayList<BuildingBean> buildingBeans = new ArrayList<BuildingBean>();
                        ArrayList<FloorBean> floors = new ArrayList<FloorBean> ();
                        ArrayList<UnitBean> units = new ArrayList<UnitBean>();
                        units.add(new UnitBean("N/A", strAll));
                        floors.add(new FloorBean("N/A", strAll, units));
                        buildingBeans.add(new BuildingBean("N/A", strAll,floors));

                        // When showAll is false the list is returned unchanged, so position 0 is
                        // the first real building.
                        buildingBeans.addAll(buildingBeenList);
                        return buildingBeans;
                    }
                })
                .subscribe(new Action1<List<BuildingBean>>() {
                    @Override
                    public void call(List<BuildingBean> buildingBeenList) {
                        if (!isViewAttached()) return;

                        // The list is replaced only while a view is attached; a late result after
                        // detach is dropped.
                        mBuildingBeanList = buildingBeenList;

                        reInitUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;

                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailBuildingListUi();
                            return;
                        }

                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyBuildingListUi();
                            return;
                        }

                        // The fail state is shown before the error-code branch, so code 2003 ends
                        // with the empty state called after it.
                        getView().showFailBuildingListUi();
                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException e = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = e.getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            // 2003: the server has no records
                            if (stateCode != 2003) {
                                // Any other server code shows the server's message as a toast.
                                showInfo(stateMsg);
                            } else {
                                getView().showEmptyBuildingListUi();
                            }
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                            L.e(throwable);
                        }
                    }
                });
    }

    /**
     * The list must be non-null with at least one entry, since selectBuilding(0) reads position 0;
     * with showAll that entry is the synthetic "all" building.
     */
    public void reInitUi() {
        getView().showBuildingListUi();
        selectBuilding(0);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Late callbacks are harmless after this because each checks isViewAttached.
        if (null != mSubscription && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
    }

    public List<BuildingBean> getBuildingBeanList() {
        return mBuildingBeanList;
    }

    /**
     * Uses List.get directly, so the list must be loaded and the position in range.
     */
    public BuildingBean getBuildingBean8Position(int position) {
        return mBuildingBeanList.get(position);
    }

    /**
     * Selecting a building pushes its floors into the floor presenter, whose callbacks then return
     * through the overrides below.
     */
    public void selectBuilding(int position) {
        mSelectedBuildingBean = getBuildingBean8Position(position);
        getView().showSelectedBuildingUiAction(mSelectedBuildingBean);

        // The bean's own floor list is passed, including any "all" floor added on load.
        mFloorListPresenter.updateFloorList(mSelectedBuildingBean.getFloorInfo());
    }

    public int getBuildingListSize() {
        return mBuildingBeanList.size();
    }

    public FloorListPresenter getFloorListPresenter() {
        return mFloorListPresenter;
    }

    /**
     * These forwarders call getView() without an attachment check, so they rely on floor and unit
     * callbacks arriving only while a view is attached.
     */
    @Override
    public void showFloorListUi() {
        getView().showFloorListUi();
    }

    @Override
    public void showEmptyFloorListUi() {
        getView().showEmptyFloorListUi();
    }

    @Override
    public void showFailFloorListUi() {
        getView().showFailFloorListUi();
    }

    @Override
    public void showSelectedFloorUiAction(FloorBean floorBean) {
        getView().showSelectedFloorUiAction(floorBean);
    }

    /**
     * The unit presenter belongs to the floor presenter; this only exposes it.
     */
    public UnitListPresenter getUnitListPresenter() {
        return mFloorListPresenter.getUnitListPresenter();
    }

    @Override
    public void showUnitListUi() {
        getView().showUnitListUi();
    }

    @Override
    public void showEmptyUnitListUi() {
        getView().showEmptyUnitListUi();
    }

    @Override
    public void showFailUnitListUi() {
        getView().showFailUnitListUi();
    }

    @Override
    public void showSelectedUnitUiAction(UnitBean unitBean) {
        getView().showSelectedUnitUiAction(unitBean);
    }

    /**
     * Null until selectBuilding runs, which first happens in reInitUi after a load.
     */
    public BuildingBean getSelectedBuildingBean() {
        return mSelectedBuildingBean;
    }
}
