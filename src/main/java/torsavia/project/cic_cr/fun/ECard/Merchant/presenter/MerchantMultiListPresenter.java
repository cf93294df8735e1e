/*
 * Pages through a merchant list for a fixed merchant id without keeping any rows itself. The pages
 * live in a cache owned by the shared static MerchantDataManager.sMerchantDataModel, and every
 * getter reads from there. checkRefresh reloads only when that cache is empty, reLoadFirstPage
 * wipes the cache and fetches page 1, and loadNextPage asks the cache for the next page number
 * until it reports the end. getMerchantList8Page allows one request at a time through
 * mSubscription. Because the cache outlives this presenter, detaching cancels the request but
 * keeps the loaded pages.
 */
package torsavia.project.cic_cr.fun.ECard.Merchant.presenter;

import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.ECard.Merchant.model.MerchantDataManager;
import torsavia.project.cic_cr.fun.ECard.Merchant.model.MerchantDataModel;
import torsavia.project.cic_cr.fun.ECard.Merchant.model.MerchantServerInterface;
import torsavia.project.cic_cr.fun.ECard.Merchant.model.bean.MerchantBean;
import torsavia.project.cic_cr.fun.ECard.Merchant.view.inter.MerchantMultiListView;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class MerchantMultiListPresenter extends BasePresenter<MerchantMultiListView> {

    /**
     * Non-null and not unsubscribed means a page request is running; the guards below rely on it
     * reporting unsubscribed once the request has finished or been cancelled.
     */
    private Subscription mSubscription;

    private String mMerchantId;

    public MerchantMultiListPresenter(String merchantId) {
        mMerchantId = merchantId;
    }

    /**
     * Suited to resuming a screen: a running request is left alone, and pages already cached are
     * kept.
     */
    public void checkRefresh() {
        if (mSubscription != null
                && !mSubscription.isUnsubscribed()) { //没完成结束
            return;
        }

        MerchantDataModel.MerchantMultiPageBuzObjCache cache = MerchantDataManager.sMerchantDataModel.getMerchantMultiPageCache();
        if (cache.isEmpty()) { // 空数据需要重加载
            reLoadFirstPage();
        }
    }

    public void reLoadFirstPage() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // The cache is destroyed before the list is shown, so the view redraws with no rows and
        // page 1 is then requested against an empty cache.
        MerchantDataManager.sMerchantDataModel.destroyBuzObjMultiCache();
        getView().showMerchantListUi();
        loadFirstPage();
    }

    private void loadFirstPage() {
        getMerchantList8Page(1);

    }

    public void loadNextPage() {
        MerchantDataModel.MerchantMultiPageBuzObjCache cache = MerchantDataManager.sMerchantDataModel.getMerchantMultiPageCache();
        if (cache.isReachEnd()) {
            return;
        }
        // The page number comes from the cache, so this presenter never counts pages itself.
        int nextPageNum = cache.getNextPagination();
        getMerchantList8Page(nextPageNum);
    }


    public void getMerchantList8Page(int pageNum) {

        if (!isViewAttached()) {
            return;
        }

        // Drops the call while another page is loading, so repeated triggers such as fast
        // scrolling start no second request.
        if (mSubscription != null
                && !mSubscription.isUnsubscribed()) {
            return;
        }

        MerchantServerInterface.GetMerchantMultiListArg arg = new MerchantServerInterface.GetMerchantMultiListArg(mMerchantId);

        MerchantDataModel.MerchantMultiPageBuzObjCache cache = MerchantDataManager.sMerchantDataModel.getMerchantMultiPageCache();

        // Read before the request, so the first flag is true only when no page is cached yet, for
        // example right after reLoadFirstPage.
        boolean isFirstPage = cache.isEmpty();
        // The second flag is true only here, as a request starts; every callback resets it to
        // false, and the third flag becomes true only when the data has run out.
        getView().showLoadingMerchantListUi(isFirstPage, true, false);
        mSubscription = MerchantDataManager.sMerchantDataModel.getBuzObjMultiListObservable(pageNum, arg)
                .Observable().subscribe(new Action1<List<MerchantBean>>() {
            @Override
            public void call(List<MerchantBean> merchantBeen) {
                if (!isViewAttached()) {
                    return;
                }
                // The emitted list is not used here; the view reads rows through the getters
                // below, which go to the shared cache.
                getView().showLoadingMerchantListUi(false, false, false);
                getView().showMerchantListUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showLoadingMerchantListUi(false, false, false);
                    getView().showFailMerchantListUi();
                } else {
                    MerchantDataModel.MerchantMultiPageBuzObjCache cache = MerchantDataManager.sMerchantDataModel.getMerchantMultiPageCache();
                    // The empty UI is added only when no page was cached at all, so running out of
                    // data after later pages just marks the end of the list.
                    if (throwable instanceof NoSuchElementException) { // 已经到底
                        getView().showLoadingMerchantListUi(false, false, true);
                        if (cache.isEmpty()) { // 数据为空
                            getView().showEmptyMerchantListUi();
                        }
                    } else {
                        getView().showLoadingMerchantListUi(false, false, false);
                        getView().showFailMerchantListUi();
                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException e = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = e.getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            switch (stateCode) {
                                // As in the single-page list, state code 2003 turns the fail UI
                                // into the empty UI without a toast.
                                case 2003:
                                    getView().showEmptyMerchantListUi();
                                    break;
                                default:
                                    showInfo(stateMsg);
                                    break;
                            }
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Only the request is cancelled; cached pages stay in the shared model, so checkRefresh
        // can reuse them when a view attaches again.
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }


    public List<MerchantBean> getMerchantBeanList() {
        return MerchantDataManager.sMerchantDataModel.getMerchantMultiPageCache().getPageBuzObjList();
    }

    public MerchantBean getMerchantBean8Position(int position) {
        return MerchantDataManager.sMerchantDataModel.getMerchantMultiPageCache().getPageBuzObj8Position(position);
    }

    public void selectMerchant(int position) {
        MerchantBean buzObj = getMerchantBean8Position(position);
        // A null from the cache for this position is ignored, so a tap on a row the cache cannot
        // resolve does nothing.
        if (buzObj == null) {
            return;
        }
        getView().showSelectedMerchantUiAction(buzObj);
    }

    public int getMerchantBeanListSize() {
        return MerchantDataManager.sMerchantDataModel.getMerchantMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * Empties the shared cache without starting a load; a later checkRefresh then finds it empty
     * and reloads page 1.
     */
    public void clearCache() {
        MerchantDataManager.sMerchantDataModel.destroyBuzObjMultiCache();
    }
}
