/*
 * Loads the points scale rows for a user and appends one locally built row about consumption. A
 * collapse/expand state decides how many rows the view sees. The success callback of
 * updateIntegralScaleList fills the list and calls showUi. The view then pulls rows through
 * getIntegralScaleBeen and getIntegralScaleBeenCount, and switchExpand toggles the state and
 * redraws. Every accessor reads the same list field, which stays null until the first successful
 * load.
 */
package com.welbelia.ecommerce.function.ecIntegral.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.ecIntegral.model.EcIntegralDataManager;
import com.welbelia.ecommerce.function.ecIntegral.model.bean.IntegralScaleBean;
import com.welbelia.ecommerce.function.ecIntegral.view.inter.EcIntegralScaleListView;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterException;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class EcIntegralScaleListPresenter extends BasePresenter<EcIntegralScaleListView> {

    /**
     * Row count at which the expand control appears; a collapsed view shows one row fewer than
     * this.
     */
    public final static int INT_MIN_NUM = 3;

    private Subscription mSubscription;
    ArrayList<IntegralScaleBean> mIntegralScaleBeen;
    private UserInterface mUser;
    /**
     * Starts collapsed and is kept across reloads, since only switchExpand changes it.
     */
    private boolean mIsExpand = false;

    public void updateIntegralScaleList() {
        try {
            updateIntegralScaleList(ECommerce.getInstance().getPersonalCenterModule().getUser());
        } catch (PersonalCenterException.UserNotLoginException e) {
            e.printStackTrace();
        }
    }

    /**
     * The user is stored before the attached check, so it is kept even when no request is made.
     */
    protected void updateIntegralScaleList(UserInterface user) {
        this.mUser = user;
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingIntegralScaleListUi();
        mSubscription = EcIntegralDataManager.getUserIntegralScaleObservable(this.mUser).subscribe(new Action1<ArrayList<IntegralScaleBean>>() {
            @Override
            public void call(ArrayList<IntegralScaleBean> scaleBeen) {
                if (!isViewAttached()) {
                    return;
                }
                // A fresh list is built on each load, so rows from an earlier load never pile up.
                // The appended row makes the size at least one.
                mIntegralScaleBeen = new ArrayList<>();
                mIntegralScaleBeen.addAll(scaleBeen);

                IntegralScaleBean bean = new IntegralScaleBean();
                bean.setContent(getView().getResourceString(R.string.ecIntegral_consume));
                bean.setScore(getView().getResourceString(R.string.ecIntegral_equal_to_consume_amount));
                mIntegralScaleBeen.add(bean);

                showUi();


            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }
                // The shared helper handles common exceptions first, ahead of the empty and
                // error-code cases below.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showFailIntegralScaleListUi();
                    return;
                }
                // NoSuchElementException is treated as having no scale data and shows the empty
                // state instead of a failure.
                if (throwable instanceof NoSuchElementException) {
                    getView().showEmptyIntegralScaleListUi();
                    return;
                }

                // Only error-code failures add the generic failed-to-get-data message; other
                // throwables are just printed.
                getView().showFailIntegralScaleListUi();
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

    private void showUi() {
        int strRes;
        if (!mIsExpand) {
            strRes = R.string.ecIntegral_click_to_expand;
        } else {
            strRes = R.string.ecIntegral_collapse;
        }
        String expandHint = getView().getResourceString(strRes);
        // Example: two server rows plus the appended row give a size of 3, so the expand control
        // shows.
        boolean showMore = (mIntegralScaleBeen.size()) >= INT_MIN_NUM;

        getView().showIntegralScaleListUi(showMore, expandHint);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public int getIntegralScaleBeenCount() {
        return getIntegralScaleBeen(mIsExpand).size();
    }

    public List<IntegralScaleBean> getIntegralScaleBeen() {
        return getIntegralScaleBeen(mIsExpand);
    }

    /**
     * Below three rows the whole list is returned. When expanded, a view over all rows is
     * returned; when collapsed, a view over the first two. Example: four server rows plus the
     * appended one make five, so collapsed yields two rows and expanded yields five.
     */
    private List<IntegralScaleBean> getIntegralScaleBeen(boolean isExpand) {
        try {
            int size = mIntegralScaleBeen.size();
            if (size < INT_MIN_NUM) {
                return mIntegralScaleBeen;
            }
            if (isExpand) {
                return mIntegralScaleBeen.subList(0, size);
            } else {
                return mIntegralScaleBeen.subList(0, INT_MIN_NUM - 1);
            }
        } catch (Exception e) {
            // Reached when the list is still null before the first load, so null is returned.
            return mIntegralScaleBeen;
        }
    }

    /**
     * Indexes the full list; positions in the visible list match because both sublists start at 0.
     */
    public IntegralScaleBean getIntegralScaleBeen8Position(int position) {
        return mIntegralScaleBeen.get(position);
    }


    public void selectVoucher(int position) {
        IntegralScaleBean integralScaleBeen8Position = getIntegralScaleBeen8Position(position);
        getView().showSelectedIntegralScaleAction(integralScaleBeen8Position);
    }


    /**
     * Needs a loaded list and an attached view, since showUi reads both.
     */
    public void switchExpand() {
        mIsExpand = !mIsExpand;
        showUi();
    }
}
