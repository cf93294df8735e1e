/*
 * Loads the list of CICCoins for the logged-in user and serves it to the view by position. For
 * each user emitted by the view's login action, updateCICCoinList puts that user into a reused
 * list argument, fetches the list, then stores it and asks the view to show it, or picks an empty
 * or failure state on error. The position-based helpers read the stored list, so they need a
 * successful load first; before that the list is null.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.ciccoin.R;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.model.CICCoinDataManager;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.model.CICCoinServerInterface;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.model.bean.CICCoinBean;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.inter.CICCoinListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class CICCoinListPresenter extends BasePresenter<CICCoinListView> {

    /**
     * Created once and reused; each load overwrites its user with the one emitted by the login
     * action.
     */
    private CICCoinServerInterface.GetCICCoinListArg mGetBuzObjListArg = new CICCoinServerInterface.GetCICCoinListArg();

    /**
     * Null until the first successful load; its being null also decides whether the loading state
     * is shown.
     */
    List<CICCoinBean> mCICCoinBeanList;

    private Subscription mSubscription;

    /**
     * 更新查看信息
     */
    public void updateCICCoinList(){
        if (!isViewAttached()) {
            return;
        }

        // The loading state appears only on the first load; on a refresh the current list stays on
        // screen until the new one arrives.
        if(mCICCoinBeanList == null){
            getView().showLoadingCICCoinListUi();
        }

        // The list request starts only after the view's login action emits a user, and the stored
        // subscription covers both the login step and the fetch.
        mSubscription = getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<List<CICCoinBean>>>() {
            @Override
            public Observable<List<CICCoinBean>> call(UserInterface user) {
                mGetBuzObjListArg.setUser(user);
                return CICCoinDataManager.sCICCoinDataModel.getBuzObjListObservable(mGetBuzObjListArg).Observable();
            }
        }).subscribe(new Action1<List<CICCoinBean>>() {
            @Override
            public void call(List<CICCoinBean> list) {
                //没有绑定视图则退出
                if (!isViewAttached()) {
                    return;
                }

                // The list is replaced only while a view is attached, so a result that arrives
                // after detach is dropped.
                mCICCoinBeanList = list;
                getView().showCICCoinListUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                //没有绑定视图则退出
                if (!isViewAttached()) {
                    return;
                }

                //ModelSource处理异常
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    // When the common helper returns true, the failure state is still shown before
                    // returning.
                    getView().showFailCICCoinListUi();
                    return;
                }


                if (throwable instanceof NoSuchElementException) {
                    getView().showEmptyCICCoinListUi();
                } else {

                    if (throwable instanceof ErrorCodeException) {
                        RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                        // The view must also implement UserBadAuthorityView; when the helper
                        // returns true this branch returns without showing the failure state.
                        if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)){
                            return;
                        }

                        int stateCode = requestStatus.getStateCode();
                        String stateMsg = requestStatus.getStateMsg();

                        //啥也没获取到显示为空布局
                        if(stateCode == 2003){
                            getView().showEmptyCICCoinListUi();
                            return;
                        }else {
                            showInfo(stateMsg);

                            getView().showFailCICCoinListUi();
                        }


                    } else {
                        // Errors that are not ErrorCodeException show a generic failure message
                        // and the failure state, and print the stack trace.
                        showInfo(R.string.util_toast_failed_get_data);    // 获取数据失败
                        getView().showFailCICCoinListUi();
                        throwable.printStackTrace();
                    }
                }
            }
        });

    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing stops both a pending login step and a pending fetch from calling back into
        // a detached view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    //----------------------------------------------------------------------------------------------

    public List<CICCoinBean> getCICCoinBeanList(){
        return mCICCoinBeanList;
    }

    /**
     * Throws NullPointerException before the first load and IndexOutOfBoundsException when
     * position is outside 0 to size minus 1.
     */
    public CICCoinBean getCICCoinBean8Position(int position){
        return mCICCoinBeanList.get(position);
    }

    /**
     * Looks the bean up by position and hands it to the view, so it needs both a loaded list and
     * an attached view.
     */
    public void selectCICCoin(int position){
        CICCoinBean cicCoinBean8Position = getCICCoinBean8Position(position);
        getView().showSelectedCICCoinUiAction(cicCoinBean8Position);
    }

    public int getCICCoinListSize(){
        // Throws NullPointerException until a list has loaded.
        return mCICCoinBeanList.size();
    }
}
