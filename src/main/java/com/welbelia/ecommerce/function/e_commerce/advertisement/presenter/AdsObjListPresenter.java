/*
 * Loads the list of advertisement images for an attached AdsObjListView. It first obtains the user
 * from the view, then fetches the ads with that user's token, and finally moves the view into a
 * loading, loaded, empty or failed state. The last loaded list is kept in mMAdsImageBeanList for
 * the view to read. The subscription is kept so detachView can cancel a pending load.
 */
package com.welbelia.ecommerce.function.e_commerce.advertisement.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.advertisement.model.OtherDataModel;
import com.welbelia.ecommerce.function.e_commerce.advertisement.model.bean.AdsImageBean;
import com.welbelia.ecommerce.function.e_commerce.advertisement.view.inter.AdsObjListView;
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

public class AdsObjListPresenter extends BasePresenter<AdsObjListView> {

    /**
     * Returns a fresh presenter each time, so no list or subscription is shared between callers.
     */
    public static AdsObjListPresenter newPaymentAdsInstance() {
        return new AdsObjListPresenter();
    }

    /**
     * Handle to the running load, kept so detachView can stop results reaching a detached view.
     */
    private Subscription mSubscription;
    /**
     * Null until the first successful load, and that null is how updateImageList tells a first
     * load from a refresh.
     */
    List<AdsImageBean> mAdsImageBeanList;

    // 广告图片
    public void updateImageList() {
        if (!isViewAttached()) {
            return;
        }

        // The loading UI shows only before anything has loaded, so a refresh keeps the current
        // list on screen instead of replacing it with a spinner.
        if (mAdsImageBeanList == null) { // 第一次加载
            getView().showLoadingImageListUi();
        }

        // The chain runs in order: the view's user observable, then one model request per emitted
        // user (by token), then the callbacks below.
        mSubscription = updateImageListObservable(getView().showUserLoginUiAction())
                .subscribe(new Action1<List<AdsImageBean>>() {
                    @Override
                    public void call(List<AdsImageBean> adsObjList) {
                        // The view may have detached while the request was running, so the result
                        // is dropped instead of touching a missing view.
                        if (!isViewAttached()) {
                            return;
                        }
                        mAdsImageBeanList = adsObjList;
                        getView().showImageListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Shared error handling runs first, and when it reports the error as
                        // handled, only the failure UI is shown and no toast follows.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailImageListUi();
                            return;
                        }
                        // NoSuchElementException means the source produced no list, so it counts
                        // as empty, not as a failure.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyImageListUi();
                        } else {
                            // The failure UI is shown before the error code is checked, so for
                            // code 2003 the empty UI is applied after it and is the final state.
                            getView().showFailImageListUi();
                            if (throwable instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                int errorType = requestStatus.getStateCode();
                                String errorMessage = requestStatus.getStateMsg();
                                // 2003: server reports an empty result
                                if (errorType == 2003) {
                                    getView().showEmptyImageListUi();
                                } else {
                                    showInfo(errorMessage);
                                }
                            } else {
                                // Errors without a server status get a generic failed-to-get-data
                                // message plus a stack trace.
                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * flatMap starts one ads request per user the observable emits and merges their lists into the
     * returned stream.
     */
    public Observable<List<AdsImageBean>> updateImageListObservable(Observable<UserInterface> userObservable) {
        return userObservable.flatMap(new Func1<UserInterface, Observable<List<AdsImageBean>>>() {
            @Override
            public Observable<List<AdsImageBean>> call(UserInterface user) {
                return OtherDataModel.GetAdsObjListObservable(user.getUserToken());
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // The view is detached first, and the load is cancelled only if it is still active, so a
        // call after completion does nothing.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }


    public List<AdsImageBean> getAdsImageBeanList() {
        return mAdsImageBeanList;
    }

}
