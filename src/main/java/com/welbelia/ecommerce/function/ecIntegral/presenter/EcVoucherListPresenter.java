/*
 * Loads the vouchers the user can redeem with points and serves them to the view by position.
 * updateVoucherList reads the user token from the view, subscribes to the voucher observable,
 * stores the emitted list and tells the view to redraw. The view reads rows back through the
 * count, list and position accessors. selectVoucher hands the row at a position back to the view
 * as the chosen voucher. All accessors read one field that is null until the first successful
 * load, so they belong after showVoucherListUi.
 */
package com.welbelia.ecommerce.function.ecIntegral.presenter;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.bean.PointsMallVoucherBean;
import com.welbelia.ecommerce.function.ecIntegral.model.EcIntegralDataManager;
import com.welbelia.ecommerce.function.ecIntegral.view.inter.EcVoucherListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 说明：积分商城 礼券兑换presenter。eg:安卓app端可兑换礼券
 */
public class EcVoucherListPresenter extends BasePresenter<EcVoucherListView> {

    private Subscription mSubscription;

    ArrayList<PointsMallVoucherBean> mVoucherBeanArrayList;


    /**
     * Does nothing, not even show the loading state, when no view is attached.
     */
    public void updateVoucherList() {
        if (!isViewAttached()) {
            return;
        }
        String userToken = null;
        try {
            // The token comes from the view, not from a global user lookup. A logged-out user gets
            // the user-missing action and no request is made.
            userToken = getView().getUser_2().getUserToken();
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }
        getView().showLoadingVoucherListUi();
        mSubscription = EcIntegralDataManager.getVoucherListBuyObservable(userToken).subscribe(new Action1<ArrayList<PointsMallVoucherBean>>() {
            @Override
            public void call(ArrayList<PointsMallVoucherBean> voucherBeen) {
                if (!isViewAttached()) {
                    return;
                }
                // The emitted list is stored as it is, replacing any earlier one.
                mVoucherBeanArrayList = voucherBeen;
                getView().showVoucherListUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showFailVoucherListUi();
                    return;
                }
                // NoSuchElementException means there are no vouchers and shows the empty state.
                if (throwable instanceof NoSuchElementException) {
                    getView().showEmptyVoucherListUi();
                    return;
                }

                getView().showFailVoucherListUi();
                // Only error-code failures show the generic message; other failures are printed
                // after the failure state is shown.
                if (throwable instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                    requestStatus.getStateCode();
                    requestStatus.getStateMsg();
                    getView().showInfo(getView().getResourceString(R.string.util_toast_failed_get_data));

                } else {
                    throwable.printStackTrace();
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

    public int getVoucherBeanArrayListCount() {
        return mVoucherBeanArrayList.size();
    }

    public ArrayList<PointsMallVoucherBean> getVoucherBeanArrayList() {
        return mVoucherBeanArrayList;
    }

    /**
     * The position must lie within the loaded list, or ArrayList.get throws
     * IndexOutOfBoundsException.
     */
    public PointsMallVoucherBean getVoucherBean8Position(int position) {
        return mVoucherBeanArrayList.get(position);
    }


    public void selectVoucher(int position) {
        PointsMallVoucherBean voucherBean8Position = getVoucherBean8Position(position);
        getView().showSelectedVoucherListAction(voucherBean8Position);
    }
}
