/*
 * Loads the work-order status entries for one staff role from the shared status data model and
 * moves the list view between its loading, populated, empty and failed states.
 * updateRepairStateList shows the title, subscribes to the model's observable and stores the
 * delivered list. The position and size accessors then read that list. Each UI call inside the
 * callbacks first checks that the view is still attached, and detachView cancels the latest
 * subscription.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrderStatus.presenter;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrderStatus.model.OtWorkOrderStatusDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrderStatus.model.bean.OtWorkOrderStatusBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrderStatus.view.inter.OtWorkOrderStateListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class OtWorkOrderStatusListPresenter extends BasePresenter<OtWorkOrderStateListView> {

    /**
     * Stays null until the first successful load. The accessors below read it without a null
     * check, so call them only after showRepairStateListUi has been signalled.
     */
    List<OtWorkOrderStatusBean> mOtWorkOrderStatusBeanList;
    private String mAppStaffRole;

    /**
     * Only the most recent subscription is kept here, and it is the one detachView cancels.
     */
    private Subscription mSubscription;

    public OtWorkOrderStatusListPresenter(String appStaffRole) {
        mAppStaffRole = appStaffRole;
    }

    public void updateRepairStateList() {

        // With no view attached the method returns before subscribing, so nothing is fetched.
        if (!isViewAttached())
            return;

        String title = getTitleString();
        getView().showTitleUi(title);

        // The loading state is shown only while no list has been loaded yet. Later refreshes keep
        // the previous list on screen until the new one arrives.
        if (mOtWorkOrderStatusBeanList == null) {
            getView().showLoadingRepairStateListUi();

        }

        mSubscription = OtWorkOrderStatusDataManager.sOtWorkOrderStatusDataModel.getRepairStateListObservable(mAppStaffRole)
                .subscribe(new Action1<List<OtWorkOrderStatusBean>>() {
                    @Override
                    public void call(List<OtWorkOrderStatusBean> repairStateBeanList) {
                        // A result can arrive after the view has detached. It is then dropped
                        // without being stored.
                        if (!isViewAttached())
                            return;

                        mOtWorkOrderStatusBeanList = repairStateBeanList;

                        getView().showRepairStateListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (!isViewAttached())
                            return;

                        // The order of checks matters. Errors the common utility handles get only
                        // the failure UI. A NoSuchElementException is shown as an empty list. Any
                        // other error gets the failure UI plus a message.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailRepairStateListUi();
                            return;
                        } else if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyRepairStateListUi();
                            return;
                        }

                        getView().showFailRepairStateListUi();

                        // A server error code carries its own message in its request status. Any
                        // other exception shows a generic string resource and prints its stack
                        // trace.
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus =
                                    ((ErrorCodeException) throwable).getRequestStatus();
                            requestStatus.getStateCode();
                            String errorMsg = requestStatus.getStateMsg();
                            showInfo(errorMsg);
                        } else {

                            showInfo(R.string.util_toast_failed_get_data);

                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Unsubscribing stops callbacks still pending from the latest request. Results already
        // being delivered are still caught by the isViewAttached checks.
        super.detachView(retainInstance);
        if (mSubscription != null
                && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public List<OtWorkOrderStatusBean> getOtWorkOrderStatusBeanList() {
        return mOtWorkOrderStatusBeanList;
    }

    /**
     * Throws IndexOutOfBoundsException for any position outside 0 to size minus one.
     */
    public OtWorkOrderStatusBean getRepairStateBean8Position(int position) {
        return mOtWorkOrderStatusBeanList.get(position);
    }

    public void selectRepairState(int position) {
        OtWorkOrderStatusBean otWorkOrderStatusBean = getRepairStateBean8Position(position);
        // There is no attach check here, so call this only while the view is attached.
        getView().showSelectedRepairStateUiAction(otWorkOrderStatusBean);
    }

    public int getRepairStateListSize() {
        return mOtWorkOrderStatusBeanList.size();
    }

    /**
     * Returns a literal rather than a string resource, so the title is not looked up by locale.
     */
    private String getTitleString() {
        return "冷氣申請";
    }
}
