/*
 * Loads one area code's detail by id through the static data model and tells both an optional
 * listener and the attached view about the outcome. The id is fixed at construction.
 * updateTelAreaCodeDetail shows a loading screen and subscribes; on success it stores the bean for
 * getTelAreaCodeBean before asking the view to show it. Failures go to an empty screen for an
 * empty stream, or to a failure screen with a message; detachView cancels the last subscription.
 */
package com.welbelia.basic.fun.telInfo.telareacode.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.fun.R;
import com.welbelia.basic.fun.telInfo.telareacode.model.TelAreaCodeDataManager;
import com.welbelia.basic.fun.telInfo.telareacode.model.TelAreaCodeServerInterface;
import com.welbelia.basic.fun.telInfo.telareacode.model.bean.TelAreaCodeBean;
import com.welbelia.basic.fun.telInfo.telareacode.view.inter.TelAreaCodeDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class TelAreaCodeDetailPresenter extends BasePresenter<TelAreaCodeDetailView> {

    /**
     * Stays null until a load succeeds while a view is attached.
     */
    TelAreaCodeBean mTelAreaCodeBean;
    private Subscription mSubscription;
    private OnTelAreaCodeDetailListener mListener;
    private String mTelAreaCodeId;


    public TelAreaCodeDetailPresenter(String telAreaCodeId) {
        mTelAreaCodeId = telAreaCodeId;
    }

    public void updateTelAreaCodeDetail() {
        if (!isViewAttached())
            return;

        getView().showLoadingTelAreaCodeDetailUi();

        TelAreaCodeServerInterface.GetTelAreaCodeDetailArg arg = new TelAreaCodeServerInterface.GetTelAreaCodeDetailArg(mTelAreaCodeId);
        mSubscription = TelAreaCodeDataManager.sTelAreaCodeDataModel
                .getBuzObjDetailObservable(arg)
                .Observable()
                .subscribe(new Action1<TelAreaCodeBean>() {
                    @Override
                    public void call(TelAreaCodeBean telAreaCodeBean) {
                        // The listener is told before the attachment check, so it hears results
                        // even after the view is gone.
                        if (mListener != null)
                            mListener.onGetTelAreaCodeDetailSucc(telAreaCodeBean);

                        if (!isViewAttached())
                            return;

                        // The bean is stored only while a view is attached, so a result that
                        // arrives after detach leaves the previous bean in place.
                        mTelAreaCodeBean = telAreaCodeBean;
                        getView().showTelAreaCodeDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (mListener != null)
                            mListener.onGetTelAreaCodeDetailFail(e);

                        if (!isViewAttached())
                            return;

                        // Unlike the upload presenter, a commonly handled error still switches the
                        // view to its failure screen.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailTelAreaCodeDetailUi();
                            return;
                        }

                        // An empty stream means no such record and gets the empty screen rather
                        // than the failure one.
                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyTelAreaCodeDetailUi();
                            return;
                        }

                        // The failure screen is shown before the authority check, so it stays up
                        // if that handler takes over.
                        getView().showFailTelAreaCodeDetailUi();

                        if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus))
                                return;

                            int errorCode = requestStatus.getStateCode();
                            String errorMsg = requestStatus.getStateMsg();
                            showInfo(errorMsg);
                        } else {
                            // Errors without a request status get a generic failed-to-get-data
                            // message and are logged.
                            showInfo(R.string.util_toast_failed_get_data);
                            L.e(e);
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public TelAreaCodeBean getTelAreaCodeBean() {
        return mTelAreaCodeBean;
    }

    /**
     * Returns this so the listener can be chained onto construction.
     */
    public TelAreaCodeDetailPresenter setListener(OnTelAreaCodeDetailListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnTelAreaCodeDetailListener {

        void onGetTelAreaCodeDetailFail(Throwable throwable);

        void onGetTelAreaCodeDetailSucc(TelAreaCodeBean bean);

    }

}
