/*
 * Loads one CICCoin's details by the id given at construction and keeps the loaded bean for the
 * view to read through getCICCoinBean. updateCICCoinDetail shows a loading state, requests the
 * detail from the data model, then on success stores the bean and asks the view to redraw, or on
 * error picks an empty or failure state and a message. An optional listener set through
 * setListener hears each success or failure before the attached-view check, so it is told even
 * when no view is attached.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.ciccoin.R;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.model.CICCoinDataManager;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.model.CICCoinServerInterface;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.model.bean.CICCoinBean;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.inter.CICCoinDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class CICCoinDetailPresenter extends BasePresenter<CICCoinDetailView> {

    private String mCICCoinId;
    /**
     * Null until the first successful load; it is only set while a view is attached.
     */
    CICCoinBean mCICCoinBean;
    private Subscription mSubscription;

    public CICCoinDetailPresenter(String cICCoinId) {
        mCICCoinId = cICCoinId;
    }

    /**
     * 更新查看信息
     */
    public void updateCICCoinDetail() {
        if (!isViewAttached()) {
            return;
        }

        getView().showLoadingCICCoinDetailUi();

        // A fresh argument is built on each call from the stored id.
        CICCoinServerInterface.GetCICCoinDetailArg getCICCoinDetailArg = new CICCoinServerInterface.GetCICCoinDetailArg(mCICCoinId);

        mSubscription = CICCoinDataManager.sCICCoinDataModel.getBuzObjDetailObservable(getCICCoinDetailArg).Observable().subscribe(
                new Action1<CICCoinBean>() {
            @Override
            public void call(CICCoinBean buzObjBean) {

                //如果存在监听器，则进行回调
                if(mListener != null){
                    // The listener is called before the view check so it gets the bean even after
                    // the view has detached.
                    mListener.onGetCICCoinDetailSucc(buzObjBean);
                }

                //没有绑定视图则退出
                if (!isViewAttached()) {
                    return;
                }

                // Stored before showCICCoinDetailUi so the bean is available through
                // getCICCoinBean when the view redraws.
                mCICCoinBean = buzObjBean;
                getView().showCICCoinDetailUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

                //如果存在监听器，则进行回调
                if(mListener != null){
                    mListener.onGetCICCoinDetailFail(throwable);
                }

                //没有绑定视图则退出
                if (!isViewAttached()) {
                    return;
                }

                //ModelSource处理异常
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    // Even when the common helper returns true, the screen is moved to the failure
                    // state before returning.
                    getView().showFailCICCoinDetailUi();
                    return;
                }

                // A NoSuchElementException is treated as no data: the empty state is shown without
                // a message.
                if (throwable instanceof NoSuchElementException) {
                    getView().showEmptyCICCoinDetailUi();
                } else {
                    getView().showFailCICCoinDetailUi();

                    if (throwable instanceof ErrorCodeException) {
                        RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                        // The view is cast to UserBadAuthorityView, so the attached detail view
                        // must implement it; when the helper returns true the failure UI is
                        // already showing and no message follows.
                        if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)){
                            return;
                        }

                        int stateCode = requestStatus.getStateCode();
                        String stateMsg = requestStatus.getStateMsg();

                        showInfo(stateMsg);

                    } else {
                        // Any other error gets a generic data-load failure message plus a printed
                        // stack trace.
                        showInfo(R.string.util_toast_failed_get_data);    // 获取数据失败
                        throwable.printStackTrace();
                    }


                }
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing after the base detach keeps a pending request from calling back.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public CICCoinBean getCICCoinBean(){
        return mCICCoinBean;
    }



    /**
     * 监听器相关
     */

    private OnCICCoinDetailListener mListener;

    /**
     * Returns this so the call can be chained after the constructor; passing null turns callbacks
     * off, since both callbacks check for null.
     */
    public CICCoinDetailPresenter setListener(OnCICCoinDetailListener listener) {
        mListener = listener;
        return this;

    }

    public interface OnCICCoinDetailListener{
        void onGetCICCoinDetailSucc(CICCoinBean mCICCoinBean);
        void onGetCICCoinDetailFail(Throwable throwable);
    }
}
