/*
 * Pages a floor list from the server for the id given at construction, keeping the pages in the
 * multi-page cache of the shared FloorDataManager model rather than in the presenter.
 * getFloorList8Page sends one page request at a time and drives the view's loading state through
 * the three flags of showLoadingFloorListUi. checkRefresh, reLoadFirstPage and loadNextPage decide
 * which page to ask for. Views read the list, its size and single items back from that cache, so
 * what is shown depends on the shared cache, not on this presenter. The end of the list is
 * signalled either by NoSuchElementException or by server error code 2003.
 */
package com.welbelia.basic.fun.locationSelection.floor.presenter;

import com.welbelia.basic.fun.R;
import com.welbelia.basic.fun.locationSelection.floor.model.FloorDataManager;
import com.welbelia.basic.fun.locationSelection.floor.model.FloorDataModel;
import com.welbelia.basic.fun.locationSelection.floor.model.FloorServerInterface;
import com.welbelia.basic.fun.locationSelection.floor.model.bean.FloorBean;
import com.welbelia.basic.fun.locationSelection.floor.view.inter.FloorMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class FloorMultiListPresenter extends BasePresenter<FloorMultiListView> {
    /**
     * At most one page request is in flight; while this subscription is active, checkRefresh and
     * getFloorList8Page do nothing.
     */
    private Subscription mSubscription;

    /**
     * Used as the argument of every page request.
     */
    private String mFloorId;


    /**
     * 构造方法
     */
    public FloorMultiListPresenter(String floorId) {
        mFloorId = floorId;
    }


//     *****************************************   manage Presenter View   *******************************************
//     *****************************************   manage Presenter View   *******************************************
//     *****************************************   manage Presenter View   *******************************************


    /**
     * 当内存中的 区域 项目列表 过期时（一般缓存未命中时）重头开始重载列表
     */
    public void checkRefresh() {
        // A running request takes precedence over a refresh check, so calling this repeatedly
        // while loading does not restart anything.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) return;

        FloorDataModel.FloorMultiPageBuzObjCache floorBeanListCache = FloorDataManager.sFloorDataModel.getFloorMultiPageCache();
        // Only an empty cache triggers a reload; a non-empty cache is kept as it is.
        if (floorBeanListCache.isEmpty()) {
            // 缓存为空
            reLoadFirstPage();
        }
    }

    /**
     * 清空 区域存储的 内存缓存
     * 并重新加载列表 从第一页开始
     */
    public void reLoadFirstPage() {
        // Cancelling first is required, because getFloorList8Page returns early while a request is
        // active; without it the first page would not be requested.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

        // 清空列表
        FloorDataManager.sFloorDataModel.destroyBuzObjMultiCache();

        // 显示 正在刷新 的 列表
        getView().showFloorListUi();

        // 重新加载列表
        loadFirstPage();
    }

    private void loadFirstPage() {
        // Pages are numbered from 1.
        getFloorList8Page(1);
    }

    /**
     * 获取 下一页 的项目
     * 在内存缓存中已经 有序的拼接到 项目列表的末尾
     */
    public void loadNextPage() {
        final FloorDataModel.FloorMultiPageBuzObjCache floorBeanListCache = FloorDataManager.sFloorDataModel.getFloorMultiPageCache();

        // Once the cache reports the end, nothing is requested.
        if (floorBeanListCache.isReachEnd()) {
            // 已达到尽头
            return;
        }

        // The page number comes from the cache rather than being tracked here, and a request
        // already running makes getFloorList8Page ignore this call.
        getFloorList8Page(floorBeanListCache.getNextPagination());
    }


//     *****************************************   loading method   *******************************************
//     *****************************************   loading method   *******************************************
//     *****************************************   loading method   *******************************************


    /**
     * 填充 视图View /  更新模型数据 Model
     * 第2件事：发送请求 获取数据
     */
    public void getFloorList8Page(int nextPagination) {
        if (!isViewAttached()) return;

        // Duplicate calls while a page is loading are dropped, not queued.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) return;

        /*第1件事：获取请求参数*/
        FloorServerInterface.GetFloorMultiListArg floorListArg = new FloorServerInterface.GetFloorMultiListArg(mFloorId);

        /*第2件事：显示加载动画*/
        FloorDataModel.FloorMultiPageBuzObjCache additionTag = FloorDataManager.sFloorDataModel.getFloorMultiPageCache();
        // The first flag is true only when the cache is empty as the request starts. The second
        // flag is true only at this call, marking a request in progress.
        boolean isFirstPage = additionTag.isEmpty();

        getView().showLoadingFloorListUi(isFirstPage, true, false);

        /*第3件事：发送请求*/
        mSubscription = FloorDataManager.sFloorDataModel.getBuzObjMultiListObservable(nextPagination, floorListArg).Observable()
                .subscribe(new Action1<List<FloorBean>>() {
                    @Override
                    public void call(List<FloorBean> buzObjs) {
                        /*第4件事：显示数据 显示列表内容界面*/
                        if (!isViewAttached()) return;
                        // The emitted page is not used here; the view re-renders and reads the
                        // list from the cache.
                        getView().showLoadingFloorListUi(false, false, false);

                        // 显示 列表视图
                        getView().showFloorListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (!isViewAttached()) return;

                        // 检查错误类型
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            // Common failures reset the loading flags and show the failure screen,
                            // with no end-of-list handling.
                            getView().showLoadingFloorListUi(false, false, false);
                            getView().showFailFloorListUi();
                            return;
                        }

                        // 服务器已返回 到达尽头
                        FloorDataModel.FloorMultiPageBuzObjCache floorBeanListCache = FloorDataManager.sFloorDataModel.getFloorMultiPageCache();

                        // NoSuchElementException means there are no more items. The third flag,
                        // true only on end-of-list paths, is set, and the empty screen appears
                        // only if nothing was loaded before, so a later page ending keeps the
                        // items already shown.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showLoadingFloorListUi(false, false, true);

                            if (floorBeanListCache.isEmpty()) {
                                // 此项目列表为空
                                getView().showEmptyFloorListUi();
                            }
                        } else {
                            // 否则出现 未处理错误
                            getView().showLoadingFloorListUi(false, false, false);
                            // These run before the error code is inspected, so for code 2003 the
                            // loading state is sent twice, the second time with the end flag.
                            getView().showFailFloorListUi();
                            // 检查服务器返回错误码
                            if (throwable instanceof ErrorCodeException) {
                                RequestStatus failedServerInform = ((ErrorCodeException) throwable).getRequestStatus();
                                int errorCode = failedServerInform.getStateCode();
                                String serverMSG = failedServerInform.getStateMsg();

                                switch (errorCode) {
                                    // Code 2003 is handled like NoSuchElementException, ending
                                    // without a message or a log.
                                    case 2003:
                                        // 此区域下的列表已经到头
                                        getView().showLoadingFloorListUi(false, false, true);

                                        if (floorBeanListCache.isEmpty()) {
                                            // 此项目列表为空
                                            getView().showEmptyFloorListUi();
                                        }

                                        return;
                                    default:
                                        break;
                                }

                                // 显示 错误信息
                                showInfo(serverMSG);
                                // Other server codes show the server message and skip the log.
                                return;
                            }

                            // 否则为 未处理的异常
                            // 显示 错误信息
                            showInfo(R.string.util_toast_failed_get_data);

                            // Unrecognized exceptions show a generic message and are logged.
                            L.e(throwable);
                        }

                    }
                });
    }


    @Override
    public void detachView(boolean destroyingActivity) {
        super.detachView(destroyingActivity);

        // Detaching cancels the running page request, which also lets a later getFloorList8Page
        // start a new one.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    //     *****************************************   FloorListuIManager Presenter Interface   *******************************************
//     *****************************************   FloorListuIManager Presenter Interface   *******************************************
//     *****************************************   FloorListuIManager Presenter Interface   *******************************************


    public List<FloorBean> getFloorBeanList() {
        // Reads from the shared cache, so the result reflects every page loaded through the model,
        // not only the requests made by this presenter.
        return FloorDataManager.sFloorDataModel.getFloorMultiPageCache().getPageBuzObjList();
    }


    public FloorBean getFloorBean8Position(int position) {
        return FloorDataManager.sFloorDataModel.getFloorMultiPageCache().getPageBuzObj8Position(position);
    }


    public void selectFloor(int position) {
        // A position for which the cache returns no bean is ignored without telling the view.
        final FloorBean selectedFloorBean = getFloorBean8Position(position);

        // 选中的 地点
        if (selectedFloorBean == null) return;

        getView().showSelectedFloorUiAction(selectedFloorBean);
    }


    public int getFloorBeanListSize() {
        return FloorDataManager.sFloorDataModel.getFloorMultiPageCache().getPageBuzObjListSize();
    }


//     *****************************************   异步操作 的 接口   *******************************************
//     *****************************************   异步操作 的 接口   *******************************************
//     *****************************************   异步操作 的 接口   *******************************************

    /**
     * 清空 内存缓存
     */
    public void clearCache() {
        // Unlike reLoadFirstPage, this neither cancels a running request nor refreshes the view.
        FloorDataManager.sFloorDataModel.destroyBuzObjMultiCache();
    }


}
