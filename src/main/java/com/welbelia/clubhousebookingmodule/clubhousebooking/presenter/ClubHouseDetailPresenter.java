/*
 * Loads the detail of one facility, whose ID is fixed at construction, for the user held by
 * ClubHouseMvpModule, and hands it to the attached ChbFacilityDetailView. A successful result is
 * kept in mChbFacilityBean so getChbFacilityBean can return it later; it stays null until the
 * first success. Every error first switches the view to its empty state, then goes through the
 * common-exception handler and the bad-authority handler in turn. Each request's subscription is
 * added to mCompositeSubscription.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.presenter;

import com.welbelia.clubhousebookingmodule.clubhousebooking.ClubHouseMvpModule;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.ClubHouseBookingDataManager;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ChbFacilityBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ClubHouseUserInterface;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.inter.ChbFacilityDetailView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityErrorCodeViewUtil;
import com.welbelia.hkUtils.pc_hk.model.error.ModelSourceExceptionUtils;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ClubHouseDetailPresenter extends BasePresenter<ChbFacilityDetailView> {

    /**
     * Collects the subscription of each updateFacilityDetail call; every call adds one more.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private long mFacilityId;
    /**
     * 网络请求回来賦值
     */
    private ChbFacilityBean mChbFacilityBean;

    public ClubHouseDetailPresenter(long facilityId) {
        mFacilityId = facilityId;

    }

    /**
     * Does nothing unless a view is attached; otherwise it requests the detail for mFacilityId
     * with the current user and subscribes here.
     */
    public void updateFacilityDetail() {
        if (!isViewAttached()) return;
        ClubHouseUserInterface user = ClubHouseMvpModule.getInstance().getUser();
        Subscription subscription = ClubHouseBookingDataManager.GetFacilityDetail(mFacilityId, user)
                .subscribe(new Action1<ChbFacilityBean>() {
                    @Override
                    public void call(ChbFacilityBean chbFacilityBean) {
                        // Checked again inside the callback, so the bean is neither stored nor
                        // shown once the view is no longer attached when the result is delivered.
                        if (isViewAttached()) {
                            mChbFacilityBean = chbFacilityBean;
                            getView().showChbFacilityDetailUi(mChbFacilityBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) return;
                        // Shown before the error is classified, so the empty UI appears for every
                        // error, including NoSuchElementException, which needs nothing further.
                        getView().showEmptyChbFacilityDetailUi();
                        if (e instanceof NoSuchElementException) {
                            return;
                        }
                        // A true result means the shared handler has dealt with the error, and
                        // nothing more is done here.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            return;
                        }
                        if (e instanceof ErrorCodeException) {
                            ErrorCodeException errorCodeException = ((ErrorCodeException) e);
                            RequestStatus requestStatus = errorCodeException.getRequestStatus();

                            // Bad-authority status codes go to the view handler first; a true
                            // result stops further handling.
                            if (HkBadAuthorityErrorCodeViewUtil.dealErrorCodeNeedView(getView(), requestStatus)) {
                                return;
                            }

                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();

                            e.printStackTrace();
                        } else {
                            e.printStackTrace();
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Returns null until a detail request has succeeded while the view was attached.
     */
    public ChbFacilityBean getChbFacilityBean() {
        return mChbFacilityBean;
    }

    /**
     * Clears the data manager's facility cache, the same cache that
     * ClubHouseFacilityPresenter.clearCache clears.
     */
    public void clearCache() {
        ClubHouseBookingDataManager.destroyFacilityDataCache();
    }
}
