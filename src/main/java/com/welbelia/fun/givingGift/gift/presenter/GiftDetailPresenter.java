/*
 * Loads one gift's detail by id and exposes it, with its pick-up way list, to a detail view.
 * updateGiftDetail first asks the view for a user observable, then flatMaps the user into the data
 * model's detail request. The request therefore starts only after the view emits a user. Outcomes
 * go both to an optional listener and to the view, which reads the stored GiftBean back through
 * the getters. detachView unsubscribes whatever is still pending.
 */
package com.welbelia.fun.givingGift.gift.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.givingGift.R;
import com.welbelia.fun.givingGift.gift.model.GiftDataManager;
import com.welbelia.fun.givingGift.gift.model.GiftServerInterface;
import com.welbelia.fun.givingGift.gift.model.bean.GiftBean;
import com.welbelia.fun.givingGift.gift.view.inter.GiftDetailView;
import com.welbelia.fun.givingGift.pickupway.model.bean.PickUpWayBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class GiftDetailPresenter
        extends
        BasePresenter<GiftDetailView> {
    private Subscription mSubscription;
    private String mGiftId;

    /**
     * Set only on a successful load while a view is attached and null before that, so the pick-up
     * way accessors throw NullPointerException if called earlier.
     */
    GiftBean mGiftBean;


    public GiftDetailPresenter(String giftId) {
        this.mGiftId = giftId;
    }

    /**
     * 根据产品ID获取产品详情。
     */
    public void updateGiftDetail() {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingGiftDetailUi();
        // Built fresh for each call and final so the flatMap function can set the emitted user on
        // it.
        final GiftServerInterface.GetGiftDetailArg lArg =
                new GiftServerInterface.GetGiftDetailArg(mGiftId);
        // The subscription spans both the login step and the detail request, so unsubscribing
        // cancels whichever of them is still pending.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<GiftBean>>() {
                    @Override
                    public Observable<GiftBean> call(UserInterface user) {
                        lArg.setUser(user);
                        return GiftDataManager
                                .sGiftDataModel
                                .getBuzObjDetailObservable(lArg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<GiftBean>() {
                    @Override
                    public void call(GiftBean giftBean) {
                        // The listener is notified before the attach check, so it hears about
                        // results even after the view has detached.
                        if (mListener != null) {
                            mListener.onGetGiftDetailSucc(giftBean);
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        // Stored before showGiftDetailUi is called, so getGiftBean already returns
                        // the new bean during that call.
                        mGiftBean = giftBean;
                        getView().showGiftDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mListener != null) {
                            mListener.onGetGiftDetailFail(throwable);
                        }

                        if (!isViewAttached()) {
                            return;
                        }

                        // A common exception that the utility handled still switches the view to
                        // the failure UI before returning.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailGiftDetailUi();
                            return;
                        }
                        // A NoSuchElementException is treated as no data: the empty UI is shown
                        // instead of the failure UI, with no message.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyGiftDetailUi();
                        } else {
                            getView().showFailGiftDetailUi();
                            if (throwable instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                // Requires the view to also implement UserBadAuthorityView;
                                // otherwise this cast throws ClassCastException.
                                if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView)getView(), requestStatus)) {
                                    return;
                                }
                                int stateCode = requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();
                                showInfo(stateMsg);
                            } else {
                                // Errors without a server status show the generic
                                // failed-to-get-data string and print the stack trace.
                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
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

    public GiftBean getGiftBean() {
        return mGiftBean;
    }

    private OnGiftDetailListener mListener;

    /**
     * Returns this so the listener can be set in the same expression that constructs the
     * presenter.
     */
    public GiftDetailPresenter setListener(OnGiftDetailListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Callback for callers outside the view; exactly one of its methods runs per completed
     * request.
     */
    public interface OnGiftDetailListener {
        void onGetGiftDetailSucc(GiftBean giftBean);

        void onGetGiftDetailFail(Throwable throwable);
    }

    /**
     * Indexes directly into the list, so position must lie between 0 and getPickUpWayListSize()
     * minus 1, or List.get throws IndexOutOfBoundsException.
     */
    public PickUpWayBean getPickUpWayBean8Position(int position) {
        return mGiftBean.getPickUpWayList().get(position);
    }

    public int getPickUpWayListSize() {
        return mGiftBean.getPickUpWayList().size();
    }
}
