/*
 * Fetches the logged-in user's own CICCoin result and keeps it for the view to read through
 * getResultBean. updateCICCoinMine shows a loading state and, for each user emitted by the view's
 * login action, builds a new argument, asks the data model for that user's result, then stores it
 * and has the view redraw, or picks an empty or failure state on error. An optional listener hears
 * each success or failure before the attached-view check. A boolean chooses which ModelSource mode
 * the request uses.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.ciccoin.R;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.model.CICCoinDataManager;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.model.CICCoinServerInterface;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.model.bean.ResultBean;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.inter.CICCoinMineView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class CICCoinMinePresenter extends BasePresenter<CICCoinMineView> {

    /**
     * Starts as a placeholder bean rather than null, so getResultBean returns an object before any
     * load succeeds.
     */
    ResultBean mResultBean = new ResultBean("");

    private Subscription mSubscription;

    public void updateCICCoinMine() {
        // The no-argument form passes false, which selects ModelSource.MODE_N below.
        updateCICCoinMine(false);
    }

    /**
     * 更新查看信息
     */
    public void updateCICCoinMine(final boolean useCache) {
        if (!isViewAttached()) {
            return;
        }

        // The loading state is shown on every call, unlike the list screen, which shows it only on
        // the first load.
        getView().showLoadingCICCoinMineUi();

        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface user) {

                        // A new argument is built for each emitted user instead of reusing a
                        // field.
                        CICCoinServerInterface.GetMyCICCoinArg getMyCICCoinArg = new CICCoinServerInterface.GetMyCICCoinArg();

                        getMyCICCoinArg.setUser(user);

                        // useCache true selects ModelSource.MODE_MND and false selects MODE_N; for
                        // example updateCICCoinMine() passes false and so requests with MODE_N.
                        return CICCoinDataManager.sCICCoinDataModel.GetMyCICCoinObservable(getMyCICCoinArg, useCache ? ModelSource.MODE_MND : ModelSource.MODE_N);
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {

                        //如果存在监听器，则进行回调
                        if (mListener != null) {
                            // The listener is called before the view check so it receives the
                            // result even after the view has detached.
                            mListener.onGetCICCoinMineSucc(resultBean);
                        }

                        //没有绑定视图则退出
                        if (!isViewAttached()) {
                            return;
                        }

                        // The stored result is replaced only while a view is attached, before
                        // showCICCoinMineUi runs, so the view can read it through getResultBean.
                        mResultBean = resultBean;
                        getView().showCICCoinMineUi();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        //如果存在监听器，则进行回调
                        if (mListener != null) {
                            mListener.onGetCICCoinMineFail(throwable);
                        }

                        //没有绑定视图则退出
                        if (!isViewAttached()) {
                            return;
                        }

                        //ModelSource处理异常
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            // When the common helper returns true, the failure state is still
                            // shown before returning.
                            getView().showFailCICCoinMineUi();
                            return;
                        }


                        // A NoSuchElementException is treated as no data and shows the empty state
                        // without a message.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyCICCoinMineUi();
                        } else {
                            // The failure UI is shown first, so it stays visible even when the
                            // bad-authority helper below returns true.
                            getView().showFailCICCoinMineUi();

                            if (throwable instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                                // The view is cast to UserBadAuthorityView, so the attached
                                // CICCoinMineView must also implement it.
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                    return;
                                }

                                int stateCode = requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();

                                showInfo(stateMsg);

                            } else {
                                // Errors that are not ErrorCodeException show a generic data-load
                                // failure message and print the stack trace.
                                showInfo(R.string.util_toast_failed_get_data);  //获取数据失败
                                throwable.printStackTrace();
                            }

                        }
                    }
                });

    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing after the base detach stops a pending login step or fetch from calling
        // back.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public ResultBean getResultBean() {
        return mResultBean;
    }


    /**
     * 监听器相关
     */

    private OnCICCoinMineListener mListener;

    /**
     * Returns this for chaining; passing null turns callbacks off, since both callbacks check for
     * null.
     */
    public CICCoinMinePresenter setListener(OnCICCoinMineListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnCICCoinMineListener {
        void onGetCICCoinMineSucc(ResultBean resultBean);

        void onGetCICCoinMineFail(Throwable throwable);
    }


}
