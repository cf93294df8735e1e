/*
 * Loads the detail of one gift activity by id and drives the view through loading, shown, empty
 * and failed states. Each call to updateGiftActivityDetail builds a fresh request argument and
 * subscribes to the data model. On success the bean is kept for the view to read through
 * getGiftActivityBean. An optional listener is told of every success or failure, even when no view
 * is attached.
 */
package com.welbelia.fun.givingGift.giftactivity.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.givingGift.R;
import com.welbelia.fun.givingGift.giftactivity.model.GiftActivityDataManager;
import com.welbelia.fun.givingGift.giftactivity.model.GiftActivityServerInterface;
import com.welbelia.fun.givingGift.giftactivity.model.bean.GiftActivityBean;
import com.welbelia.fun.givingGift.giftactivity.view.inter.GiftActivityDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class GiftActivityDetailPresenter extends BasePresenter<GiftActivityDetailView> {
    private String mGiftActivityId;

    /**
     * Null until the first success that arrives while a view is attached; a later success replaces
     * it.
     */
    GiftActivityBean mGiftActivityBean;
    private Subscription mSubscription;

    /**
     * Optional; the callbacks null-check it, so it may stay unset.
     */
    private OnGiftActivityDetailListener mListener;

    public GiftActivityDetailPresenter(String GiftActivityId) {
        this.mGiftActivityId = GiftActivityId;
    }

    public void updateGiftActivityDetail() {
        if (!isViewAttached()) return;

        getView().showLoadingGiftActivityDetailUi();

        GiftActivityServerInterface.GetGiftActivityDetailArg getUserInfoArg = new GiftActivityServerInterface.GetGiftActivityDetailArg(mGiftActivityId);

        // Each call replaces the stored subscription without cancelling the previous one.
        mSubscription = GiftActivityDataManager.sGiftActivityDataModel.getBuzObjDetailObservable(getUserInfoArg).Observable().subscribe(new Action1<GiftActivityBean>() {
            @Override
            public void call(GiftActivityBean giftActivityBean) {
                // The listener runs before the attached check, so it hears the result whenever
                // this callback runs.
                if (mListener != null) mListener.onGetGiftActivityDetailSucc(giftActivityBean);
                if (!isViewAttached()) return;
                // The bean is stored before the view is told to render, because the view reads it
                // back through getGiftActivityBean.
                mGiftActivityBean = giftActivityBean;
                getView().showGiftActivityDetailUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                if (mListener != null) mListener.onGetGiftActivityDetailFail(e);
                if (!isViewAttached()) return;
                // Unlike the creator presenter, an error taken by the shared handler still ends in
                // the failure UI.
                if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                    getView().showFailGiftActivityDetailUi();
                    return;
                }

                if (e instanceof NoSuchElementException) {
                    //数据源为空
                    getView().showEmptyGiftActivityDetailUi();
                } else {
                    // Failure UI is shown before the error-code checks, so it stays even if the
                    // bad-authority handler returns early.
                    getView().showFailGiftActivityDetailUi();

                    if (e instanceof ErrorCodeException) {
                        ErrorCodeException errorCodeException = (ErrorCodeException) e;
                        RequestStatus requestStatus = errorCodeException.getRequestStatus();


                        if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                            return;
                        }

                        int requestCode = requestStatus.getStateCode();

                        String requestMsg = requestStatus.getStateMsg();
                        showInfo(requestMsg);
                    } else {
                        // Errors without a request status get a generic toast; the stack trace is
                        // printed for debugging.
                        showInfo(R.string.util_toast_failed_get_data);
                        e.printStackTrace();
                    }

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

    public GiftActivityBean getGiftActivityBean() {
        return mGiftActivityBean;
    }

    /**
     * Returns this so the listener can be set in the same expression that builds the presenter.
     */
    public GiftActivityDetailPresenter setListener(OnGiftActivityDetailListener listener) {
        this.mListener = listener;
        return this;
    }

    public static interface OnGiftActivityDetailListener {
        void onGetGiftActivityDetailSucc(GiftActivityBean giftActivityBean);

        void onGetGiftActivityDetailFail(Throwable e);
    }
}
