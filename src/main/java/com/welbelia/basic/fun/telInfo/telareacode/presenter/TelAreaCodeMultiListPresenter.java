/*
 * Loads a paged list of tel area codes for one status id through TelAreaCodeDataModel and moves a
 * TelAreaCodeMultiListView through loading, list, empty and failure states. checkRefresh and
 * reLoadFirstPage start from page 1, and loadNextPage asks the model's page cache for the next
 * page number; both paths end in getTelAreaCodeList8Page. A single Subscription field acts as the
 * busy flag: while it is live, new load requests return at once. The list accessors and
 * selectTelAreaCode read items from the model's page cache, which clearCache and reLoadFirstPage
 * empty.
 */
package com.welbelia.basic.fun.telInfo.telareacode.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.fun.telInfo.telareacode.model.TelAreaCodeDataModel;
import com.welbelia.basic.fun.telInfo.telareacode.model.TelAreaCodeServerInterface;
import com.welbelia.basic.fun.telInfo.telareacode.model.bean.TelAreaCodeBean;
import com.welbelia.basic.fun.telInfo.telareacode.view.inter.TelAreaCodeMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

@SuppressWarnings("unused")
public class TelAreaCodeMultiListPresenter extends BasePresenter<TelAreaCodeMultiListView> {

    /**
     * Status id copied into every GetTelAreaCodeMultiListArg, so every page this presenter
     * requests uses the same status.
     */
    private String mTelAreaCodeStatusId;

    private TelAreaCodeDataModel mTelAreaCodeDataModel;

    /**
     * The current load request. When it is non-null and still subscribed, a page is in flight, and
     * checkRefresh, reLoadFirstPage and getTelAreaCodeList8Page return without doing anything.
     */
    private Subscription mSubscription;



    public TelAreaCodeMultiListPresenter(String telAreaCodeStatusId) {
        super();
        mTelAreaCodeStatusId = telAreaCodeStatusId;
        mTelAreaCodeDataModel = new TelAreaCodeDataModel();
    }

    /**
     * Reloads only when no request is running and the page cache is empty; a filled cache is kept
     * as it is.
     */
    public void checkRefresh() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        // 1、看看有没有人数据
        TelAreaCodeDataModel.TelAreaCodeMultiPageBuzObjCache telAreaCodeMultiPageCache = getTelAreaCodeDataModel().getTelAreaCodeMultiPageCache();
        if (telAreaCodeMultiPageCache.isEmpty()) { // 2、没数据,需要重新加载了
            reLoadFirstPage();
        }
    }

    @SuppressWarnings("WeakerAccess")
    public void reLoadFirstPage() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        // The cache is emptied before loading so that getTelAreaCodeList8Page sees an empty cache
        // and treats the request as a first page; reversing the order would pass false as the
        // first loading flag.
        getTelAreaCodeDataModel().destroyBuzObjMultiCache(); // 清空Cache的全部TelAreaCode List
        getView().showTelAreaCodeListUi();
        loadFirstPage();
    }

    private TelAreaCodeDataModel getTelAreaCodeDataModel() {
        return mTelAreaCodeDataModel;
    }



    private void loadFirstPage() {
        getTelAreaCodeList8Page(1);
    }



    /**
     * Stops once the cache reports its end. Otherwise the page number comes from the cache, and
     * the in-flight check is left to getTelAreaCodeList8Page.
     */
    public void loadNextPage() {
        TelAreaCodeDataModel.TelAreaCodeMultiPageBuzObjCache telAreaCodeMultiPageBuzObjCache = getTelAreaCodeDataModel().getTelAreaCodeMultiPageCache();
        if (telAreaCodeMultiPageBuzObjCache.isReachEnd()) {
            return; // 没必要继续加载了
        }
        int nextPageNum = telAreaCodeMultiPageBuzObjCache.getNextPagination();
        getTelAreaCodeList8Page(nextPageNum);
    }



    public void getTelAreaCodeList8Page(int pageNum) {
        if (! isViewAttached()) return;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        // First-page state is decided by whether the cache is empty, not by pageNum. A request for
        // page 1 while the cache still holds items therefore passes false.
        boolean isFirstPage = getTelAreaCodeDataModel().getTelAreaCodeMultiPageCache().isEmpty();
        // 显示加载ui
        getView().showLoadingTelAreaCodeListUi(isFirstPage, true, false);

        TelAreaCodeServerInterface.GetTelAreaCodeMultiListArg arg = new TelAreaCodeServerInterface.GetTelAreaCodeMultiListArg(mTelAreaCodeStatusId);
        mSubscription = getTelAreaCodeDataModel()
                .getBuzObjMultiListObservable(pageNum, arg)
                .setDefaultCreator(new Func1<MutiPageRequester, Observable<List<TelAreaCodeBean>>>() {
                    @Override public Observable<List<TelAreaCodeBean>> call(MutiPageRequester requester) {
                        List<TelAreaCodeBean> dataList = new ArrayList<>();
                        for (int i = 0; i < 20; i++) {
                            dataList.add(new TelAreaCodeBean("" + i, "TelAreaCode " + i));
                        }
                        return Observable.just(dataList);
                    }
                }, new Func1<List<TelAreaCodeBean>, String>() {
                    @Override public String call(List<TelAreaCodeBean> resultList) {
                        return new Gson().toJson(resultList);
                    }
                })
                .setMode(ModelSource.MODE_MC)
                .Observable().subscribe(new Action1<List<TelAreaCodeBean>>() {
                    // Success only redraws the view; the items are read through the cache
                    // accessors below.
                    @Override public void call(List<TelAreaCodeBean> telAreaCodeResultBeans) {
                        if (! isViewAttached()) return;
                        getView().showLoadingTelAreaCodeListUi(false, false, false);
                        getView().showTelAreaCodeListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        if (! isViewAttached()) return;
                        // 这里先处理通用错误
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showLoadingTelAreaCodeListUi(false, false, false);
                            getView().showFailTelAreaCodeListUi();
                            return;
                        }
                        TelAreaCodeDataModel.TelAreaCodeMultiPageBuzObjCache telAreaCodeMultiPageCache = getTelAreaCodeDataModel().getTelAreaCodeMultiPageCache();
                        if (throwable instanceof NoSuchElementException) {// 后台无更多数据
                            // End of data passes true as the third loading flag. The empty view is
                            // shown only when the cache holds nothing, so running out after
                            // earlier pages leaves it unshown.
                            getView().showLoadingTelAreaCodeListUi(false, false, true);
                            if (telAreaCodeMultiPageCache.isEmpty()) {
                                getView().showEmptyTelAreaCodeListUi();
                            }
                            return;
                        }
                        if (throwable instanceof ErrorCodeException) { // 错误码错误
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // The view must also implement UserBadAuthorityView for this cast. If
                            // the helper handles the status, nothing else is shown.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            // State code 2003 takes the same path as NoSuchElementException; any
                            // other code shows the failure view and the server's message.
                            if (stateCode ==  2003) {
                                getView().showLoadingTelAreaCodeListUi(false, false, true);
                                if (telAreaCodeMultiPageCache.isEmpty()) {
                                    getView().showEmptyTelAreaCodeListUi();
                                }
                                return;
                            }
                            getView().showLoadingTelAreaCodeListUi(false, false, false);
                            getView().showFailTelAreaCodeListUi();
                            showInfo(stateMsg);
                            return;
                        }
                        // Any other throwable shows the failure view and a generic
                        // failed-to-get-data toast, and is logged.
                        getView().showLoadingTelAreaCodeListUi(false, false, false);
                        getView().showFailTelAreaCodeListUi();
                        showInfo(com.welbelia.basic.fun.R.string.util_toast_failed_get_data);
                        L.e(throwable);
                    }
                });




    }








    /**
     * Unsubscribing stops callbacks from reaching a detached view. It also clears the busy flag,
     * so a later load can start.
     */
    @Override public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
    }




    public List<TelAreaCodeBean> getTelAreaCodeBeanList() {
        return getTelAreaCodeDataModel().getTelAreaCodeMultiPageCache().getPageBuzObjList();
    }

    public TelAreaCodeBean getTelAreaCodeBean8Position(int position) {
        return getTelAreaCodeDataModel().getTelAreaCodeMultiPageCache().getPageBuzObj8Position(position);
    }

    /**
     * Does nothing when the cache returns null for the position.
     */
    public void selectTelAreaCode(int position) {
        TelAreaCodeBean telAreaCodeBean = getTelAreaCodeBean8Position(position);
        if (telAreaCodeBean == null) {
            return;
        }
        // ui 做出选择后事件
        getView().showSelectedTelAreaCodeUiAction(telAreaCodeBean);
    }

    public int getTelAreaCodeListSize() {
        return getTelAreaCodeDataModel().getTelAreaCodeMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * Empties the cache without loading, so the next checkRefresh finds it empty and reloads page
     * 1.
     */
    public void clearCache() {
        getTelAreaCodeDataModel().destroyBuzObjMultiCache();
    }

}
