/*
 * Presents a paged list of door-opening users for one status id, loading pages through
 * OpenDoorUserDataModel and moving the OpenDoorUserMultiListView between loading, list, empty and
 * failure states. checkRefresh, reLoadFirstPage and loadNextPage all end in
 * getOpenDoorUserList8Page, which builds the request argument and subscribes to the model's paged
 * observable for a given page number. A single Subscription field is shared by every load. While
 * one request is active, further load calls return without doing anything, and detachView cancels
 * it. Loaded pages live in the model's multi-page cache, which the getters read for the view's
 * item, position and size queries.
 */
package com.welbelia.access.fun.accessControl.opendooruser.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access.fun.accessControl.opendooruser.model.OpenDoorUserDataModel;
import com.welbelia.access.fun.accessControl.opendooruser.model.OpenDoorUserServerInterface;
import com.welbelia.access.fun.accessControl.opendooruser.model.bean.OpenDoorUserBean;
import com.welbelia.access.fun.accessControl.opendooruser.view.inter.OpenDoorUserMultiListView;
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

public class OpenDoorUserMultiListPresenter extends BasePresenter<OpenDoorUserMultiListView> {
    /**
     * After a request finishes, this stays non-null, but the active check also tests
     * isUnsubscribed, so a finished request no longer blocks new loads.
     */
    private Subscription mSubscription;  // 使用同一个， 防止同时请求两次

    /**
     * Status id sent with every list request; it is fixed for the presenter's lifetime.
     */
    private String mOpenDoorUserStatusId;
    public OpenDoorUserMultiListPresenter(String openDoorUserStatusId) {
        mOpenDoorUserStatusId = openDoorUserStatusId;
        mOpenDoorUserDataModel = new OpenDoorUserDataModel();
    }

    /**
     * Loads page 1 only when the cache holds nothing, so returning to a screen with cached pages
     * keeps them and makes no request.
     */
    public void checkRefresh() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return; //不重复刷新
        }
        if (getOpenDoorUserDataModel().getOpenDoorUserMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }

    /**
     * Discards all cached pages before loading page 1. Clearing first makes the following request
     * see an empty cache, so its first loading flag is true and an end-of-data reply shows the
     * empty UI.
     */
    public void reLoadFirstPage() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return; //不重复刷新
        }
        getOpenDoorUserDataModel().destroyBuzObjMultiCache();
        getView().showOpenDoorUserListUi();
        loadFirstPage();
    }

    private OpenDoorUserDataModel mOpenDoorUserDataModel;
    private OpenDoorUserDataModel getOpenDoorUserDataModel() {
        return mOpenDoorUserDataModel;
    }

    private void loadFirstPage() {
        getOpenDoorUserList8Page(1);
    }

    /**
     * Asks the cache for the page after the last one loaded; once the cache reports the end, no
     * request is made at all.
     */
    public void loadNextPage() {
        OpenDoorUserDataModel.OpenDoorUserMultiPageBuzObjCache multiPageCache = getOpenDoorUserDataModel().getOpenDoorUserMultiPageCache();
        if (multiPageCache.isReachEnd()) {
            return; // 已经到结尾不必尝试了
        }

        getOpenDoorUserList8Page(multiPageCache.getNextPagination());
    }

    /**
     * Returns early when no view is attached or a request is still running, so at most one page
     * request runs at a time.
     */
    public void getOpenDoorUserList8Page(int pagination) {
        if ( !isViewAttached()) {
            return;
        }

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return; //不重复刷新
        }

        // do loading
        boolean isOnlyUseCache = getOpenDoorUserDataModel().getOpenDoorUserMultiPageCache().isEmpty();

        // The first flag is true only when nothing is cached yet. The success path later resets
        // all three flags to false, and the end-of-data paths set only the third to true.
        getView().showLoadingOpenDoorUserListUi(isOnlyUseCache, true, false);

        // The argument carries only the status id; the page number goes to the model separately.
        OpenDoorUserServerInterface.GetOpenDoorUserMultiListArg arg = new OpenDoorUserServerInterface.GetOpenDoorUserMultiListArg(
                mOpenDoorUserStatusId
        );

        // If the requester has nothing to return, the default creator yields an empty list; the
        // second function turns a list into JSON. MODE_MC goes to the requester as given.
        mSubscription = getOpenDoorUserDataModel().getBuzObjMultiListObservable(pagination, arg).setDefaultCreator(new Func1<MutiPageRequester, Observable<List<OpenDoorUserBean>>>() {
    @Override
    public Observable<List<OpenDoorUserBean>> call(MutiPageRequester mutiPageRequester) {
        return Observable.just(new ArrayList<OpenDoorUserBean>());
    }
}, new Func1<List<OpenDoorUserBean>, String>() {
@Override
public String call(List<OpenDoorUserBean> openDoorUserBeanList) {
    return new Gson().toJson(openDoorUserBeanList);
}
}).setMode(ModelSource.MODE_MC).Observable()
        .subscribe(new Action1<List<OpenDoorUserBean>>() {
    @Override
    public void call(List<OpenDoorUserBean> openDoorUserBeanList) {
        // A result can arrive after the view detaches, so every callback checks attachment before
        // touching the view.
        if ( !isViewAttached()) {
            return;
        }
        // The emitted list is not used here; the view is only switched out of loading and into the
        // list state.
        getView().showLoadingOpenDoorUserListUi(false, false, false);
        getView().showOpenDoorUserListUi();
    }
}, new Action1<Throwable>() {
    @Override
    public void call(Throwable throwable) {
        if ( !isViewAttached()) {
            return;
        }

        // Common failures are handled by the shared utility, which is given the view. When it
        // returns true, only the loading and failure states are set here.
        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
            getView().showLoadingOpenDoorUserListUi(false, false, false);
            getView().showFailOpenDoorUserListUi();
        } else if (throwable instanceof NoSuchElementException) {
            // 没有更多数据
            OpenDoorUserDataModel.OpenDoorUserMultiPageBuzObjCache multiPageCache = getOpenDoorUserDataModel().getOpenDoorUserMultiPageCache();
            // No more pages: the third flag marks the end of loading. The empty UI appears only
            // when no page was ever loaded, so reaching the end after page 3 keeps the shown list.
            getView().showLoadingOpenDoorUserListUi(false, false, true);
            if (multiPageCache.isEmpty()) {
                // 没有满足条件的记录  -- 展示
                getView().showEmptyOpenDoorUserListUi();
            }
        } else if (throwable instanceof ErrorCodeException) {
            ErrorCodeException exception = (ErrorCodeException) throwable;
            RequestStatus requestStatus = exception.getRequestStatus();

            // 原因错误码判断
            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                // Authority-related codes are fully handled by the utility with the view cast to
                // UserBadAuthorityView, so nothing else is shown.
                return;
            }

            int errorCode = requestStatus.getStateCode();
            String errorMessage = requestStatus.getStateMsg();
            // Code 2003 is treated exactly like NoSuchElementException: end of data, with the
            // empty UI only if nothing is cached.
            if (errorCode == 2003) {
                OpenDoorUserDataModel.OpenDoorUserMultiPageBuzObjCache multiPageCache = getOpenDoorUserDataModel().getOpenDoorUserMultiPageCache();
                getView().showLoadingOpenDoorUserListUi(false, false, true);
                if (multiPageCache.isEmpty()){
                    // 没有满足条件的记录  -- 展示
                    getView().showEmptyOpenDoorUserListUi();
                }
            } else {
                // Any other server code shows the failure state plus the server's own message.
                getView().showFailOpenDoorUserListUi();
                showInfo(errorMessage);
            }
        } else {
            // Unrecognised throwables fall back to a generic failure string and print the stack
            // trace.
            getView().showFailOpenDoorUserListUi();
            showInfo(com.welbelia.access.R.string.util_toast_failed_get_data);
            throwable.printStackTrace();
        }
    }
});
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling here stops callbacks after detach and lets a later load pass the
        // active-request guard.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }


    public List<OpenDoorUserBean> getOpenDoorUserBeanList() {
        return getOpenDoorUserDataModel().getOpenDoorUserMultiPageCache().getPageBuzObjList();
    }

    /**
     * Delegates to the cache; selectOpenDoorUser treats a null return as a position with no user.
     */
    public OpenDoorUserBean getOpenDoorUserBean8Position(int position) {
        return getOpenDoorUserDataModel().getOpenDoorUserMultiPageCache().getPageBuzObj8Position(position);
    }

    /**
     * Ignores positions with no cached user, so the view is told only about real selections.
     */
    public void selectOpenDoorUser(int position) {
        OpenDoorUserBean openDoorUserBean = getOpenDoorUserBean8Position(position);
        if (openDoorUserBean == null) {
            return;
        }
        getView().showSelectedOpenDoorUserUiAction(openDoorUserBean);
    }

    public int getOpenDoorUserListSize() {
        return getOpenDoorUserDataModel().getOpenDoorUserMultiPageCache().getPageBuzObjListSize();
    }

    /**
     *  清除缓存
     */
    public void clearCache() {
        // Unlike reLoadFirstPage, this drops the cache without touching the view or starting a
        // request; a later checkRefresh will then reload page 1.
        getOpenDoorUserDataModel().destroyBuzObjMultiCache();
    }
}
