/*
 * Loads a paged list, with the pages gathered in the shared data model's multi-page cache rather
 * than in this presenter. The presenter starts page requests and maps their outcomes to
 * SampleMultiListView. Rows are read back from that cache by position. Only one request runs at a
 * time: checkRefresh and getSampleList8Page do nothing while a subscription is live, and
 * reLoadFirstPage cancels it first. checkRefresh reloads only when the cache is empty, and
 * loadNextPage asks the cache for the next page number unless the end has been reached.
 */
package com.welbelia.fun.l_register_activity.sample.presenter;

import com.welbelia.fun.l_register_activity.R;
import com.welbelia.fun.l_register_activity.sample.model.SampleDataManager;
import com.welbelia.fun.l_register_activity.sample.model.SampleDataModel;
import com.welbelia.fun.l_register_activity.sample.model.SampleServerInterface;
import com.welbelia.fun.l_register_activity.sample.model.bean.SampleBean;
import com.welbelia.fun.l_register_activity.sample.view.inter.SampleMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class SampleMultiListPresenter extends BasePresenter<SampleMultiListView> {
    private String mSampleId;
    private Subscription mSubscription;

    public SampleMultiListPresenter(String sampleId) {
        this.mSampleId = sampleId;
    }

    public void checkRefresh() {
        // A request already in flight is left to finish, and no refresh is started.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        SampleDataModel.SampleMultiPageBuzObjCache sampleMultiPageBuzObjCache =
                SampleDataManager.sSampleDataModel.getSampleMultiPageCache();
        // Only an empty cache triggers a load, so returning to a screen with pages already cached
        // does not fetch again.
        if (sampleMultiPageBuzObjCache.isEmpty()) {
            // update, or load first page
            reLoadFirstPage();
        }
    }

    public void reLoadFirstPage() {
        // The running request must be cancelled here, because getSampleList8Page refuses to start
        // while a subscription is live.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // Clearing the cache first makes the isEmpty check in getSampleList8Page read true, so
        // page 1 is requested with the first-load loading flag.
        SampleDataManager.sSampleDataModel.destroyBuzObjMultiCache();

        // ui
        getView().showSampleListUi();
        // load first page
        loadFirstPage();
    }

    private void loadFirstPage() {
        // Pages are numbered from 1.
        getSampleList8Page(1);
    }

    public void loadNextPage() {
        SampleDataModel.SampleMultiPageBuzObjCache sampleMultiPageBuzObjCache =
                SampleDataManager.sSampleDataModel.getSampleMultiPageCache();
        // Once the cache reports the end, further scroll calls make no request.
        if (sampleMultiPageBuzObjCache.isReachEnd()) {
            return;
        }
        // The cache, not this presenter, decides which page comes next.
        int nextPagination = sampleMultiPageBuzObjCache.getNextPagination();
        getSampleList8Page(nextPagination);
    }

    public void getSampleList8Page(int pagination) {
        if (!isViewAttached()) {
            return;
        }
        // RxJava marks the subscription as unsubscribed once a request completes or fails, so the
        // next page can start only after the current one has finished.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        ///////////////////////////////////////////////////////////////////////////
        // ui feedback
        SampleServerInterface.GetSampleMultiListArg arg =
                new SampleServerInterface.GetSampleMultiListArg(mSampleId);
        // This is read before the request starts. It is true only when no page is cached yet, for
        // example on the first page after reLoadFirstPage.
        boolean isEmpty = SampleDataManager.sSampleDataModel.getSampleMultiPageCache().isEmpty();
        // The loading flags are (isEmpty, true, false) here. Success and ordinary failure reset
        // them to (false, false, false), and an empty result sets them to (false, false, true).
        getView().showLoadingSampleListUi(isEmpty, true, false);

        ///////////////////////////////////////////////////////////////////////////
        // _ single request
        mSubscription = SampleDataManager.sSampleDataModel
                .getBuzObjMultiListObservable(pagination, arg)
                .Observable()
                .subscribe(new Action1<List<SampleBean>>() {
                    @Override
                    public void call(List<SampleBean> sampleBeanList) {
                        // presenter action
                        if (!isViewAttached()) {
                            return;
                        }

                        // The rows are not taken from this callback's argument. The view reads
                        // them through getSampleBeanList, which reads the cache.
                        getView().showLoadingSampleListUi(false, false, false);
                        // ui
                        getView().showSampleListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // presenter action
                        if (!isViewAttached()) {
                            return;
                        }
                        // 枚举几种异常，处理页面不同
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView()))                                    {
                            getView().showLoadingSampleListUi(false, false, false);
                            // ui
                            getView().showFailSampleListUi();
                            return;
                        }

                        // The cache is read again because the failed page may come after pages
                        // that did load.
                        SampleDataModel.SampleMultiPageBuzObjCache sampleMultiPageBuzObjCache =
                                SampleDataManager.sSampleDataModel.getSampleMultiPageCache();
                        if (throwable instanceof NoSuchElementException) {
                            // An empty page sets the third loading flag. The empty UI appears only
                            // when no page is cached. For example, if page 3 returns nothing after
                            // pages 1 and 2 loaded, only the flag changes and the existing rows
                            // stay.
                            getView().showLoadingSampleListUi(false, false, true);

                            // data cache is empty
                            if (sampleMultiPageBuzObjCache.isEmpty()) {
                                // ui
                                getView().showEmptySampleListUi();
                            }

                        } else {
                            // ui
                            getView().showLoadingSampleListUi(false, false, false);
                            // For code 2003 the view receives this failed call first and then the
                            // empty call.
                            getView().showFailSampleListUi();
                            // result status
                            if (throwable instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                int stateCode = requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();
                                // 2003: no data
                                if (stateCode == 2003) {
                                    // ui
                                    getView().showEmptySampleListUi();
                                } else {
                                    // For any code other than 2003, the server's message is shown
                                    // and the generic toast is skipped.
                                    showInfo(stateMsg);
                                }
                                return;
                            }
                            // unknown error
                            showInfo(R.string.util_toast_failed_get_data);
                            // This is reached only for errors that carry no error code.
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    // ui
    public List<SampleBean> getSampleBeanList() {
        // Every row accessor reads the model's cache, so the data outlives this presenter and is
        // shared by anything that uses the same model.
        return SampleDataManager.sSampleDataModel.getSampleMultiPageCache().getPageBuzObjList();
    }

    public SampleBean getSampleBean8Position(int position) {
        // Lookups by position go to the cache. selectSample treats a null result from it as "no
        // row" and does nothing.
        return SampleDataManager.sSampleDataModel.getSampleMultiPageCache().getPageBuzObj8Position(position);
    }

    // interactive
    public void selectSample(int position) {
        SampleBean sampleBean8Position = getSampleBean8Position(position);
        // A null row means nothing is selected and the view is not called.
        if (sampleBean8Position == null) {
            return;
        }
        getView().showSelectedSampleUiAction(sampleBean8Position);
    }

    public int getSampleBeanListCount() {
        // The count comes from the cache, so it matches what the two accessors above return.
        return SampleDataManager.sSampleDataModel.getSampleMultiPageCache().getPageBuzObjListSize();
    }

    public void clearCache() {
        // This empties the cache without cancelling an in-flight request and without telling the
        // view.
        SampleDataManager.sSampleDataModel.destroyBuzObjMultiCache();
    }
}
