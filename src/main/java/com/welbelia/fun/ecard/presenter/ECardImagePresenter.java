/*
 * Fetches a card's image as a string for a view that first produces a logged-in user through
 * showUserLoginUiAction. The user is written into a per-call request argument inside flatMap, and
 * the image observable comes from the shared card data model. A successful string is kept in
 * mECardImage and the view is asked to show it. Failures become the failed, empty or
 * failed-with-message states. An optional listener hears each outcome first, and detachView
 * cancels the stored subscription.
 */
package com.welbelia.fun.ecard.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.ECardDataManager;
import com.welbelia.fun.ecard.model.ECardServerInterface;
import com.welbelia.fun.ecard.view.inter.ECardImageView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class ECardImagePresenter extends BasePresenter<ECardImageView> {

    /**
     * Notified ahead of the view check, so it also sees results that arrive with no view attached.
     */
    private OnECardImageListener mListener;

    /**
     * Returns this so that it can be chained onto the constructor.
     */
    public ECardImagePresenter setListener(OnECardImageListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnECardImageListener {
        void onGetECardImageSucc(String mECardImage);

        void onGetECardImageFail(Throwable e);
    }

    private String mECardId;

    /**
     * Stored as the card id whose image is requested.
     */
    public ECardImagePresenter(String memberId) {
        mECardId = memberId;
    }

    public void updateECardImage() {

        if (!isViewAttached()) {
            return;
        }

        getView().showLoadingECardImageUi();

        // The argument is made fresh on each update, and its user is replaced whenever the login
        // action emits again.
        final ECardServerInterface.GetECardImageArg lArg = new ECardServerInterface.GetECardImageArg(mECardId);

        mSubscription = getView()
                .showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<String>>() {
                    @Override
                    public Observable<String> call(UserInterface u) {

                        lArg.setUser(u);

                        return ECardDataManager.sECardDataModel.GetECardImageObservable(lArg).Observable();
                    }
                })
                .subscribe(
                        new Action1<String>() {
                            @Override
                            public void call(String eCardImage) {

                                // The image reaches the listener before the attachment check,
                                // while mECardImage is only updated when a view is still attached.
                                if (mListener != null) {
                                    mListener.onGetECardImageSucc(eCardImage);
                                }

                                if (!isViewAttached()) {
                                    return;
                                }

                                // getECardImage returns null before the first attached success,
                                // and keeps the last image after a later failure.
                                mECardImage = eCardImage;
                                getView().showECardImageUi();
                            }
                        }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                if (mListener != null) {
                                    mListener.onGetECardImageFail(e);
                                }

                                if (!isViewAttached()) {
                                    return;
                                }
                                // Errors the common handler consumes still leave the view in the
                                // failed image state.
                                if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                                    getView().showFailECardImageUi();
                                    return;
                                }

                                // An empty source shows the empty image state instead of the
                                // failure UI.
                                if (e instanceof NoSuchElementException) {
                                    getView().showEmptyECardImageUi();
                                    return;
                                }
                                getView().showFailECardImageUi();

                                // The bad-authority handler may take an error-code failure, and
                                // otherwise the server message is shown. Other throwables give the
                                // generic toast and a printed trace.
                                if (e instanceof ErrorCodeException) {
                                    RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                        return;
                                    }

                                    requestStatus.getStateCode();
                                    String errorMsg = requestStatus.getStateMsg();
                                    showInfo(errorMsg);
                                } else {
                                    showInfo(R.string.util_toast_failed_get_data);
                                    e.printStackTrace();
                                }

                            }
                        }

                );

    }

    /**
     * Package-private field backing getECardImage.
     */
    String mECardImage;

    private Subscription mSubscription;

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Stops a pending image request from reaching the listener or view once the presenter is
        // detached.
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public String getECardImage() {
        return mECardImage;
    }
}
