/*
 * Loads the Ot work orders for one repair id and keeps them for a list screen. updateRepairList
 * subscribes to the data model's list request, stores the result in mOtWorkOrderBeanList and tells
 * the view to redraw, or maps a failure to a fail or empty state. The position and size accessors
 * read the stored list directly and throw until a load has succeeded, so the view should call them
 * only after showRepairListUi. detachView cancels the pending request.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.presenter;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.OtWorkOrderDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.OtWorkOrderServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.bean.OtWorkOrderBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.inter.OtWorkOrderListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class OtWorkOrderListPresenter extends BasePresenter<OtWorkOrderListView> {

    /**
     * Null until the first successful load with a view attached.
     */
    List<OtWorkOrderBean> mOtWorkOrderBeanList;
    private String mRepairId;
    private Subscription mSubscription;

    public OtWorkOrderListPresenter(String repairId) {
        mRepairId = repairId;
    }
    
    public void updateRepairList() {
        
        if (!isViewAttached()) {
            return;
        }

        // The loading state is shown only before any list is stored, so a refresh keeps the
        // current rows on screen.
        if (mOtWorkOrderBeanList == null) {
            getView().showLoadingRepairListUi();
        }
        OtWorkOrderServerInterface.GetRepairListArg lGetServiceRequestListArg = new OtWorkOrderServerInterface.GetRepairListArg(mRepairId);
        mSubscription = OtWorkOrderDataManager.sOtWorkOrderDataModel.getBuzObjListObservable(lGetServiceRequestListArg).Observable()
                .subscribe(new Action1<List<OtWorkOrderBean>>() {
                    @Override
                    public void call(List<OtWorkOrderBean> otWorkOrderBeanList) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Replaces the whole list only while a view is attached.
                        mOtWorkOrderBeanList = otWorkOrderBeanList;
                        getView().showRepairListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The shared common handler gets the first chance. NoSuchElementException
                        // then means there are no orders.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailRepairListUi();
                            return;
                        }
                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyRepairListUi();
                            return;
                        }
                        // The fail state is shown before the code is checked. For code 2003 the
                        // view therefore receives the fail state and then the empty state, while
                        // other codes also show the server message.
                        getView().showFailRepairListUi();
                        if (e instanceof ErrorCodeException) {
                            ErrorCodeException lErrorCodeException = (ErrorCodeException) e;
                            RequestStatus lRequestStatus = lErrorCodeException.getRequestStatus();
                            int lStateCode = lRequestStatus.getStateCode();
                            String lStateMsg = lRequestStatus.getStateMsg();
                            // state code 2003 is shown as an empty list
                            if (lStateCode != 2003) {
                                showInfo(lStateMsg);
                            } else {
                                getView().showEmptyRepairListUi();
                            }
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<OtWorkOrderBean> getOtWorkOrderBeanList() {
        return mOtWorkOrderBeanList;
    }

    public OtWorkOrderBean getRepairBean8Position(int position) {
        return mOtWorkOrderBeanList.get(position);
    }

    /**
     * Throws when no list is loaded or the position is out of range, and does not check for an
     * attached view.
     */
    public void selectRepair(int position) {
        OtWorkOrderBean lCardBean = getRepairBean8Position(position);
        getView().showSelectedRepairUiAction(lCardBean);
    }

    public int getRepairListSize() {
        return mOtWorkOrderBeanList.size();
    }
}
