/*
 * Drives a paged list of meeting rooms for a view. checkRefresh and reLoadFirstPage start at page
 * 1, loadNextPage asks for the page after the cached ones, and all of them end in getEmList8Page.
 * Rows are not held here: they live in the page cache of the static EmDataManager.sEmDataModel,
 * which every getter reads, so all instances share and clear the same cache. At most one request
 * runs at a time, tracked by mSubscription, and detachView cancels it. Results and failures become
 * calls on the view's loading, list, empty and failure states.
 */
package com.welbelia.fun.easyMeeting.presenter;

import com.welbelia.fun.easyMeeting.R;
import com.welbelia.fun.easyMeeting.model.EmDataManager;
import com.welbelia.fun.easyMeeting.model.EmDataModel;
import com.welbelia.fun.easyMeeting.model.EmServerInterface;
import com.welbelia.fun.easyMeeting.model.bean.EmMeetingRoomListBean;
import com.welbelia.fun.easyMeeting.view.inter.EmMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class EmMultiListPresenter extends BasePresenter<EmMultiListView> {

    private String mEmId;

    public EmMultiListPresenter(String EmId) {
        mEmId = EmId;
    }

    /**
     * The in-flight list request. Null or unsubscribed means no request is running, which is what
     * the guards in checkRefresh, reLoadFirstPage and getEmList8Page test.
     */
    private Subscription mSubscription;

    /**
     * Fills only an empty cache and leaves a running request alone, so calling it again does not
     * refetch pages already loaded.
     */
    public void checkRefresh() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        if (EmDataManager.sEmDataModel.getEmMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }

    /**
     * 刷新Em列表
     */
    public void reLoadFirstPage() {
        // A running request is cancelled rather than waited on; otherwise the busy guard in
        // getEmList8Page would swallow this reload.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        //首先清空本地缓存数据
        EmDataManager.sEmDataModel.destroyBuzObjMultiCache();
        //改变Fragment的UI进入加载状态
        getView().showEmListUi();
        // Because the cache was just cleared, getEmList8Page sees it as empty and passes true as
        // the first loading flag.
        loadFirstPage();
    }

    /**
     * 加载第一页列表
     */
    private void loadFirstPage() {
        //获取列表数据
        getEmList8Page(1);
    }

    /**
     * 获取下一页列表
     */
    public void loadNextPage() {
        EmDataModel.EmMultiPageBuzObjCache pageBuzObjCache = EmDataManager.sEmDataModel.getEmMultiPageCache();
        // Once the cache reports the end, no further request is made, so asking past the last page
        // does nothing.
        if (pageBuzObjCache.isReachEnd()) {
            return;
        }
        //获取列表数据
        getEmList8Page(pageBuzObjCache.getNextPagination());
    }

    /**
     * 请求服务器获取Em列表
     */
    public void getEmList8Page(int pagination) {
        // Skips when the view is gone or a request is already running, so a second page request
        // made while one is pending is dropped, not queued.
        if (!isViewAttached()) {
            return;
        }

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        EmServerInterface.GetMeetingRoomListArg emListArg = new EmServerInterface.GetMeetingRoomListArg();
        // True only when nothing is cached yet, e.g. right after reLoadFirstPage, so the view can
        // tell a first load from a next-page load.
        boolean isFirstPagination = EmDataManager.sEmDataModel.getEmMultiPageCache().isEmpty();

        getView().showLoadingEmListUi(isFirstPagination, true, false);

        // The success callback ignores the emitted list and passes no data to the view; the
        // getters below read rows from the model's cache.
        mSubscription = EmDataManager.sEmDataModel.getBuzObjMultiListObservable(pagination, emListArg)
                .Observable()
                .subscribe(new Action1<List<EmMeetingRoomListBean>>() {
                    @Override
                    public void call(List<EmMeetingRoomListBean> emBeanList) {
                        if (!isViewAttached()) {
                            return;
                        }

                        getView().showLoadingEmListUi(false, false, false);

                        getView().showEmListUi();
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // When the common helper has already handled the error it returns true,
                        // and only the loading and failure states are set here.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showLoadingEmListUi(false, false, false);
                            getView().showFailEmListUi();
                            return;
                        }

                        EmDataModel.EmMultiPageBuzObjCache pageBuzObjCache = EmDataManager.sEmDataModel.getEmMultiPageCache();

                        // Running out of data stops loading with the third flag set. The empty
                        // state is shown only when the cache holds nothing, so reaching the end
                        // after page 1 keeps the rows already listed.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showLoadingEmListUi(false, false, true);
                            if (pageBuzObjCache.isEmpty()) {
                                //更新Em列表UI为没数据的UI
                                getView().showEmptyEmListUi();
                            }
                        } else if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException codeException = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = codeException.getRequestStatus();
                            int statusCode = requestStatus.getStateCode();
                            String statusMsg = requestStatus.getStateMsg();
                            switch (statusCode) {
                                // Status 2003 is handled exactly like NoSuchElementException.
                                case 2003: //服务器返回没有数据
                                    getView().showLoadingEmListUi(false, false, true);
                                    if (pageBuzObjCache.isEmpty()) {
                                        //更新Em列表UI为没数据的UI
                                        getView().showEmptyEmListUi();
                                    }

                                    break;
                                // Any other status stops loading, shows the failure state and
                                // toasts the server's message.
                                default: //出现其它错误码
                                    getView().showLoadingEmListUi(false, false, false);
                                    getView().showFailEmListUi();
                                    showInfo(statusMsg);
                                    break;
                            }
                        } else { //其它没知道的异常
                            getView().showLoadingEmListUi(false, false, false);
                            getView().showFailEmListUi();
                            showInfo(R.string.util_toast_failed_get_data);

                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelled after the view detaches so no callback runs without a view; the callbacks also
        // check isViewAttached.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<EmMeetingRoomListBean> getEmBeanList() {
        return EmDataManager.sEmDataModel.getEmMultiPageCache().getPageBuzObjList();
    }

    public EmMeetingRoomListBean getEmBean8Position(int position) {
        return EmDataManager.sEmDataModel.getEmMultiPageCache().getPageBuzObj8Position(position);
    }

    /**
     * If the cache has no bean at the position (null), nothing happens.
     */
    public void selectEm(int position) {
        EmMeetingRoomListBean emBean =
                getEmBean8Position(position);
        if (emBean == null) {
            return;
        }

        getView().showSelectedEmUiAction(emBean);
    }

    public int getEmBeanListSize() {
        return EmDataManager.sEmDataModel.getEmMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * Clears the shared cache without touching a running request or the view; the next
     * checkRefresh with no request running then reloads page 1.
     */
    public void clearCache() {
        EmDataManager.sEmDataModel.destroyBuzObjMultiCache();
    }


}
