/*
 * Loads and caches a page of advertisement entries for a list view. updateImageList first waits
 * for a user from the view's login observable, then puts that user into a shared request argument
 * and runs the data-model request. A successful load is kept in mAdsImageBeanList and the view is
 * told to redraw. Errors are sorted into empty, failed or message-bearing outcomes. The view then
 * reads entries by position, and detachView cancels any pending request.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.other.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.other.model.OtherDataModel;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.other.model.OtherServerInterface;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.other.model.bean.AdsImageBean;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.other.view.inter.AdsObjListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class AdsObjListPresenter extends BasePresenter<AdsObjListView> {

    /**
     * Stays null until the first successful load, and that null is used to tell a first load from
     * a refresh.
     */
    List<AdsImageBean> mAdsImageBeanList;
    /**
     * One argument object is reused across every load, and the user is written into it each time a
     * login emits.
     */
    private OtherServerInterface.GetAdsObjListArg mGetAdsObjListArg;
    private Subscription mSubscription;

    public AdsObjListPresenter(String startTagStr, int pageSize) {
        this.mGetAdsObjListArg = new OtherServerInterface.GetAdsObjListArg(startTagStr, pageSize);
    }

    /**
     * Preset instance with start tag "0" and page size 12.
     */
    public static AdsObjListPresenter newPaymentAdsInstance() {
        return new AdsObjListPresenter("0", 12);
    }

    public void updateImageList() {

        if (!isViewAttached())
            return;

        // The loading UI is shown only on the first load, so a refresh keeps the old list on
        // screen.
        if (mAdsImageBeanList == null)
            getView().showLoadingImageListUi();

        // The subscription is kept so detachView can cancel a request that is still running.
        mSubscription = updateImageListObservable(getView().showUserLoginUiAction())
                .subscribe(new Action1<List<AdsImageBean>>() {
                    @Override
                    public void call(List<AdsImageBean> adsImageBeans) {

                        // The view may have detached while the request was running.
                        if (!isViewAttached())
                            return;

                        AdsObjListPresenter.this.mAdsImageBeanList = adsImageBeans;
                        getView().showImageListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (!isViewAttached())
                            return;

                        // Errors are checked in a fixed order: common exceptions first, then an
                        // empty result, then coded server errors, then everything else.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailImageListUi();
                            return;
                        }

                        // An absent element is treated as an empty list, not a failure.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyImageListUi();
                            return;
                        }

                        // The failure UI is drawn before the error code is inspected, so code 2003
                        // then draws the empty UI over it.
                        getView().showFailImageListUi();
                        if (throwable instanceof ErrorCodeException) {

                            final RequestStatus requestStatus =
                                    ((ErrorCodeException) throwable).getRequestStatus();
                            final int mErrorCode = requestStatus.getStateCode();
                            final String mErrorMessage = requestStatus.getStateMsg();

                            if (mErrorCode == 2003) {
                                //需要有覆盖更新UI，所以此处会调用 showEmptyImageListUi()
                                getView().showEmptyImageListUi();
                                return;
                            }

                            // For other server codes the server's own message is shown on top of
                            // the failure UI.
                            showInfo(mErrorMessage);
                            return;
                        }

                        // Errors without a server code get the generic data-failure text.
                        showInfo(com.welbelia.fun.ciccoin.R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * The data observable is created once, before any user is known. Each user emitted by the
     * login observable is written into the shared argument before that same observable is
     * returned.
     */
    public Observable<List<AdsImageBean>> updateImageListObservable(
            Observable<UserInterface> mLoignObservable) {

        final Observable<List<AdsImageBean>> lObservable =
                OtherDataModel.GetAdsObjListObservable(mGetAdsObjListArg);

        return mLoignObservable.flatMap(new Func1<UserInterface, Observable<List<AdsImageBean>>>() {
            @Override
            public Observable<List<AdsImageBean>> call(UserInterface user) {
                mGetAdsObjListArg.setUser(user);
                return lObservable;
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public List<AdsImageBean> getAdsImageBeanList() {
        return mAdsImageBeanList;
    }

    /**
     * Returns a copy so callers can change it without touching the cache, and the cache must
     * already be loaded because addAll throws on null.
     */
    public List<AdsImageBean> getPaymentAdsList() {
        ArrayList<AdsImageBean> imageBeanArrayList = new ArrayList<>();
        imageBeanArrayList.addAll(mAdsImageBeanList);
        return imageBeanArrayList;
    }

    /**
     * Position must lie within the cached list, or List.get throws; a list that has not loaded yet
     * throws as well.
     */
    public AdsImageBean getImageBean8Position(int position) {
        return mAdsImageBeanList.get(position);
    }

    public void selectImage(int position) {
        AdsImageBean imageBean8Position = getImageBean8Position(position);
        getView().showSelectedImageUiAction(imageBean8Position);
    }

    public int getImageListSize() {
        // Safe before the first load, returning 0 while the cache is still null.
        return (mAdsImageBeanList == null) ? 0 : mAdsImageBeanList.size();
    }

}
