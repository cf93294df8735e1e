/*
 * Loads the area code list through the static data model, using one list argument built at
 * construction, and keeps the latest list so the view can read items, size and a selection by
 * position. updateTelAreaCodeList needs an attached view; a success replaces the stored list, and
 * failures go to empty or failure screens. The position-based accessors read the stored list
 * directly, so they need a successful load first. detachView cancels the latest subscription.
 */
package com.welbelia.basic.fun.telInfo.telareacode.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.fun.R;
import com.welbelia.basic.fun.telInfo.telareacode.model.TelAreaCodeDataManager;
import com.welbelia.basic.fun.telInfo.telareacode.model.TelAreaCodeServerInterface;
import com.welbelia.basic.fun.telInfo.telareacode.model.bean.TelAreaCodeBean;
import com.welbelia.basic.fun.telInfo.telareacode.view.inter.TelAreaCodeListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class TelAreaCodeListPresenter extends BasePresenter<TelAreaCodeListView> {

    List<TelAreaCodeBean> mTelAreaCodeBeanList;
    private TelAreaCodeServerInterface.GetTelAreaCodeListArg mGetBuzObjListArg;
    private Subscription mSubscription;
    private TelAreaCodeBean mSelectedTelAreaCodeBean;

    public TelAreaCodeListPresenter() {
        mGetBuzObjListArg = new TelAreaCodeServerInterface.GetTelAreaCodeListArg();
    }

    public void updateTelAreaCodeList() {
        if (!isViewAttached())
            return;

        // The loading screen appears only on the first load; a refresh after a list is stored
        // keeps the current content visible until the result arrives.
        if (mTelAreaCodeBeanList == null) {
            getView().showLoadingTelAreaCodeListUi();
        }

        mSubscription = TelAreaCodeDataManager.sTelAreaCodeDataModel
                .getBuzObjListObservable(mGetBuzObjListArg)
                .Observable()
                .subscribe(new Action1<List<TelAreaCodeBean>>() {
                    @Override
                    public void call(List<TelAreaCodeBean> telAreaCodeBeanList) {
                        if (!isViewAttached())
                            return;

                        // The whole list is replaced, and only while a view is attached; a result
                        // after detach is dropped.
                        mTelAreaCodeBeanList = telAreaCodeBeanList;
                        getView().showTelAreaCodeListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached())
                            return;

                        // A commonly handled error still ends on the failure screen.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailTelAreaCodeListUi();
                            return;
                        }

                        // An empty stream gets the empty screen.
                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyTelAreaCodeListUi();
                            return;
                        }

                        if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            // If the authority handler takes the error, no failure screen is
                            // shown, unlike in the detail presenter.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus))
                                return;

                            int errorCode = requestStatus.getStateCode();
                            String errorMsg = requestStatus.getStateMsg();
                            // state code 2003 is treated as an empty list
                            if (errorCode == 2003) {
                                getView().showEmptyTelAreaCodeListUi();
                                return;
                            }

                            // Any other state code shows the server message, then the failure
                            // screen.
                            showInfo(errorMsg);
                            getView().showFailTelAreaCodeListUi();
                        } else {
                            // Errors without a request status get a generic message, the failure
                            // screen and a log entry.
                            showInfo(R.string.util_toast_failed_get_data);
                            getView().showFailTelAreaCodeListUi();
                            L.e(e);
                        }
                    }
                });
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public List<TelAreaCodeBean> getTelAreaCodeBeanList() {
        return mTelAreaCodeBeanList;
    }

    /**
     * Indexes the stored list directly, so it throws if no list has loaded yet or the position is
     * out of range.
     */
    public TelAreaCodeBean getTelAreaCodeBean8Position(int position) {
        return mTelAreaCodeBeanList.get(position);
    }

    /**
     * Calls getView without an attachment check, so a view must be attached; the chosen bean is
     * kept for getSelectedTelAreaCodeBean.
     */
    public void selectTelAreaCode(int position) {
        mSelectedTelAreaCodeBean = getTelAreaCodeBean8Position(position);
        getView().showSelectedTelAreaCodeUiAction(mSelectedTelAreaCodeBean);
    }

    public TelAreaCodeBean getSelectedTelAreaCodeBean() {
        return mSelectedTelAreaCodeBean;
    }

    /**
     * Needs a loaded list, since a null list makes this throw.
     */
    public int getTelAreaCodeListSize() {
        return mTelAreaCodeBeanList.size();
    }
}
