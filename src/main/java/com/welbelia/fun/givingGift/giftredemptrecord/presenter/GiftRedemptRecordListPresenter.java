/*
 * Loads the list of gift redemption records, stores it, and lets the view read items by position
 * or select one. A single request argument is created with the presenter and reused for every
 * refresh. The data model request gets a default creator that builds twenty numbered records and a
 * Gson serializer for lists, and is set to ModelSource.MODE_MC before subscribing. Success
 * replaces the stored list and shows it. Failures map to an empty or failure screen, with a
 * message where the server supplies one. The position accessors and the size assume a list has
 * already loaded.
 */
package com.welbelia.fun.givingGift.giftredemptrecord.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.givingGift.R;
import com.welbelia.fun.givingGift.giftredemptrecord.model.GiftRedemptRecordDataManager;
import com.welbelia.fun.givingGift.giftredemptrecord.model.GiftRedemptRecordServerInterface;
import com.welbelia.fun.givingGift.giftredemptrecord.model.bean.GiftRedemptRecordBean;
import com.welbelia.fun.givingGift.giftredemptrecord.view.inter.GiftRedemptRecordListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class GiftRedemptRecordListPresenter extends BasePresenter<GiftRedemptRecordListView> {

    /**
     * Created once and sent unchanged on every refresh.
     */
    private GiftRedemptRecordServerInterface.GetGiftRedemptRecordListArg mGetBuzObjListArg = new GiftRedemptRecordServerInterface.GetGiftRedemptRecordListArg();
    private Subscription mSubscription;

    /**
     * Null until the first successful load; also used to tell a first load from a refresh.
     */
    List<GiftRedemptRecordBean> mGiftRedemptRecordBeanList;

    public void updateGiftRedemptRecordList() {
        if (!isViewAttached()) return;
        // The loading screen appears only when nothing has loaded yet, so a refresh keeps the
        // current list on screen until the new one arrives.
        if (mGiftRedemptRecordBeanList == null)
            getView().showLoadingGiftRedemptRecordListUi();
        mSubscription = GiftRedemptRecordDataManager.sGiftRedemptRecordDataModel.getBuzObjListObservable(mGetBuzObjListArg)
                .setDefaultCreator(
                        new Func1<HttpRequestable, Observable<List<GiftRedemptRecordBean>>>() {
                            @Override
                            public Observable<List<GiftRedemptRecordBean>> call(HttpRequestable httpRequestable) {
                                List<GiftRedemptRecordBean> list = new ArrayList<>();
                                for (int i = 0; i < 20; i++) {
                                    list.add(new GiftRedemptRecordBean("" + i, "GiftRedemptRecord " + i));
                                }
                                return Observable.just(list);
                            }
                        },
                        new Func1<List<GiftRedemptRecordBean>, String>() {
                            @Override
                            public String call(List<GiftRedemptRecordBean> giftRedemptRecordBeen) {
                                return new Gson().toJson(giftRedemptRecordBeen);
                            }
                        }
                )
                .setMode(
                        ModelSource.MODE_MC
                )
                .Observable()
                .subscribe(
                        new Action1<List<GiftRedemptRecordBean>>() {
                            @Override
                            public void call(List<GiftRedemptRecordBean> giftRedemptRecordBeans) {
                                if (!isViewAttached()) return;
                                // The new list replaces the old one as a whole rather than being
                                // merged, and is stored only while a view is attached.
                                mGiftRedemptRecordBeanList = giftRedemptRecordBeans;
                                getView().showGiftRedemptRecordListUi();
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!isViewAttached()) return;
                                // Errors the common handler deals with still end on the failure
                                // screen.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    getView().showFailGiftRedemptRecordListUi();
                                    return;
                                }
                                // Both NoSuchElementException and error code 2003 lead to the
                                // empty screen rather than the failure screen.
                                if (throwable instanceof NoSuchElementException) {
                                    getView().showEmptyGiftRedemptRecordListUi();
                                } else if (throwable instanceof ErrorCodeException){
                                    ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                                    RequestStatus requestStatus = errorCodeException.getRequestStatus();
                                    // The cast requires the view to also implement
                                    // UserBadAuthorityView; if the helper handles the status, no
                                    // screen change is made here.
                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView)getView(), requestStatus))
                                        return;
                                    int errorCode = requestStatus.getStateCode();
                                    String info = requestStatus.getStateMsg();
                                    switch (errorCode){
                                        case 2003://GiftRedemptRecord Empty
                                            getView().showEmptyGiftRedemptRecordListUi();
                                            break;
                                        // Other codes show the server's state message and the
                                        // failure screen.
                                        default:
                                            showInfo(info);
                                            getView().showFailGiftRedemptRecordListUi();
                                            break;
                                    }
                                } else {
                                    // Errors that carry no status code get a generic
                                    // failed-to-get-data message, the failure screen and a stack
                                    // trace.
                                    showInfo(R.string.util_toast_failed_get_data);
                                    getView().showFailGiftRedemptRecordListUi();
                                    throwable.printStackTrace();
                                }
                            }
                        }
                );
    }

    /**
     * Cancels a pending load after the base detach.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<GiftRedemptRecordBean> getGiftRedemptRecordBeanList() {
        return mGiftRedemptRecordBeanList;
    }

    /**
     * Needs a loaded list and 0 <= location < getGiftRedemptRecordListSize(); otherwise the List
     * access throws.
     */
    public GiftRedemptRecordBean getGiftRedemptRecordBean8Position(int location) {
        return mGiftRedemptRecordBeanList.get(location);
    }

    /**
     * Passes the bean at location straight to the view; follows the same bounds rule as
     * getGiftRedemptRecordBean8Position and requires an attached view.
     */
    public void selectGiftRedemptRecord(int location) {
        GiftRedemptRecordBean GiftRedemptRecordBean = getGiftRedemptRecordBean8Position(location);
        getView().showSelectedGiftRedemptRecordUiAction(GiftRedemptRecordBean);
    }

    /**
     * Valid only once a load has set the list.
     */
    public int getGiftRedemptRecordListSize() {
        return mGiftRedemptRecordBeanList.size();
    }

}
