/*
 * Drives a paged list of malfunction reports for one patrol point. It requests pages through the
 * shared static model in MalfunctionDataManager and tells the view which loading, list, empty or
 * failure state to show. Every list read (the whole list, its size, an item by position) comes
 * from that model's multi-page cache, so page data lives outside this presenter; reLoadFirstPage
 * and clearCache both empty it. At most one page request runs at a time, tracked by mSubscription:
 * checkRefresh, loadNextPage and getMalfunctionList8Page back off while it is active, and
 * reLoadFirstPage and detachView cancel it. Each request first waits for the view's login
 * observable to supply a user, then fetches the page for that user and point.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionDataModel;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionMultiListView;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.presenter.BaseUserPresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * desc   : 报事管理界面对应的业务逻辑处理类，需做以下事情：
 * <br> 页面展示逻辑和业务展示逻辑
 * 1.界面数据的刷新，包括缓存机制
 * 2.界面数据的请求以及分析
 * <br> 业务逻辑
 * 1.缓存机制
 * 2.数据请求
 * <p>
 */
public class MalfunctionMultiListPresenter extends BaseUserPresenter<MalfunctionMultiListView> {

    /**
     * When true, a network exception only ends loading and shows the failure state, skipping the
     * common exception handler and any toast.
     */
    private boolean mDealOffline;
    /**
     * Current page request; while it is non-null and still subscribed, a request counts as in
     * flight and new page loads are refused.
     */
    private Subscription mSubscription;
    /**
     * Passed into every list request argument, so all pages are fetched for the same patrol point.
     */
    private String mPatrolPointId = null;

    public MalfunctionMultiListPresenter(String mPatrolPointId) {
        this.mPatrolPointId = mPatrolPointId;
    }

    public void setDealOffline(boolean dealOffline) {
        mDealOffline = dealOffline;
    }

    /**
     * 检查刷新：没有请求进行中且缓存为空时，重新加载首页。
     */
    public void checkRefresh() {
        // An in-flight request is left alone rather than restarted; a reload only happens when
        // idle and the cache holds nothing.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            // 该业务正在进行中
            return;
        }
        MalfunctionDataModel.MalfunctionMultiPageBuzObjCache cache = MalfunctionDataManager.sMalfunctionDataModel
                .getMalfunctionMultiPageCache();
        if (cache.isEmpty()) {
            // 数据为空，重新加载
            reLoadFirstPage();
        }
    }

    /**
     * 重新加载首页。
     */
    public void reLoadFirstPage() {
        // Cancelling first is required, because getMalfunctionList8Page refuses to start while
        // mSubscription is active, so without this the reload would be dropped.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // Emptying the shared cache before loading makes showRetry in the loader come out true, as
        // for a first visit.
        MalfunctionDataManager.sMalfunctionDataModel.destroyBuzObjMultiCache();
        getView().showMalfunctionListUi();
        loadFirstPage();
    }

    /**
     * 加载首页面。
     */
    private void loadFirstPage() {
        getMalfunctionList8Page(1);
    }

    /**
     * 加载下一页。
     */
    public void loadNextPage() {
        MalfunctionDataModel.MalfunctionMultiPageBuzObjCache cache = MalfunctionDataManager.sMalfunctionDataModel
                .getMalfunctionMultiPageCache();
        // The cache alone decides both whether more pages exist and which page number to ask for
        // next.
        if (cache.isReachEnd()) {
            // 达到尽头
            return;
        }
        getMalfunctionList8Page(cache.getNextPagination());
    }

    /**
     * 获取某一页的报事列表。
     */
    public void getMalfunctionList8Page(final int page) {
        // step1.判断是否连接
        if (!isViewAttached()) {
            return;
        }
        // step2.判断之前的业务逻辑是否存在
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            // 不为空，表示正在请求中，暂不继续进行
            return;
        }
        // 当前页面为空不？获取本地缓存
        boolean showRetry = MalfunctionDataManager.sMalfunctionDataModel
                .getMalfunctionMultiPageCache().isEmpty();
        // The first flag is true only while the shared cache is empty, that is before any page is
        // held; the success and error paths later set it back to false.
        getView().showLoadingMalfunctionListUi(showRetry, true, false);
        // 获取数据
        mSubscription = getView().showUserLoginUiAction().flatMap
                (new Func1<UserInterface, Observable<List<MalfunctionBean>>>() {
            @Override
            public Observable<List<MalfunctionBean>> call(UserInterface user) {
                // The argument is rebuilt for each user the login observable emits, pairing that
                // user with the fixed patrol point id; the page number comes from the enclosing
                // call.
                MalfunctionServerInterface.GetMalfunctionMultiListArg arg =
                        new MalfunctionServerInterface.GetMalfunctionMultiListArg(user, mPatrolPointId);
                return MalfunctionDataManager.sMalfunctionDataModel
                        .getBuzObjMultiListObservable(page, arg).Observable();
            }
        })
                .subscribe(new Action1<List<MalfunctionBean>>() {
                    @Override
                    public void call(List<MalfunctionBean> malfunctionBeanList) {
                        // 设置完成
                        if (!isViewAttached()) {
                            return;
                        }
                        // The emitted list itself is not used here; the view is refreshed and
                        // reads items back through this presenter's cache accessors.
                        getView().showLoadingMalfunctionListUi(false, false, false);
                        getView().showMalfunctionListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // 请求出错
                        if (!isViewAttached()) {
                            return;
                        }
                        // Checked before the common handler, so in offline mode a network failure
                        // never reaches it and produces no message.
                        if (mDealOffline && (throwable instanceof ModelSource.NetworkException)) {
                            // 离线操作
                            getView().showLoadingMalfunctionListUi(false, false, false);
                            getView().showFailMalfunctionListUi();
                            return;
                        }
                        // A true result means the common handler already dealt with the error
                        // through the view; only the loading and failure states are set here.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showLoadingMalfunctionListUi(false, false, false);
                            getView().showFailMalfunctionListUi();
                            return;
                        }
                        MalfunctionDataModel.MalfunctionMultiPageBuzObjCache cache = MalfunctionDataManager
                                .sMalfunctionDataModel.getMalfunctionMultiPageCache();
                        // An empty result stream counts as the end of data: the third loading flag
                        // is set, and the empty screen appears only when no earlier page is
                        // cached, so a later page ending keeps the list visible.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showLoadingMalfunctionListUi(false, false, true);
                            if (cache.isEmpty()) {
                                getView().showEmptyMalfunctionListUi();
                            }
                            return;
                        }
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                            int code = status.getStateCode();
                            String msg = status.getStateMsg();
                            if (code == 2003) {
                                // 请求返回码
                                // 2003页面刷新，服务器没有数据了
                                getView().showLoadingMalfunctionListUi(false, false, true);
                                if (cache.isEmpty()) {
                                    getView().showEmptyMalfunctionListUi();
                                }
                                return;
                            }
                            // Any error code other than 2003 shows the failure state together with
                            // the server's own state message.
                            getView().showFailMalfunctionListUi();
                            showInfo(msg);
                            return;
                        }
                        // Remaining throwables get a generic failure toast and a printed stack
                        // trace.
                        getView().showFailMalfunctionListUi();
                        showInfo(R.string.util_toast_failed_get_data);
                        // 否则直接打印错误日志
                        throwable.printStackTrace();
                    }
                });

    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling here stops a pending page request; a callback that still arrives returns
        // early through its isViewAttached check.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * 获取当前页面缓存的报修列表
     */
    public List<MalfunctionBean> getMalfunctionBeanList() {
        MalfunctionDataModel.MalfunctionMultiPageBuzObjCache cache = MalfunctionDataManager.sMalfunctionDataModel
                .getMalfunctionMultiPageCache();
        return cache.getPageBuzObjList();
    }

    /**
     * 获取当前选择的bean。
     */
    public MalfunctionBean getMalfunctionBean8Position(int position) {
        MalfunctionDataModel.MalfunctionMultiPageBuzObjCache cache = MalfunctionDataManager.sMalfunctionDataModel
                .getMalfunctionMultiPageCache();
        return cache.getPageBuzObj8Position(position);
    }

    /**
     * 选择某个报事
     */
    public void selectMalfunction(int position) {
        // 获取对应的报事
        MalfunctionBean bean = getMalfunctionBean8Position(position);
        // A null bean from the cache ends the call without any selection callback to the view.
        if (bean == null) {
            return;
        }
        getView().showSelectedMalfunctionUiAction(bean);
    }

    /**
     * 获取当前缓存的报事列表的长度。
     */
    public int getMalfunctionBeanListSize() {
        return MalfunctionDataManager.sMalfunctionDataModel.getMalfunctionMultiPageCache()
                .getPageBuzObjListSize();
    }

    /**
     * 清除缓存数据。
     */
    public void clearCache() {
        // Only the shared cache is emptied; unlike reLoadFirstPage, a running request is not
        // cancelled and no UI state is changed.
        MalfunctionDataManager.sMalfunctionDataModel.destroyBuzObjMultiCache();
    }

}
