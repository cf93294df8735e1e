/*
 * Loads a paged list for one status id and tells the attached view which list state to show. Pages
 * are kept in the multi-page cache of a data model that this presenter creates for itself.
 * checkRefresh and reLoadFirstPage start from page 1, and loadNextPage asks the cache for the next
 * page; all three end in getCICCoinList8Page. That method waits for a user from the view's login
 * observable, then requests the page. The single Subscription field is an in-flight guard: while
 * it is live, each load entry point returns, and detachView cancels it.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.model.CICCoinDataModel;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.model.CICCoinServerInterface;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.model.bean.CICCoinBean;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.inter.CICCoinMultiListView;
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

public class CICCoinMultiListPresenter extends BasePresenter<CICCoinMultiListView> {

    /**
     * The current page request; while it is non-null and still subscribed, checkRefresh,
     * reLoadFirstPage and getCICCoinList8Page all return without starting another load.
     */
    private Subscription mSubscription;

    private CICCoinDataModel mCICCoinDataModel;
    private String mCICCoinStatusId; // 状态id

    public CICCoinMultiListPresenter(String cICCoinStatusId) {
        mCICCoinStatusId = cICCoinStatusId;
        // Because the model is created here, its page cache lasts as long as this presenter, and
        // clearCache or reLoadFirstPage affect only this instance.
        mCICCoinDataModel = new CICCoinDataModel(); // 注意这里一个 Presenter 对应一个 Model!!
    }

    /**
     * UI 主动需要检查
     */
    public void checkRefresh() {
        // 避免 Block 时的重复处理检测
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        /* 确实首次 */
        if (getCICCoinDataModel().getCICCoinMultiPageCache().isEmpty()) {
            // Only an empty cache triggers a load, so pages already loaded are kept;
            // reLoadFirstPage clears the cache before requesting page 1, so the request is treated
            // as a first-page load.
            reLoadFirstPage();
        }
    }

    /**
     * 外部主动刷新到首页
     */
    public void reLoadFirstPage() {
        // 避免 Block 时的重复处理检测
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            // A reload asked for while a load is running is dropped, not queued.
            return;
        }

        // 1 清除以前的数据
        getCICCoinDataModel().destroyBuzObjMultiCache();

        // 2 提醒UI首页重新加载
        getView().showCICCoinListUi();

        // 3 加载第一页
        loadFirstPage();
    }

    private CICCoinDataModel getCICCoinDataModel() {
        return mCICCoinDataModel;
    }

    private void loadFirstPage() {
        // Page numbering starts at 1.
        getCICCoinList8Page(1);
    }

    public void loadNextPage() {
        CICCoinDataModel.CICCoinMultiPageBuzObjCache cICCoinMultiPageBuzCache = getCICCoinDataModel().getCICCoinMultiPageCache();
        // No request is made while the cache reports that the end was reached.
        if (cICCoinMultiPageBuzCache.isReachEnd()) {
            return;
        }

        // The next page number comes from the cache, so this presenter keeps no page counter of
        // its own.
        getCICCoinList8Page(cICCoinMultiPageBuzCache.getNextPagination());
    }

    /**
     * CICCoin 列表 页
     */
    public void getCICCoinList8Page(final int page) {
        // Every step below uses getView(), so nothing is done without an attached view.
        if (!isViewAttached()) {
            return;
        }

        // 检测重复
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        // 0 显示进度
        {
            // The cache is read before the request, so an empty cache shows the first-page loading
            // state; for example, with two pages cached, loading page 3 passes false.
            boolean isFirstPage = getCICCoinDataModel().getCICCoinMultiPageCache().isEmpty();
            getView().showLoadingCICCoinListUi(isFirstPage, true, false);
        }

        // 1 请求获取数据
        final CICCoinServerInterface.GetCICCoinMultiListArg arg = new CICCoinServerInterface.GetCICCoinMultiListArg(mCICCoinStatusId); // 请求参数
        // The page request starts only after the login observable emits a user, and that user is
        // set on the argument inside flatMap before the model is called.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<CICCoinBean>>>() {
                    @Override
                    public Observable<List<CICCoinBean>> call(UserInterface user) {

                        arg.setUser(user);

                        // The emitted list is not used in onNext; the view reads items back
                        // through getCICCoinBeanList and the other getters, which read the model's
                        // cache.
                        return getCICCoinDataModel().getBuzObjMultiListObservable(page, arg).Observable();
                    }
                })
                // 2 处理 UI
                .subscribe(new Action1<List<CICCoinBean>>() {
                    @Override
                    public void call(List<CICCoinBean> objPage8List) {
                        // The callback can arrive after the view detached, so the view is checked
                        // before it is used.
                        if (!isViewAttached()) {
                            return;
                        }

                        getView().showLoadingCICCoinListUi(false, false, false);
                        getView().showCICCoinListUi();
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }

                        //错误信息处理
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            // Errors consumed by the shared handler still need the loading state
                            // cleared and the fail state shown.
                            getView().showLoadingCICCoinListUi(false, false, false);
                            getView().showFailCICCoinListUi();
                            return;
                        }

                        CICCoinDataModel.CICCoinMultiPageBuzObjCache cICCoinMultiPageBuzCache = getCICCoinDataModel().getCICCoinMultiPageCache();

                        /*-客户端request之前数据判断-----------------------------------------------------------------------------*/
                        if (throwable instanceof NoSuchElementException) {
                            // NoSuchElementException counts as end of data, not failure: the third
                            // flag marks all data as loaded, and if nothing was ever cached the
                            // empty state is shown instead.
                            getView().showLoadingCICCoinListUi(false, false, true); // 提示 已加载全部数据
                            if (cICCoinMultiPageBuzCache.isEmpty()) {
                                getView().showEmptyCICCoinListUi();
                            }
                            return;
                        }

                        /*-服务器response返回处理------------------------------------------------------------------------------*/
                        if (throwable instanceof ErrorCodeException) { // 服务器返回的错误提示
                            RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();

                            // 尝试各种权限申请需要的处理
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), status)) {
                                return;
                            }

                            // 数据处理中...
                            int errorCode = status.getStateCode(); // 获取错误码
                            String errorMessage = status.getStateMsg(); // 服务器的错误信息
                            switch (errorCode) {
                                // Status 2003 takes the same path as NoSuchElementException, so
                                // both end-of-data signals give the same UI.
                                case 2003: { // 到达网络数据库底部

                                    getView().showLoadingCICCoinListUi(false, false, true); // 提示 已加载全部数据
                                    if (cICCoinMultiPageBuzCache.isEmpty()) {
                                        getView().showEmptyCICCoinListUi();
                                    }
                                    break;
                                }
                                default: { // 剩下的还是按错误内容处理

                                    getView().showLoadingCICCoinListUi(false, false, false);
                                    getView().showFailCICCoinListUi();
                                    // Other server codes show the fail state plus the server's own
                                    // message.
                                    showInfo(errorMessage);

                                }
                            }
                            return;
                        }

                        /*-客户端未知错误------------------------------------------------------------------------------*/
                        getView().showLoadingCICCoinListUi(false, false, false);
                        getView().showFailCICCoinListUi();
                        // Any other throwable gets a generic failure text from resources, and its
                        // stack trace is printed.
                        showInfo(com.welbelia.fun.ciccoin.R.string.util_toast_failed_get_data);

                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            // Unsubscribing stops callbacks once the view is gone and also releases the in-flight
            // guard, so a reattached view can load again.
            mSubscription.unsubscribe();
        }
    }


    public List<CICCoinBean> getCICCoinBeanList() {
        return getCICCoinDataModel().getCICCoinMultiPageCache().getPageBuzObjList();
    }

    public CICCoinBean getCICCoinBean8Position(int position) {
        return getCICCoinDataModel().getCICCoinMultiPageCache().getPageBuzObj8Position(position);
    }

    public void selectCICCoin(int position) {
        CICCoinBean cICCoinBean = getCICCoinBean8Position(position);
        // When the cache gives null for the position, the view is not told of any selection.
        if (cICCoinBean == null) {
            return;
        }

        getView().showSelectedCICCoinUiAction(cICCoinBean);
    }

    public int getCICCoinListSize() {
        return getCICCoinDataModel().getCICCoinMultiPageCache().getPageBuzObjListSize();
    }

    public void clearCache() {
        // Only the cache is emptied; the view and any running request are left as they are.
        getCICCoinDataModel().destroyBuzObjMultiCache();
    }
}
