/*
 * Shows a list of units supplied by the caller and tracks which one is selected. updateUnitList
 * wraps the given list in a single-item observable, stores it, shows the list and selects the
 * first entry. Its error branch follows the same routing as the other unit presenters.
 * getUnitBeanList and getUnitBean8Position give an empty list or null until a list has been
 * delivered.
 */
package com.welbelia.basic.fun.locationSelection.unit.presenter;

import com.welbelia.basic.fun.R;
import com.welbelia.basic.fun.locationSelection.unit.model.bean.UnitBean;
import com.welbelia.basic.fun.locationSelection.unit.view.inter.UnitListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class UnitListPresenter extends BasePresenter<UnitListView> {

    private Subscription mSubscription;
    List<UnitBean> mUnitBeanList;
    private UnitBean mSelectedUnitBean;


    public void updateUnitList(ArrayList<UnitBean> unitBeans) {
        if (!isViewAttached()) {
            return;
        }

        // Observable.just emits the list synchronously here, so the list is stored, shown and
        // selected before this method returns.
        mSubscription = Observable.just(unitBeans).subscribe(new Action1<List<UnitBean>>() {
            @Override
            public void call(List<UnitBean> unitBeens) {
                if (!isViewAttached()) {
                    return;
                }

                mUnitBeanList = unitBeens;
                getView().showUnitListUi();

                //选择默认选项
                selectUnit(0);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showFailUnitListUi();
                    return;
                }

                // No element leads to the empty state. Server codes show their message. Anything
                // else gets a generic toast and is logged.
                if (throwable instanceof NoSuchElementException) {
                    getView().showEmptyUnitListUi();
                    return;
                }


                getView().showFailUnitListUi();

                if (throwable instanceof ErrorCodeException) {
                    ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                    RequestStatus requestStatus = errorCodeException.getRequestStatus();
                    int stateCode = requestStatus.getStateCode();
                    String stateMsg = requestStatus.getStateMsg();

                    showInfo(stateMsg);


                    return;
                }

                showInfo(R.string.util_toast_failed_get_data);
                L.e(throwable);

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


    public List<UnitBean> getUnitBeanList() {
        // Never returns null. Before any list arrives, callers get a new empty list that is not
        // stored.
        return mUnitBeanList == null ? new ArrayList<UnitBean>() : mUnitBeanList;
    }


    public UnitBean getUnitBean8Position(int position) {

        // A missing or empty list gives null instead of an index error, so selecting position 0 on
        // an empty list passes null to the view. Other out-of-range positions still throw from
        // List.get.
        if (mUnitBeanList == null || mUnitBeanList.size() == 0) {

            return null;
        }
        return mUnitBeanList.get(position);
    }

    /**
     * Calls the view directly without an attachment check, so a view must be attached.
     */
    public void selectUnit(int position) {
        mSelectedUnitBean = getUnitBean8Position(position);

        getView().showSelectedUnitUiAction(mSelectedUnitBean);
    }


    public UnitBean getSelectedUnitBean() {
        return mSelectedUnitBean;
    }

    public int getUnitListSize() {
        return mUnitBeanList.size();
    }
}
