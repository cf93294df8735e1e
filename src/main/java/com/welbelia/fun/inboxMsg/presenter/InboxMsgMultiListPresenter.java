/*
 * Loads a paged list of inbox messages for one inbox message id and reports each result to the
 * attached view as a loading, list, empty or failure state. The static shared data model holds the
 * page cache, which is the only source for list contents, item count and item lookup. A load waits
 * for the view's login observable to give a user, then flat-maps that user to the model's request
 * for one page. One subscription field tracks the load in progress, and no new load starts while
 * it is active. reLoadFirstPage cancels that load and clears the cache, while the other load entry
 * points simply return.
 */
package com.welbelia.fun.inboxMsg.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.inboxMsg.R;
import com.welbelia.fun.inboxMsg.model.InboxMsgDataModel;
import com.welbelia.fun.inboxMsg.model.InboxMsgServerInterface;
import com.welbelia.fun.inboxMsg.model.bean.InboxMsgBean;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

import static com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView;
import static com.welbelia.fun.inboxMsg.model.InboxMsgDataManager.sInboxMsgDataModel;
import static com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils.dealCommonException;

public class InboxMsgMultiListPresenter extends BasePresenter<InboxMsgMultiListView> {

    /**
     * Holds the current load; while it is non-null and still subscribed, a request is in flight
     * and new loads are refused.
     */
    private Subscription mSubscription;
    private String mInboxMsgId;
    /**
     * Only stored here for the view; getTargetIdListStr does not check it.
     */
    private boolean mInEditionMode;

    public InboxMsgMultiListPresenter(String inboxMsgId) {
        mInboxMsgId = inboxMsgId;
    }

    /**
     * Starts a load only when nothing is in flight and the shared cache is empty, so cached pages
     * are not fetched again.
     */
    public void checkRefresh() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        if (sInboxMsgDataModel.getInboxMsgMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }

    /**
     * The order is required: the running load is cancelled first, or getInboxMsgList8Page would
     * see it active and return; the cache is cleared next, so page 1 starts an empty list and
     * firstLoading is true.
     */
    public void reLoadFirstPage() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        sInboxMsgDataModel.destroyBuzObjMultiCache();
        getView().showInboxMsgListUi();
        loadFirstPage();
    }

    private void loadFirstPage() {
        getInboxMsgList8Page(1);
    }

    /**
     * Once the cache reports the end this does nothing; otherwise it requests the page the cache
     * names. A call made while a load runs is dropped, not queued.
     */
    public void loadNextPage() {
        InboxMsgDataModel.InboxMsgMultiPageBuzObjCache pageBuzObjCache = sInboxMsgDataModel.getInboxMsgMultiPageCache();
        if (pageBuzObjCache.isReachEnd()) {
            return;
        }
        getInboxMsgList8Page(pageBuzObjCache.getNextPagination());
    }

    public void getInboxMsgList8Page(final int page) {
        if (!isViewAttached()) {
            return;
        }
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        // The flag is true only when nothing is cached, for example right after reLoadFirstPage,
        // so the view can tell a first load from a next-page load.
        boolean firstLoading = sInboxMsgDataModel.getInboxMsgMultiPageCache().isEmpty();
        getView().showLoadingInboxMsgListUi(firstLoading, true, false);

        // The page request is built only after a user is emitted, and it binds that user together
        // with mInboxMsgId.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<InboxMsgBean>>>() {
                    @Override
                    public Observable<List<InboxMsgBean>> call(UserInterface user) {
                        InboxMsgServerInterface.GetInboxMsgMultiListArg requestArg = new InboxMsgServerInterface.GetInboxMsgMultiListArg(user, mInboxMsgId);
                        return sInboxMsgDataModel.getBuzObjMultiListObservable(page, requestArg).Observable();
                    }
                })
                .subscribe(new Action1<List<InboxMsgBean>>() {
                               @Override
                               public void call(List<InboxMsgBean> fcmBeanList) {
                                   // The callback can arrive after the view detached, so each
                                   // callback checks this before touching the view.
                                   if (!isViewAttached()) {
                                       return;
                                   }

                                   // The received list is not used here; the view reads list
                                   // contents through the cache accessors below.
                                   getView().showLoadingInboxMsgListUi(false, false, false);
                                   getView().showInboxMsgListUi();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!isViewAttached()) {
                                    return;
                                }
                                // Exceptions that the shared utility handles end in the plain
                                // failure state with no message from this presenter.
                                if (dealCommonException(throwable, getView())) {
                                    getView().showLoadingInboxMsgListUi(false, false, false);
                                    getView().showFailInboxMsgListUi();
                                    return;
                                }
                                InboxMsgDataModel.InboxMsgMultiPageBuzObjCache pageBuzObjCache = sInboxMsgDataModel.getInboxMsgMultiPageCache();

                                // Treated as no more data: loading closes with its third flag
                                // true, and the empty state shows only when no page is cached, so
                                // reaching the end after earlier pages keeps the list.
                                if (throwable instanceof NoSuchElementException) {
                                    getView().showLoadingInboxMsgListUi(false, false, true);
                                    if (pageBuzObjCache.isEmpty()) {
                                        getView().showEmptyInboxMsgListUi();
                                    }
                                    return;
                                }

                                if (throwable instanceof ErrorCodeException) {
                                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                    // Authority errors handled by the utility stop here; the cast
                                    // means the view must also implement UserBadAuthorityView.
                                    if (dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                        return;
                                    }
                                    int stateCode = requestStatus.getStateCode();
                                    final String stateText = requestStatus.getStateMsg();
                                    // Each case leaves through a labeled break. State code 2003 is
                                    // handled like the end of data, and any other code shows
                                    // failure along with the server's state message.
                                    showAllStatus:
                                    {
                                        switch (stateCode) {
                                            case 2003:
                                                getView().showLoadingInboxMsgListUi(false, false, true);
                                                if (pageBuzObjCache.isEmpty()) {
                                                    getView().showEmptyInboxMsgListUi();
                                                }
                                                break showAllStatus;
                                            default:
                                                getView().showLoadingInboxMsgListUi(false, false, false);
                                                getView().showFailInboxMsgListUi();
                                                showInfo(stateText);
                                                break showAllStatus;
                                        }
                                    }
                                    return;
                                }

                                // Any other throwable gets the generic failure toast and a printed
                                // stack trace.
                                getView().showLoadingInboxMsgListUi(false, false, false);
                                getView().showFailInboxMsgListUi();
                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        }
                );
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling on detach stops later results from being delivered to a presenter with no
        // view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<InboxMsgBean> getInboxMsgBeanList() {
        return sInboxMsgDataModel.getInboxMsgMultiPageCache().getPageBuzObjList();
    }

    public InboxMsgBean getInboxMsgBean8Position(int position) {
        return sInboxMsgDataModel.getInboxMsgMultiPageCache().getPageBuzObj8Position(position);
    }

    /**
     * getInboxMsgBean8Position can give null for a position with no cached item, and such a
     * selection is ignored.
     */
    public void selectInboxMsg(int position) {
        InboxMsgBean inboxMsgBean = getInboxMsgBean8Position(position);
        if (inboxMsgBean == null) {
            return;
        }
        getView().showSelectedInboxMsgUiAction(inboxMsgBean);
    }

    public int getInboxMsgBeanListCount() {
        return sInboxMsgDataModel.getInboxMsgMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * The cache lives in a static model, so clearing it affects every user of sInboxMsgDataModel,
     * not just this presenter.
     */
    public void clearCache() {
        sInboxMsgDataModel.destroyBuzObjMultiCache();
    }

    public boolean isInEditionMode() {
        return mInEditionMode;
    }

    public void setInEditionMode(boolean inEdition) {
        mInEditionMode = inEdition;
    }


    /**
     * Joins the ids of checked items with commas and drops the final comma; for example, checked
     * ids 7 and 9 give "7,9", and no checked items give "".
     */
    public String getTargetIdListStr() {
        StringBuilder targetIdListStr = new StringBuilder();
        List<InboxMsgBean> inboxMsgBeanList = getInboxMsgBeanList();
        for (int i = 0, size = inboxMsgBeanList.size(); i < size; i++) {
            InboxMsgBean inboxMsgBean = inboxMsgBeanList.get(i);
            if (inboxMsgBean.isCheckInEditionMode()) {
                targetIdListStr.append(inboxMsgBean.getInboxMsgId());
                targetIdListStr.append(",");
            }
        }
        String idList = targetIdListStr.toString();
        return TextUtils.isEmpty(idList) ? "" : idList.substring(0, idList.length() - 1);
    }
}
