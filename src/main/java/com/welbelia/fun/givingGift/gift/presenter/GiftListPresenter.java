/*
 * Loads a single gift list for the current user and tracks which entry is selected. updateGiftList
 * chains the view's user observable into the list request, stores the returned list and asks the
 * view to redraw. The view then reads entries back by position through the getters. The loading UI
 * appears only while no list has been stored yet, so later refreshes keep the old rows visible.
 * selectGift records a position that getSelectedGift resolves against whatever list is current.
 */
package com.welbelia.fun.givingGift.gift.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.givingGift.R;
import com.welbelia.fun.givingGift.gift.model.GiftDataManager;
import com.welbelia.fun.givingGift.gift.model.GiftServerInterface;
import com.welbelia.fun.givingGift.gift.model.bean.GiftBean;
import com.welbelia.fun.givingGift.gift.view.inter.GiftListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class GiftListPresenter extends BasePresenter<GiftListView> {

    private Subscription mSubscription;

    /**
     * A single argument object reused for every refresh; each call overwrites its user before the
     * request is built.
     */
    private GiftServerInterface.GetGiftListArg mGetBuzObjListArg = new GiftServerInterface.GetGiftListArg();
    /**
     * 选中的 Gift 的位置
     */
    private int mSelectedPosition = -1;

    /**
     * Null until the first successful load, so getGiftListSize and getGiftBean8Position throw
     * NullPointerException before then.
     */
    List<GiftBean> mGiftBeanList;

    /**
     * GiftList Data
     */
    public void updateGiftList() {
        if (!isViewAttached()) {
            return;
        }
        // Example: the first call shows the loading UI; a later call, with a list already stored,
        // skips it.
        if (mGiftBeanList == null) {
            getView().showLoadingGiftListUi();
        }
        //根据是否登录获取不一样的列表数据
        mSubscription = getView()
                .showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<GiftBean>>>() {
                    @Override
                    public Observable<List<GiftBean>> call(UserInterface user) {
                        mGetBuzObjListArg
                                .setUser(user);
                        return GiftDataManager
                                .sGiftDataModel
                                .getBuzObjListObservable(mGetBuzObjListArg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<List<GiftBean>>() {
                    @Override
                    public void call(List<GiftBean> giftBeanList) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Replaces the whole list without resetting mSelectedPosition, so a stored
                        // position now refers to the new list, possibly a different gift or past
                        // its end.
                        mGiftBeanList = giftBeanList;
                        getView().showGiftListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Even when the utility handled the exception, the failure UI is still
                        // shown before returning.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailGiftListUi();
                            return;
                        }
                        // A NoSuchElementException ends in the empty UI rather than the failure
                        // UI.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyGiftListUi();
                        } else if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // Requires the view to also implement UserBadAuthorityView; if the
                            // handler takes over, nothing else is shown.
                            if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView)getView(), requestStatus)) {
                                return;
                            }
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            // Status code 2003 is shown as an empty list, with no message.
                            if (stateCode == 2003) {
                                getView().showEmptyGiftListUi();
                                return;
                            }
                            // Any other status code shows the server's message followed by the
                            // failure UI.
                            showInfo(stateMsg);
                            getView().showFailGiftListUi();
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                            getView().showFailGiftListUi();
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

    public List<GiftBean> getGiftBeanList() {
        return mGiftBeanList;
    }

    public GiftBean getGiftBean8Position(int position) {
        return mGiftBeanList.get(position);
    }

    /**
     * 选中产品
     * 1.记录选择的当前Gift的位置{@link #mSelectedPosition}
     * 2.执行界面的选中操作
     */
    public void selectGift(int position) {
        // The position is stored before the lookup, so an out-of-range position stays recorded
        // even though the lookup then throws.
        mSelectedPosition = position;
        GiftBean deletedGiftBean = getGiftBean8Position(mSelectedPosition);
        getView().showSelectedGiftUiAction(deletedGiftBean);
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public GiftBean getSelectedGift() {
        // Any exception, such as a null list or the initial -1, yields null instead of
        // propagating.
        try {
            return mGiftBeanList.get(mSelectedPosition);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getGiftListSize() {
        return mGiftBeanList.size();
    }
}
