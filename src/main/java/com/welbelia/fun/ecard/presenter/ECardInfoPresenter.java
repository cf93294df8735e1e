/*
 * Fetches a card's info content once the view supplies a logged-in user. showUserLoginUiAction
 * feeds the user into a per-call request argument through flatMap, and the info observable comes
 * from the shared card data model. Content from a success is kept for getContentStr and the view
 * is told to show it. Errors map to failed, empty or failed-with-message states. An optional
 * listener hears every outcome first. Any earlier request is cancelled before a new one starts,
 * and the request is cancelled again on detach.
 */
package com.welbelia.fun.ecard.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.ECardDataManager;
import com.welbelia.fun.ecard.model.ECardServerInterface;
import com.welbelia.fun.ecard.view.inter.ECardInfoView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class ECardInfoPresenter extends BasePresenter<ECardInfoView> {

    /**
     * Receives each result before the attachment check, whether or not a view is present.
     */
    private OnECardInfoListener mListener;

    /**
     * Returns this so that setup can be chained.
     */
    public ECardInfoPresenter setListener(OnECardInfoListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnECardInfoListener {
        void onGetECardInfoSucc(String mContentStr);

        void onGetECardInfoFail(Throwable e);
    }

    private String mECardId;

    /**
     * The given value becomes the card id sent with every info request.
     */
    public ECardInfoPresenter(String memberId) {
        mECardId = memberId;
    }
    

    public void updateECardInfo() {

        if (!isViewAttached()) {
            return;
        }

        getView().showLoadingECardInfoUi();

        // A new argument per call, whose user is overwritten by each emission of the login action.
        final ECardServerInterface.GetECardInfoArg lArg = new ECardServerInterface.GetECardInfoArg(mECardId);

        // Dropping the previous request first means at most one is pending, so an older reply
        // cannot overwrite the content of a newer one.
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = getView()
                .showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<String>>() {
                    @Override
                    public Observable<String> call(UserInterface u) {

                        lArg.setUser(u);

                        return ECardDataManager.sECardDataModel.GetECardInfoObservable(lArg).Observable();
                    }
                })
                .subscribe(
                        new Action1<String>() {
                            @Override
                            public void call(String contentStr) {

                                // The listener gets the content even after detach, but mContentStr
                                // is only set while a view is attached.
                                if (mListener != null) {
                                    mListener.onGetECardInfoSucc(contentStr);
                                }

                                if (!isViewAttached()) {
                                    return;
                                }

                                // getContentStr stays null until the first success with a view
                                // attached, and keeps the old content after a later failure.
                                mContentStr = contentStr;
                                getView().showECardInfoUi();
                            }
                        }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                if (mListener != null) {
                                    mListener.onGetECardInfoFail(e);
                                }

                                if (!isViewAttached()) {
                                    return;
                                }
                                // Errors taken by the common handler still switch the view to the
                                // failed info state.
                                if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                                    getView().showFailECardInfoUi();
                                    return;
                                }

                                // No element from the source means the empty info state rather
                                // than failure.
                                if (e instanceof NoSuchElementException) {
                                    getView().showEmptyECardInfoUi();
                                    return;
                                }
                                getView().showFailECardInfoUi();

                                // An error-code failure either goes to the bad-authority handler
                                // or has its server message shown. Other throwables show the
                                // generic toast and print the trace.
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
     * Package-private field backing getContentStr.
     */
    String mContentStr;

    private Subscription mSubscription;

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Cancels the pending info request so that no callback runs after detach.
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
    
    public String getContentStr() {
        return mContentStr;
    }
}
