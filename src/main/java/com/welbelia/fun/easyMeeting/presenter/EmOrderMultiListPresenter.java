/*
 * Drives a paged list of the user's orders. checkRefresh and reLoadFirstPage start from page 1,
 * loadNextPage continues from the cache, and all of these end in getSampleList8Page. Each page
 * request first waits for a logged-in user from the view, then asks the static
 * EmDataManager.sEmOrderDataModel for that page with the user's token. Rows stay in that model's
 * page cache, which every getter reads, so all instances share it. A single mSubscription allows
 * one request at a time and is cancelled in detachView. Outcomes map onto the view's loading,
 * list, empty and failure states.
 */
package com.welbelia.fun.easyMeeting.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.easyMeeting.R;
import com.welbelia.fun.easyMeeting.model.EmDataManager;
import com.welbelia.fun.easyMeeting.model.EmOrderDataModel;
import com.welbelia.fun.easyMeeting.model.EmServerInterface;
import com.welbelia.fun.easyMeeting.model.bean.EmOrderListBean;
import com.welbelia.fun.easyMeeting.view.inter.EmOrderMultiListView;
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

public class EmOrderMultiListPresenter extends BasePresenter<EmOrderMultiListView> {

    public EmOrderMultiListPresenter() {

    }

    /**
     * The in-flight page request. A live one blocks new requests in checkRefresh and
     * getSampleList8Page, while reLoadFirstPage cancels it.
     */
    private Subscription mSubscription;

    /**
     * Reloads only when the cache is empty and nothing is running, so repeated calls keep the
     * pages already loaded.
     */
    public void checkRefresh() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        if (EmDataManager.sEmOrderDataModel.getEmOrderMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }

    /**
     * 刷新样本订单列表
     */
    public void reLoadFirstPage() {
        // Cancelling first matters: otherwise getSampleList8Page would see a live request and skip
        // the reload after the cache is cleared.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        //首先清空本地缓存数据
        EmDataManager.sEmOrderDataModel.destroyBuzObjMultiCache();
        //改变Fragment的UI进入加载状态
        getView().showEmOrderMultiListUi();
        loadFirstPage();
    }

    /**
     * 加载第一页列表
     */
    private void loadFirstPage() {
        //获取列表数据
        getSampleList8Page(1);
    }

    /**
     * 获取下款订单列表
     */
    public void loadNextPage() {
        EmOrderDataModel.EmOrderMultiPageBuzObjCache pageBuzObjCache = EmDataManager.sEmOrderDataModel.getEmOrderMultiPageCache();
        // At the end of the list, further calls do nothing.
        if (pageBuzObjCache.isReachEnd()) {
            return;
        }
        //获取列表数据
        getSampleList8Page(pageBuzObjCache.getNextPagination());
    }

    /**
     * 请求服务器获取样本订单列表
     */
    public void getSampleList8Page(final int pagination) {
        // Requests made while the view is detached or another request is running are dropped, not
        // queued.
        if (!isViewAttached()) {
            return;
        }

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        // True when the cache is empty, e.g. straight after reLoadFirstPage, which marks the call
        // as a first-page load for the view.
        boolean isFirstPagination = EmDataManager.sEmOrderDataModel.getEmOrderMultiPageCache().isEmpty();
        getView().showLoadingEmOrderMultiListUi(isFirstPagination, true, false);

        // The list needs a user token, so the page request is built inside flatMap once the view's
        // login observable emits a user. pagination is final so the anonymous Func1 can read it.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<EmOrderListBean>>>() {
                    @Override
                    public Observable<List<EmOrderListBean>> call(final UserInterface userInterface) {

                        EmServerInterface.GetOrdersListArg getOrdersListArg =
                                new EmServerInterface.GetOrdersListArg(
                                        userInterface.getUserToken());
                        return EmDataManager.sEmOrderDataModel.getBuzObjMultiListObservable(pagination, getOrdersListArg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<List<EmOrderListBean>>() {
                    @Override
                    public void call(List<EmOrderListBean> sampleOrderBeanList) {
                        // The emitted page is not passed on; the view gets only a state change
                        // here.
                        if (!isViewAttached()) {
                            return;
                        }

                        getView().showLoadingEmOrderMultiListUi(false, false, false);

                        getView().showEmOrderMultiListUi();
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // If the common helper handled the error, loading just stops and the
                        // failure state shows.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showLoadingEmOrderMultiListUi(false, false, false);
                            getView().showFailEmOrderMultiListUi();
                            return;
                        }

                        EmOrderDataModel.EmOrderMultiPageBuzObjCache pageBuzObjCache = EmDataManager.sEmOrderDataModel.getEmOrderMultiPageCache();

                        // No more data: loading stops with the third flag set. The empty state
                        // appears only when the cache is empty, e.g. when the first page returned
                        // nothing, so pages loaded earlier stay visible.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showLoadingEmOrderMultiListUi(false, false, true);
                            if (pageBuzObjCache.isEmpty()) {
                                //更新Sample列表UI为没数据的UI
                                getView().showEmptyEmOrderMultiListUi();
                            }
                        } else if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException codeException = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = codeException.getRequestStatus();
                            int statusCode = requestStatus.getStateCode();
                            String statusMsg = requestStatus.getStateMsg();
                            switch (statusCode) {
                                // Status 2003 follows the same path as NoSuchElementException.
                                case 2003: //服务器返回没有数据
                                    getView().showLoadingEmOrderMultiListUi(false, false, true);
                                    if (pageBuzObjCache.isEmpty()) {
                                        //更新Sample列表UI为没数据的UI
                                        getView().showEmptyEmOrderMultiListUi();
                                    }

                                    break;
                                // Other status codes show the failure state and toast the server's
                                // message.
                                default: //出现其它错误码
                                    getView().showLoadingEmOrderMultiListUi(false, false, false);
                                    getView().showFailEmOrderMultiListUi();
                                    showInfo(statusMsg);
                                    break;
                            }
                        } else { //其它没知道的异常
                            // Unrecognised errors get a generic toast and a printed stack trace.
                            getView().showLoadingEmOrderMultiListUi(false, false, false);
                            getView().showFailEmOrderMultiListUi();
                            showInfo(R.string.util_toast_failed_get_data);

                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelled on detach; the callbacks also return early when no view is attached.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<EmOrderListBean> getEmOrderListBeanList() {
        return EmDataManager.sEmOrderDataModel.getEmOrderMultiPageCache().getPageBuzObjList();
    }

    public EmOrderListBean getEmOrderListBean8Position(int position) {
        return EmDataManager.sEmOrderDataModel.getEmOrderMultiPageCache().getPageBuzObj8Position(position);
    }

    /**
     * If there is no bean at the position, no selection is shown.
     */
    public void selectItem(int position) {
        EmOrderListBean sampleOrderBean =
                getEmOrderListBean8Position(position);
        if (sampleOrderBean == null) {
            return;
        }

        getView().showSelectedEmOrderMultiUiAction(sampleOrderBean);
    }

    public int getEmOrderListBeanListSize() {
        return EmDataManager.sEmOrderDataModel.getEmOrderMultiPageCache().
                getPageBuzObjListSize();
    }

    /**
     * Empties the shared order cache only; the view and any running request are left as they are.
     */
    public void clearCache() {
        EmDataManager.sEmOrderDataModel.destroyBuzObjMultiCache();
    }

}
