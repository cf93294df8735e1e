/*
 * Loads the detail of one gift redemption record, identified by a record id and a QR code, and
 * keeps the loaded bean for later queries. Loading is gated on the view's login action: each user
 * it emits is written into the request argument before the data model is asked for the detail, so
 * the request carries that user. Results go first to an optional listener and then, if a view is
 * still attached, to the view as a detail, empty or failure screen. The pick-up way accessors read
 * from the stored bean and so work only after a successful load.
 */
package com.welbelia.fun.givingGift.giftredemptrecord.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.givingGift.R;
import com.welbelia.fun.givingGift.giftredemptrecord.model.GiftRedemptRecordDataManager;
import com.welbelia.fun.givingGift.giftredemptrecord.model.GiftRedemptRecordServerInterface;
import com.welbelia.fun.givingGift.giftredemptrecord.model.bean.GiftRedemptRecordBean;
import com.welbelia.fun.givingGift.giftredemptrecord.view.inter.GiftRedemptRecordDetailView;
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

public class GiftRedemptRecordDetailPresenter extends BasePresenter<GiftRedemptRecordDetailView>{

    private String mGiftRedemptRecordId;
    private String mQrCode;
    private Subscription mSubscription;

    /**
     * Null until a success callback runs while a view is attached.
     */
    GiftRedemptRecordBean mGiftRedemptRecordBean;

    public GiftRedemptRecordDetailPresenter(String mGiftRedemptRecordId, String mQrCode) {
        this.mGiftRedemptRecordId = mGiftRedemptRecordId;
        this.mQrCode = mQrCode;
    }

    public void updateGiftRedemptRecordDetail() {
        if (!isViewAttached()) return;
        // The loading screen is shown before the login action is subscribed to.
        getView().showLoadingGiftRedemptRecordDetailUi();
        // Final so the flatMap callback can set the user on this same argument object.
        final GiftRedemptRecordServerInterface.GetGiftRedemptRecordDetailArg lArg =
                new GiftRedemptRecordServerInterface.GetGiftRedemptRecordDetailArg(mGiftRedemptRecordId, mQrCode);

        // flatMap turns each emitted user into a detail request, so nothing loads until the view's
        // login action emits.
        mSubscription = (getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<GiftRedemptRecordBean>>() {
                    @Override
                    public Observable<GiftRedemptRecordBean> call(UserInterface userInterface) {
                        lArg.setUser(userInterface);
                        return (GiftRedemptRecordDataManager.sGiftRedemptRecordDataModel.getBuzObjDetailObservable(lArg)).Observable();
                    }
                })).subscribe(
                new Action1<GiftRedemptRecordBean>() {
                    @Override
                    public void call(GiftRedemptRecordBean giftRedemptRecordBean) {
                        // The listener is notified before the view check, so it hears about the
                        // result even when no view is attached, but the bean is stored only when
                        // one is.
                        if (mListener != null) mListener.onGetGiftRedemptRecordDetailSucc(giftRedemptRecordBean);
                        if (!isViewAttached()) return;
                        mGiftRedemptRecordBean = giftRedemptRecordBean;
                        getView().showGiftRedemptRecordDetailUi(
                        );
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Same ordering as on success: listener first, view handling only when
                        // attached.
                        if (mListener != null) mListener.onGetGiftRedemptRecordDetailFail(throwable);
                        if (!isViewAttached()) return;
                        // Errors the common handler deals with still switch the view to the
                        // failure screen.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailGiftRedemptRecordDetailUi();
                            return;
                        }
                        // A NoSuchElementException shows the empty screen rather than the failure
                        // screen.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyGiftRedemptRecordDetailUi();
                        } else {
                            getView().showFailGiftRedemptRecordDetailUi();
                            if (throwable instanceof ErrorCodeException){
                                ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                                RequestStatus requestStatus = errorCodeException.getRequestStatus();
                                // Requires the view to also implement UserBadAuthorityView; when
                                // the helper handles the status, nothing else is shown.
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView)getView(), requestStatus))
                                    return;
                                int errorCode = requestStatus.getStateCode();
                                String info = requestStatus.getStateMsg();
                                // Codes 1003 and 2002 show only the failure screen with no
                                // message; every other code also shows the server's state message.
                                switch (errorCode){
                                    case 1003:
                                    case 2002:
                                        break;
                                    default:
                                        showInfo(info);
                                        break;
                                }
                            }else {
                                // Any other error gets a generic failed-to-get-data message plus a
                                // stack trace.
                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        }
                    }
                }
        );
    }

    /**
     * Cancels a pending load after the base detach so a late result no longer reaches this
     * presenter.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    public GiftRedemptRecordBean getGiftRedemptRecordBean() {
        return mGiftRedemptRecordBean;
    }

    private OnGiftRedemptRecordDetailListener mListener;

    /**
     * Returns this so it can be chained after the constructor; passing null turns notifications
     * off.
     */
    public GiftRedemptRecordDetailPresenter setListener(OnGiftRedemptRecordDetailListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Reads the pick-up way list from the stored bean's gift details; needs a prior successful
     * load and a position from 0 to getPickUpWayListSize() minus one.
     */
    public PickUpWayBean getPickUpWayBean8Position(int posi){
        return mGiftRedemptRecordBean.getGiftDetails().getPickUpWayList().get(posi);
    }

    public int getPickUpWayListSize(){
        return mGiftRedemptRecordBean.getGiftDetails().getPickUpWayList().size();
    }

    public interface OnGiftRedemptRecordDetailListener {
        void onGetGiftRedemptRecordDetailSucc(GiftRedemptRecordBean mGiftRedemptRecordBean);

        void onGetGiftRedemptRecordDetailFail(Throwable throwable);
    }

}
