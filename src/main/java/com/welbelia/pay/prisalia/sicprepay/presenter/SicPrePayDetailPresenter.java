/*
 * Loads one prepay item by the id given at construction and reports the outcome to both an
 * optional listener and the view. updateSicPrePayDetail shows a loading state, subscribes to the
 * data model's detail request and stores the returned bean, which the view then reads through
 * getSicPrePayBean. detachView cancels the request if it is still running.
 */
package com.welbelia.pay.prisalia.sicprepay.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.pay.R;
import com.welbelia.pay.prisalia.sicprepay.model.SicPrePayDataManager;
import com.welbelia.pay.prisalia.sicprepay.model.SicPrePayServerInterface;
import com.welbelia.pay.prisalia.sicprepay.model.bean.SicPrePayBean;
import com.welbelia.pay.prisalia.sicprepay.view.inter.SicPrePayDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Detail presenter for a SicPrePayBean.
 * <br>Contain presentation logic for SicPrePayDetailView layer, base operation with DataModel.
 */
public class SicPrePayDetailPresenter extends BasePresenter<SicPrePayDetailView>{

    private Subscription mSubscription;
    private String mSicPrePayId;

    SicPrePayBean mSicPrePayBean;
    private OnSicPrePayDetailListener mListener;

    public SicPrePayDetailPresenter(String sicPrePayId){
        mSicPrePayId = sicPrePayId;
    }

    /*-- On SicPrePay Info Get Method --*/
    public void updateSicPrePayDetail(){
        // Without a view nothing is requested, so the listener also hears nothing.
        if(!isViewAttached()){
            return;
        }

        getView().showLoadingSicPrePayDetailUi();

        // Fetch detail
        SicPrePayServerInterface.GetSicPrePayDetailArg getBuzObjArg = new SicPrePayServerInterface.GetSicPrePayDetailArg(mSicPrePayId);

        mSubscription = SicPrePayDataManager.sSicPrePayDataModel.getBuzObjDetailObservable(getBuzObjArg)
                .Observable()
                .subscribe(new Action1<SicPrePayBean>(){
                    @Override
                    public void call(SicPrePayBean resultSicPrePayBean){
                        // The listener is told before the view check, so it receives the result
                        // even when no view is attached at that point.
                        if(mListener!=null){
                            mListener.onGetSicPrePayDetailSucc(resultSicPrePayBean);
                        }

                        if(!isViewAttached()){
                            return;
                        }

                        // Update
                        mSicPrePayBean = resultSicPrePayBean;
                        // The bean is stored just before this call, so the view can fetch it from
                        // getSicPrePayBean.
                        getView().showSicPrePayDetailUi();
                    }
                }, new Action1<Throwable>(){
                    @Override
                    public void call(Throwable throwable){
                        // Same order as on success: the listener hears of the failure whether or
                        // not a view is attached.
                        if(mListener!=null){
                            mListener.onGetSicPrePayDetailFail(throwable);
                        }

                        if(!isViewAttached()){
                            return;
                        }
                        // Errors the shared handler consumes still get the fail UI; a
                        // NoSuchElementException shows the empty UI instead.
                        if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
                            getView().showFailSicPrePayDetailUi();
                            return;
                        }
                        if(throwable instanceof NoSuchElementException){
                            getView().showEmptySicPrePayDetailUi();
                            return;
                        }
                        // Any other error shows the fail UI, then either the bad-authority helper
                        // handles an error code, the status message is shown, or a generic
                        // failed-to-get-data message appears and the error is printed.
                        getView().showFailSicPrePayDetailUi();
                        if(throwable instanceof ErrorCodeException){
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)){
                                return;
                            }
                            int errorCode = requestStatus.getStateCode();
                            String toastInfo = requestStatus.getStateMsg();
                            showInfo(toastInfo);
                        } else{
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }


    @Override
    public void detachView(boolean retainInstance){
        super.detachView(retainInstance);
        // Stops a pending detail request so neither the listener nor the view is called after
        // detaching.
        if(mSubscription!=null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    /**
     * Callbacks for code outside the view that needs the loaded item or the failure.
     */
    public interface OnSicPrePayDetailListener{
        void onGetSicPrePayDetailSucc(SicPrePayBean resultData);
        void onGetSicPrePayDetailFail(Throwable throwable);
    }

    public SicPrePayBean getSicPrePayBean(){
        return mSicPrePayBean;
    }

    /**
     * Returns this so the call can be chained after the constructor; passing null turns the
     * callbacks off.
     */
    public SicPrePayDetailPresenter setListener(OnSicPrePayDetailListener listener){
        mListener = listener;
        return this;
    }
}
