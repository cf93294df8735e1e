/*
 * Fetches the club house facility list for the user held by ClubHouseMvpModule and moves the
 * ClubHouseFacilityListView through its loading, list, empty and failure states. Loading is shown
 * before the request, and the result or error then replaces it. Errors are classified in a fixed
 * order: common exceptions, then NoSuchElementException, then bad-authority codes, then the server
 * state code, with anything else treated as a failure. clearCache empties the data manager's
 * facility cache.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.presenter;

import android.content.Context;

import com.welbelia.clubhousebookingmodule.clubhousebooking.ClubHouseMvpModule;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.ClubHouseBookingDataManager;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ChbFacilityBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ClubHouseUserInterface;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.inter.ClubHouseFacilityListView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityErrorCodeViewUtil;
import com.welbelia.hkUtils.pc_hk.model.error.ModelSourceExceptionUtils;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ClubHouseFacilityPresenter extends BasePresenter<ClubHouseFacilityListView> {

    /**
     * Holds the subscription of every GetClubHouseFacilities call.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();



    /**
     * Returns at once without a view; otherwise the loading UI is shown before the request, so it
     * stays up until one of the callbacks replaces it.
     */
    public void GetClubHouseFacilities(Context context) {
        if (!isViewAttached()) return;
        getView().showLoadingFacilityListUi();
        ClubHouseUserInterface user = ClubHouseMvpModule.getInstance().getUser();
        Subscription subscription = ClubHouseBookingDataManager.GetClubHouseFacility(user)
                .subscribe(new Action1<ArrayList<ChbFacilityBean>>() {
                    @Override
                    public void call(ArrayList<ChbFacilityBean> chbFacilityBeans) {
                        // The view is checked again because the list may be delivered after the
                        // view has been detached.
                        if (isViewAttached()) {
                            getView().showFacilityListUi(chbFacilityBeans);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) return;
                        // Checked first: when the shared handler deals with the error, the fail UI
                        // is shown and no other branch runs.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailFacilityListUi();
                            return;
                        }
                        // An empty source is shown as an empty list rather than as a failure.
                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyFacilityListUi();
                            return;
                        }

                        if (e instanceof ErrorCodeException) {
                            ErrorCodeException errorCodeException = ((ErrorCodeException) e);
                            RequestStatus requestStatus = errorCodeException.getRequestStatus();

                            // A bad-authority code is left to the view handler, and no list UI is
                            // changed here.
                            if (HkBadAuthorityErrorCodeViewUtil.dealErrorCodeNeedView(getView(), requestStatus)) {
                                return;
                            }

                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();

                            // State code 2003 is shown like an empty list. For example, an
                            // ErrorCodeException with code 2003 shows the empty UI, while code 500
                            // falls to default and shows the fail UI.
                            switch (stateCode) {
                                case 2003:
                                    getView().showEmptyFacilityListUi();
                                    break;
                                default:
                                    getView().showFailFacilityListUi();
                                    e.printStackTrace();
                                    break;
                            }
                        } else {
                            // Any other throwable is treated as a failure and printed.
                            getView().showFailFacilityListUi();
                            e.printStackTrace();
                        }

                    }
                });

        mCompositeSubscription.add(subscription);
    }


    public void clearCache() {
        ClubHouseBookingDataManager.destroyFacilityDataCache();
    }
}
