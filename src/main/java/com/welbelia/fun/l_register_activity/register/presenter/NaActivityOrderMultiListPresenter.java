/*
 * Pages through the user's activity orders for a list view. All loaded rows are kept in the page
 * cache of the shared NaDataManager.sNaActivityOrderDataModel, not in this presenter.
 * reLoadFirstPage clears that cache and fetches page 1, and loadNextPage asks the cache for the
 * next page number. Both go through getSampleList8Page, which allows only one request in flight at
 * a time. The view reads rows back through getSampleBeanList, getSampleBean8Position and
 * getSampleBeanListCount, and because the cache lives in the shared model it outlives this
 * presenter until clearCache or a reload destroys it.
 */
package com.welbelia.fun.l_register_activity.register.presenter;

import com.welbelia.fun.l_register_activity.ActivityRegisterModule;
import com.welbelia.fun.l_register_activity.R;
import com.welbelia.fun.l_register_activity.register.model.NaActivityOrderDataModel;
import com.welbelia.fun.l_register_activity.register.model.NaDataManager;
import com.welbelia.fun.l_register_activity.register.model.NaServerInterface;
import com.welbelia.fun.l_register_activity.register.model.bean.NaOrderListBean;
import com.welbelia.fun.l_register_activity.register.view.inter.NaActivityOrderMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 *
 *
 *  activity 折子列表
 *
 */

public class NaActivityOrderMultiListPresenter extends BasePresenter<NaActivityOrderMultiListView> {

    /**
     * The request in flight, if any. getSampleList8Page refuses to start another while this one is
     * still subscribed, and reLoadFirstPage cancels it so that a reload is not blocked.
     */
    private Subscription mSubscription;

    /**
     * 缓存为空时 重新加载第一页
     */
    public void checkRefresh() {
        // A request that is still running leaves the cache alone, so no reload is started.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        // Only an empty cache triggers a reload; a filled cache is shown as it is.
        if (NaDataManager.sNaActivityOrderDataModel.getSampleMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }


    /**
     * 样板id
     */
    private String mSampleId;

    public NaActivityOrderMultiListPresenter(String sampleId) {
        mSampleId = sampleId;
    }

    public void reLoadFirstPage() {
        // Cancelling first is needed because getSampleList8Page returns early while a request is
        // running; without it, a reload during a page load would be dropped after the cache had
        // already been destroyed.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // The cache is destroyed before showSampleListUi, so the view redraws from an empty list
        // before page 1 arrives.
        NaDataManager.sNaActivityOrderDataModel.destroyBuzObjMultiCache();
        getView().showSampleListUi();
        loadFirstPage();
    }

    private void loadFirstPage() {
        getSampleList8Page(1);
    }

    public void loadNextPage() {
        NaActivityOrderDataModel.SampleMultiPageBuzObjCache pageCacheBean = NaDataManager.sNaActivityOrderDataModel.getSampleMultiPageCache();
        // Once the cache reports the end, later calls make no request.
        if (pageCacheBean.isReachEnd()) {
            return;
        }
        int nextPagination = pageCacheBean.getNextPagination();
        getSampleList8Page(nextPagination);
    }


    /**
     * 按照页面获取 订单列表
     *
     * @param page
     */
    public void getSampleList8Page(int page) {
        if (!isViewAttached()) {
            return;
        }

        // Repeated calls while a page is loading are ignored instead of stacking requests.
        if (mSubscription != null && !mSubscription.isUnsubscribed()
                ) {
            return;
        }

        String token = "";
        try {
            token = ActivityRegisterModule.getInstance().getUserLoginBean().getUserToken();
        } catch (Exception e) {
            e.printStackTrace();
        }


        /**
         * 订单列表 参数
         */
        NaServerInterface.GetOrdersListArg argEntity = new NaServerInterface.GetOrdersListArg( token);


        // Read before the request, so the first loading flag tells the view whether any rows were
        // already cached.
        boolean isEmpty = NaDataManager.sNaActivityOrderDataModel.getSampleMultiPageCache().isEmpty();


        getView().showLoadingSampleListUi(isEmpty, true, false);

        Observable<List<NaOrderListBean>> observable = NaDataManager.sNaActivityOrderDataModel.getBuzObjMultiListObservable(page, argEntity).Observable();
        mSubscription = observable
                .subscribe(new Action1<List<NaOrderListBean>>() {
                    @Override
                    public void call(List<NaOrderListBean> buzObjEntities) {
                        // The list passed in here is not used; the view reads rows from the
                        // model's page cache.
                        if (!isViewAttached()) {
                            return;
                        }

                        // Clears the loading state with all three flags false, then redraws the
                        // list from the cache.
                        getView().showLoadingSampleListUi(false, false, false);
                        getView().showSampleListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }

                        /**
                         * 异常
                         */
                        boolean isDealException = ModelSourceExceptionUtils.dealCommonException(throwable, getView());
                        // The shared handler gets the first chance; a handled error clears the
                        // loading state and shows only the failure UI.
                        if (isDealException) {
                            getView().showLoadingSampleListUi(false, false, false);
                            getView().showFailSampleListUi();
                            return;
                        }


                        NaActivityOrderDataModel.SampleMultiPageBuzObjCache pageMultiCache = NaDataManager.sNaActivityOrderDataModel.getSampleMultiPageCache();
                        /**
                         * 结果为空
                         */
                        if (throwable instanceof NoSuchElementException) {


                            getView().showLoadingSampleListUi( false, false,true);

                            if (pageMultiCache.isEmpty()) {
                                getView().showEmptySampleListUi();
                            }

                            return;
                        }

                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException exception = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = exception.getRequestStatus();
                            int errorCode = requestStatus.getStateCode();
                            String errorMessage = requestStatus.getStateMsg();

                            /**
                             * 无数据 也统一过来 数据无数据 按照以下场景处理
                             */
                            switch (errorCode) {
                                // Code 2003 takes the same path as an empty result. For example,
                                // page 3 answering 2003 with pages 1 and 2 cached sets the third
                                // flag true and leaves those rows visible.
                                case 2003:

                                    getView().showLoadingSampleListUi( false, false,true);
                                    if (pageMultiCache.isEmpty()) {
                                        getView().showEmptySampleListUi();
                                    }

                                    break;
                                // Any other server code clears the loading state, shows the
                                // failure UI and shows the server's state message.
                                default:
                                    getView().showLoadingSampleListUi(false, false, false);
                                    getView().showFailSampleListUi();
                                    showInfo(errorMessage);
                                    break;
                            }

                            return;
                        }



                        // Errors that are not handled by the shared handler, not an empty result
                        // and not a server code show the failure UI with the generic
                        // failed-to-get-data string.
                        getView().showLoadingSampleListUi(false, false, false);
                        getView().showFailSampleListUi();
                        /**
                         * 优先 交给 异常的catch逻辑
                         *
                         * 获取数据本身有错误 已经充分
                         * 一步到位展示 信息即可
                         */
                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                });
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels the request in flight; the page cache in the shared model is kept.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }


    public List<NaOrderListBean> getSampleBeanList() {
        // Rows come straight from the shared cache, so they include every page loaded since the
        // last reload or clearCache.
        return NaDataManager.sNaActivityOrderDataModel.getSampleMultiPageCache().getPageBuzObjList();
    }

    public NaOrderListBean getSampleBean8Position(int position) {
        return NaDataManager.sNaActivityOrderDataModel.getSampleMultiPageCache().getPageBuzObj8Position(position);
    }

    public void selectSample(int position) {
        NaOrderListBean pageBuzObj8Position = this.getSampleBean8Position(position);
        // A null from the cache for this position makes the selection do nothing.
        if (pageBuzObj8Position == null) {
            return;
        }
        getView().showSelectedSampleUiAction(pageBuzObj8Position);
    }

    public int getSampleBeanListCount() {
        return NaDataManager.sNaActivityOrderDataModel.getSampleMultiPageCache().getPageBuzObjListSize();
    }

    public void clearCache() {
        // Destroys the shared cache without cancelling a request or updating the view;
        // checkRefresh will then reload page 1 when no request is running.
        NaDataManager.sNaActivityOrderDataModel.destroyBuzObjMultiCache();
    }


}
