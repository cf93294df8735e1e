/*
 * Loads one card's detail once the view supplies a logged-in user. showUserLoginUiAction emits the
 * user, and flatMap sets it on the request argument and switches to the data model's detail
 * observable. On success the card is cached for getECardBean and the view is told to render it.
 * Errors map to a failed, empty or failed-with-message state. The optional listener is told of
 * every outcome before the view is checked, and the subscription is cancelled on detach.
 */
package com.welbelia.fun.ecard.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.ECardDataManager;
import com.welbelia.fun.ecard.model.ECardServerInterface;
import com.welbelia.fun.ecard.model.bean.ECardBean;
import com.welbelia.fun.ecard.view.inter.ECardDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class ECardDetailPresenter extends BasePresenter<ECardDetailView> {

    /**
     * Called before the attachment check, so it hears every result even when no view is attached.
     */
    private OnECardDetailListener mListener;

    /**
     * Returns this so that construction and listener setup can be chained.
     */
    public ECardDetailPresenter setListener(OnECardDetailListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnECardDetailListener {
        void onGetECardDetailSucc(ECardBean mECardBean);

        void onGetECardDetailFail(Throwable e);
    }

    private String mECardId;

    /**
     * The value passed in is stored and sent as the card id of every detail request.
     */
    public ECardDetailPresenter(String memberId) {
        mECardId = memberId;
    }


    public void updateECardDetail() {

        if (!isViewAttached()) {
            return;
        }

        getView().showLoadingECardDetailUi();

        // A single argument is built per call. Each user the login action emits overwrites its
        // user before the request is made.
        final ECardServerInterface.GetECardDetailArg lArg = new ECardServerInterface.GetECardDetailArg(mECardId);

        mSubscription = getView()
                .showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ECardBean>>() {
                    @Override
                    public Observable<ECardBean> call(UserInterface u) {

                        lArg.setUser(u);

                        return ECardDataManager.sECardDataModel.getBuzObjDetailObservable(lArg).Observable();
                    }
                })
                .subscribe(
                        new Action1<ECardBean>() {
                            @Override
                            public void call(ECardBean eCardBean) {

                                // The listener is notified even if the view has detached, but the
                                // bean is only cached further down when a view is present.
                                if (mListener != null) {
                                    mListener.onGetECardDetailSucc(eCardBean);
                                }

                                if (!isViewAttached()) {
                                    return;
                                }

                                // getECardBean stays null until the first success with a view
                                // attached. After a later failure it still returns the previous
                                // card.
                                mECardBean = eCardBean;
                                getView().showECardDetailUi();
                            }
                        }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                if (mListener != null) {
                                    mListener.onGetECardDetailFail(e);
                                }

                                if (!isViewAttached()) {
                                    return;
                                }
                                // Unlike the creator, errors consumed by the common handler still
                                // switch the view to the failed state.
                                if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                                    getView().showFailECardDetailUi();
                                    return;
                                }

                                // No element from the source is treated as an empty card, not a
                                // failure.
                                if (e instanceof NoSuchElementException) {
                                    getView().showEmptyECardDetailUi();
                                    return;
                                }
                                getView().showFailECardDetailUi();

                                if (e instanceof ErrorCodeException) {
                                    RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                        return;
                                    }

                                    requestStatus.getStateCode();
                                    String errorMsg = requestStatus.getStateMsg();
                                    showInfo(errorMsg);
                                } else {
                                    // Failures without an error code show the generic "failed to
                                    // get data" toast and print the stack trace.
                                    showInfo(R.string.util_toast_failed_get_data);
                                    e.printStackTrace();
                                }

                            }
                        }

                );

    }

    /**
     * Package-private so that classes in the presenter package can read it directly.
     */
    ECardBean mECardBean;

    private Subscription mSubscription;

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Cancels the in-flight request so that neither the listener nor the view hears from it
        // after detach.
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public ECardBean getECardBean() {
        return mECardBean;
    }
}
