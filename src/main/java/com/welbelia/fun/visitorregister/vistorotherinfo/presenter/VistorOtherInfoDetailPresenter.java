/*
 * Loads one VistorOtherInfo detail and moves the view between loading, shown, empty and failed
 * states. updateVistorOtherInfoDetail asks the shared data model for the bean, stores it on
 * success, and tells the view to redraw; the view then reads the bean through
 * getVistorOtherInfoBean. An optional listener hears every success or failure even while no view
 * is attached. detachView cancels any pending load.
 */
package com.welbelia.fun.visitorregister.vistorotherinfo.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.vistorotherinfo.model.VistorOtherInfoDataManager;
import com.welbelia.fun.visitorregister.vistorotherinfo.model.VistorOtherInfoServerInterface;
import com.welbelia.fun.visitorregister.vistorotherinfo.model.bean.VistorOtherInfoBean;
import com.welbelia.fun.visitorregister.vistorotherinfo.view.inter.VistorOtherInfoDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class VistorOtherInfoDetailPresenter extends BasePresenter<VistorOtherInfoDetailView>
{
    /**
     * Null until the first success that arrives while a view is attached. A later failure leaves
     * the previous bean in place.
     */
    VistorOtherInfoBean mVistorOtherInfoBean;
    private Subscription mSubscription;
    /**
     * Set by the constructor. The request built in updateVistorOtherInfoDetail is made from
     * Pagination alone.
     */
    private String mVistorOtherInfoId;

    public VistorOtherInfoDetailPresenter(String VistorOtherInfoId){
        this.mVistorOtherInfoId=VistorOtherInfoId;
    }

    /**
     * Returns at once without a view. Otherwise it shows the loading UI and requests the page
     * given by Pagination.
     */
    public void updateVistorOtherInfoDetail(int Pagination){
        if(!isViewAttached()){
            return;
        }
        getView().showLoadingVistorOtherInfoDetailUi();
        VistorOtherInfoServerInterface.GetVistorOtherInfoDetailArg getVistorOtherInfoDetailArg=new VistorOtherInfoServerInterface.GetVistorOtherInfoDetailArg(Pagination);
        // Each call overwrites the stored subscription, so only the most recent request is
        // cancelled on detach.
        mSubscription= VistorOtherInfoDataManager.sVistorOtherInfoDataModel.getBuzObjDetailObservable(getVistorOtherInfoDetailArg)
                .Observable()
                .subscribe(new Action1<VistorOtherInfoBean>() {
                    @Override
                    public void call(VistorOtherInfoBean VistorOtherInfoBean) {
                        // The listener is told before the attach check, so it receives results the
                        // view would miss.
                        if (mListener != null) {
                            mListener.onGetVistorOtherInfoDetailSucc(VistorOtherInfoBean);
                        }
                        if(!isViewAttached()){
                            return;
                        }
                        // The bean is stored only while a view is attached, because the view reads
                        // it back after showVistorOtherInfoDetailUi.
                        mVistorOtherInfoBean = VistorOtherInfoBean;
                        getView().showVistorOtherInfoDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        // Failures reach the listener under the same rule as successes: before the
                        // attach check.
                        if (mListener != null) {
                            mListener.onGetVistorOtherInfoDetailFail(error);
                        }
                        if(!isViewAttached()){
                            return;
                        }
                        // Unlike the creator presenter, a consumed common error still moves the
                        // view to the fail state.
                        if (ModelSourceExceptionUtils.dealCommonException(error, getView())) {
                            getView().showFailVistorOtherInfoDetailUi();
                            return;
                        }
                        // An empty result maps to the empty UI, not the fail UI.
                        if (error instanceof NoSuchElementException) {
                            getView().showEmptyVistorOtherInfoDetailUi();
                            return;
                        }
                        // The fail UI is shown before the error code is examined, so it stays even
                        // when the authority handler returns early.
                        getView().showFailVistorOtherInfoDetailUi();
                        if (error instanceof ErrorCodeException)
                        {
                                RequestStatus requestStatus = ((ErrorCodeException) error).getRequestStatus();
                                // The view must also implement UserBadAuthorityView, or this cast
                                // throws ClassCastException.
                                if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView)getView(),requestStatus)){
                                    return;
                                }
                                int code=requestStatus.getStateCode();
                                String message = requestStatus.getStateMsg();
                                showInfo(message);
                        }
                        else
                        {
                            // Errors that are not error codes get a generic toast, and the stack
                            // trace is printed.
                            showInfo(R.string.util_toast_failed_get_data);
                            error.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Cancels a pending load so that its callbacks do not touch the released view.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public VistorOtherInfoBean getVistorOtherInfoBean() {
        return mVistorOtherInfoBean;
    }


    /*************************************************************************************************************************************************************************************
     ->  VistorOtherInfo详情数据加载监听器开始
     *************************************************************************************************************************************************************************************/

    public interface OnVistorOtherInfoDetailListener {
        /**
         * Called with the loaded bean, whether or not a view is attached.
         */
        void onGetVistorOtherInfoDetailSucc(VistorOtherInfoBean mVistorOtherInfoBean);
        /**
         * Called with every load error before any view-side handling.
         */
        void onGetVistorOtherInfoDetailFail(Throwable error);
    }

    /**
     * Null means no listener, and both callbacks then skip it.
     */
    private OnVistorOtherInfoDetailListener mListener;

    /**
     * Returns this so the listener can be set in the same expression that creates the presenter.
     */
    public VistorOtherInfoDetailPresenter setListener(OnVistorOtherInfoDetailListener listener) {
        mListener = listener;
        return this;
    }

    /*************************************************************************************************************************************************************************************
     ->  VistorOtherInfo详情数据加载监听器结束
     *************************************************************************************************************************************************************************************/
}
