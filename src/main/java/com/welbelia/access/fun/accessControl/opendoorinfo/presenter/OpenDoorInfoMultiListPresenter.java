/*
 * Drives a paged list of open-door info entries: it loads page 1 when the list is refreshed or
 * first shown, appends later pages on demand, and turns each result or error into list, loading,
 * empty or failure states on the view. Item data lives in the page cache of an
 * OpenDoorInfoDataModel owned by this presenter, which reads it for size, items and selection and
 * clears it on reload, but never adds pages to it itself. A single Subscription field keeps
 * requests from overlapping: each load entry point returns early while one is still active, and
 * detachView cancels it.
 */
package com.welbelia.access.fun.accessControl.opendoorinfo.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access.R;
import com.welbelia.access.fun.accessControl.opendoorinfo.model.OpenDoorInfoDataModel;
import com.welbelia.access.fun.accessControl.opendoorinfo.model.OpenDoorInfoServerInterface;
import com.welbelia.access.fun.accessControl.opendoorinfo.model.bean.OpenDoorInfoBean;
import com.welbelia.access.fun.accessControl.opendoorinfo.view.inter.OpenDoorInfoMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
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

public class OpenDoorInfoMultiListPresenter extends BasePresenter<OpenDoorInfoMultiListView> {

    /**
     * Status id copied into the argument of every list request, so one presenter only ever lists
     * one status.
     */
    private String mOpenDoorInfoStatusId;
    /**
     * The current list request; while it is non-null and still subscribed, a load is pending and
     * new loads are ignored.
     */
    private Subscription mSubscription;

    public OpenDoorInfoMultiListPresenter(String openDoorInfoStatusId) {
        this.mOpenDoorInfoStatusId = openDoorInfoStatusId;

        // The model and its page cache are created per presenter, so cached pages last as long as
        // this presenter does.
        mOpenDoorInfoDataModel = new OpenDoorInfoDataModel();
    }

    // load

    public void checkRefresh() {
        // 原 请求 未返回
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            // A request is still in flight, so nothing is reloaded and its result will update the
            // view.
            return;
        }

        // Loads only when nothing is cached, so returning to the screen keeps pages that were
        // already loaded.
        if (getOpenDoorInfoDataModel().getOpenDoorInfoMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }

    /**
     * The cache is cleared before the list UI is redrawn, so the view reads a size of 0 instead of
     * stale items, then page 1 is requested.
     */
    public void reLoadFirstPage() {
        // 原 请求 未返回
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        // 重置 缓存
        getOpenDoorInfoDataModel().destroyBuzObjMultiCache();

        // 重制ui
        getView().showOpenDoorInfoListUi();

        // 重新加载首页
        this.loadFirstPage();
    }


    // 数据缓存
    // data cache
    private OpenDoorInfoDataModel getOpenDoorInfoDataModel() {
        return mOpenDoorInfoDataModel;
    }

    private OpenDoorInfoDataModel mOpenDoorInfoDataModel;

    // 加载数据
    private void loadFirstPage() {
        // Page numbering starts at 1, and loadNextPage takes later numbers from the cache.
        final int page = 1;

        this.getOpenDoorInfoList8Page(page);
    }

    public void loadNextPage() {
        // 添加分页操作
        final OpenDoorInfoDataModel.OpenDoorInfoMultiPageBuzObjCache openDoorInfoMultiPageCache = getOpenDoorInfoDataModel().getOpenDoorInfoMultiPageCache();

        // Once the cache reports the end, further scroll triggers send no request.
        if (openDoorInfoMultiPageCache.isReachEnd()) return;

        final int page = openDoorInfoMultiPageCache.getNextPagination();

        this.getOpenDoorInfoList8Page(page);
    }

    public void getOpenDoorInfoList8Page(final int page) {
        // Returns without an attached view because the very next steps call getView().
        if (!this.isViewAttached()) return;

        // 原 请求 未返回
        if (mSubscription != null && !mSubscription.isUnsubscribed()) return;

        // 如果是首页 显示 进度条
        final boolean isFristPage = (getOpenDoorInfoDataModel().getOpenDoorInfoMultiPageCache().isEmpty());
        // The first flag comes from the cache: right after reLoadFirstPage it is empty, so the
        // flag is true; with 20 items cached, it is false.
        getView().showLoadingOpenDoorInfoListUi(isFristPage, true, false);

        final OpenDoorInfoServerInterface.GetOpenDoorInfoMultiListArg arg = new OpenDoorInfoServerInterface.GetOpenDoorInfoMultiListArg(mOpenDoorInfoStatusId);

        // The default creator supplies an empty list and a Gson function that turns a list into a
        // JSON string for the model source.
        mSubscription = getOpenDoorInfoDataModel().getBuzObjMultiListObservable(page, arg)
                .setDefaultCreator(new Func1<MutiPageRequester, Observable<List<OpenDoorInfoBean>>>() {
                    @Override
                    public Observable<List<OpenDoorInfoBean>> call(MutiPageRequester mutiPageRequester) {
                        final List<OpenDoorInfoBean> defulatData = new ArrayList<OpenDoorInfoBean>();

                        return Observable.just(defulatData);
                    }
                }, new Func1<List<OpenDoorInfoBean>, String>() {
                    @Override
                    public String call(List<OpenDoorInfoBean> value) {
                        return new Gson().toJson(value);
                    }
                })
                .setMode(ModelSource.MODE_MC)
                .Observable()
                .subscribe(new Action1<List<OpenDoorInfoBean>>() {
                    @Override
                    public void call(List<OpenDoorInfoBean> newDatas) {
                        // The callback may arrive after the view has gone, so it drops the result
                        // instead of touching a missing view.
                        if (!OpenDoorInfoMultiListPresenter.this.isViewAttached()) return;

                        getView().showLoadingOpenDoorInfoListUi(false, false, false);

                        // 成功数据获取成功
                        getView().showOpenDoorInfoListUi();
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!OpenDoorInfoMultiListPresenter.this.isViewAttached()) return;

                        // Common exceptions are handled by the shared util first; if it takes
                        // them, the list only switches to its failure state.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showLoadingOpenDoorInfoListUi(false, false, false);

                            getView().showFailOpenDoorInfoListUi();

                            return;
                        }

                        // 分页加载支持
                        final OpenDoorInfoDataModel.OpenDoorInfoMultiPageBuzObjCache openDoorInfoMultiPageBuzObjCache = getOpenDoorInfoDataModel().getOpenDoorInfoMultiPageCache();

                        // 如果服务器 返回 空数据
                        if (throwable instanceof NoSuchElementException) {
                            getView().showLoadingOpenDoorInfoListUi(false, false, true);

                            if (openDoorInfoMultiPageBuzObjCache.isEmpty()) {
                                // 没有分页数据 显示 空置界面
                                getView().showEmptyOpenDoorInfoListUi();
                            }

                            return;
                        }

                        // 服务器 返回 错误代码
                        if (throwable instanceof ErrorCodeException) {
                            final ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                            final RequestStatus requestStatus = errorCodeException.getRequestStatus();

                            // 处理服务器 权限错误
                            if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)){
                                return;
                            }

                            final int errorCode = requestStatus.getStateCode();
                            final String errorMessage = requestStatus.getStateMsg();

                            // Code 2003 gets the same handling as an empty answer; any other code
                            // shows failure and the server message.
                            if (errorCode == 2003) {
                                getView().showLoadingOpenDoorInfoListUi(false, false, true);

                                if (openDoorInfoMultiPageBuzObjCache.isEmpty()) {
                                    // 没有分页数据 显示 空置数据
                                    getView().showEmptyOpenDoorInfoListUi();
                                }

                            } else {
                                // 显示错误
                                getView().showFailOpenDoorInfoListUi();

                                // 显示 服务器返回错误信息
                                showInfo(errorMessage);
                            }

                            return;
                        }

                        // 获取数据 失败
                        getView().showFailOpenDoorInfoListUi();

                        // 显示 错误
                        final int utilTextFailedGetData = R.string.util_toast_failed_get_data;
                        // Any other error falls through to the failure state and a generic
                        // failed-to-get-data message.
                        showInfo(utilTextFailedGetData);

                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // 取消 请求 事件
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }


    // 获取 数据
    public List<OpenDoorInfoBean> getOpenDoorInfoBeanList() {
        return getOpenDoorInfoDataModel().getOpenDoorInfoMultiPageCache().getPageBuzObjList();
    }

    public OpenDoorInfoBean getOpenDoorInfoBean8Position(final int position) {
        return getOpenDoorInfoDataModel().getOpenDoorInfoMultiPageCache().getPageBuzObj8Position(position);
    }

    // 事件
    public void selectOpenDoorInfo(final int position) {
        final OpenDoorInfoBean openDoorInfoBean = this.getOpenDoorInfoBean8Position(position);
        // An unknown position gives null here, and the selection is then ignored.
        if (openDoorInfoBean == null) return;

        // 选中 并返回
        getView().showSelectedOpenDoorInfoUiAction(openDoorInfoBean);
    }

    // 获取 数据
    public int getOpenDoorInfoListSize() {
        return getOpenDoorInfoDataModel().getOpenDoorInfoMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * Resets the cache like reLoadFirstPage, but redraws nothing, loads nothing and does not check
     * for a pending request.
     */
    public void clearCache() {
        final OpenDoorInfoDataModel openDoorInfoDataModel = getOpenDoorInfoDataModel();
        openDoorInfoDataModel.destroyBuzObjMultiCache();
    }
}
