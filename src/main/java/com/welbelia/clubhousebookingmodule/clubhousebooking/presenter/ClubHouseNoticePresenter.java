/*
 * Loads the remark notice of one facility for the user held by ClubHouseMvpModule and passes it to
 * ClubHouseFacilityNoticeView.updateNoticeDetail. Errors go through the common-exception handler
 * from com.welbelia.utils.mvp.utils and then the bad-authority handler. Apart from what those
 * handlers do, errors are only printed and change nothing in the view. Each request's subscription
 * is added to mCompositeSubscription.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.presenter;

import com.welbelia.clubhousebookingmodule.clubhousebooking.ClubHouseMvpModule;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.ClubHouseBookingDataManager;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ClubHouseBookingNoticeBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ClubHouseUserInterface;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.inter.ClubHouseFacilityNoticeView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityErrorCodeViewUtil;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ClubHouseNoticePresenter extends BasePresenter<ClubHouseFacilityNoticeView> {

    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * Returns early without a view. The facility ID is passed to the data manager after the user,
     * the reverse of GetFacilityDetail's argument order.
     */
    public void GetFacilityRemark(int facilityId){
        if (!isViewAttached())return;
        ClubHouseUserInterface user = ClubHouseMvpModule.getInstance().getUser();
        Subscription subscription = ClubHouseBookingDataManager.GetFacilityRemark(user, facilityId)
                .subscribe(new Action1<ClubHouseBookingNoticeBean>() {
                    @Override
                    public void call(ClubHouseBookingNoticeBean clubHouseBookingNoticeBean) {
                        // Without braces, this if guards only the updateNoticeDetail call, so the
                        // update is skipped once the view is detached.
                        if (isViewAttached())
                        getView().updateNoticeDetail(clubHouseBookingNoticeBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) return;
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView()))return;
                        // There is no NoSuchElementException branch here, so an empty source
                        // reaches the final else and is only printed.
                        if (e instanceof ErrorCodeException) {
                            ErrorCodeException errorCodeException = ((ErrorCodeException) e);
                            RequestStatus requestStatus = errorCodeException.getRequestStatus();

                            if (HkBadAuthorityErrorCodeViewUtil.dealErrorCodeNeedView(getView(), requestStatus)){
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
}
