/*
 * Pages the products of one shop into a MerchantProductListView. It follows the same flow as the
 * home product list but uses the separate EcHomeMerchantProductCache. loadNext asks for the page
 * after the cached one. The success path chooses a first load, a page refresh or an append from
 * the cache's page. reLoad cancels any pending request and clears the cache before asking for page
 * 1.
 */
package com.welbelia.ecommerce.function.e_commerce.home.presenter;

import com.welbelia.ecommerce.function.e_commerce.bean.ProductObj;
import com.welbelia.ecommerce.function.e_commerce.home.model.EcHomeDataManager;
import com.welbelia.ecommerce.function.e_commerce.home.view.MerchantProductListView;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class MerchantProductListPresenter extends BasePresenter<MerchantProductListView> {

    private Subscription mListSubscription;

    /**
     * The next page number is read from the cache without reference to shopId; shopId is only
     * passed on to the request.
     */
    public void loadNext4MerchantProductList(String shopId) {
        loadNext4MerchantProductList(EcHomeDataManager.getEcHomeMerchantProductCache()
                .getMerchantProduct4HomeListPage() + 1, false,shopId);
    }


    public void loadNext4MerchantProductList(final long page, final boolean refresh, final String shopId) {
        //禁止重复订阅
        if (mListSubscription == null || mListSubscription.isUnsubscribed()) {
            // Runs only when no request is pending, so a second call during a load is ignored.
            mListSubscription = EcHomeDataManager.GetEcHomeMerchantProductListObservable(page, refresh,shopId)
                    .subscribe(new Action1<ArrayList<ProductObj>>() {
                        @Override
                        public void call(ArrayList<ProductObj> MerchantProduct4Homes) {
                            if (isViewAttached()) {
                                EcHomeDataManager.EcHomeMerchantProductCache ecHomeDataCache = EcHomeDataManager.getEcHomeMerchantProductCache();
                                if (ecHomeDataCache != null) {
                                    // Same rule as the home list. Cache page 1 replaces the list,
                                    // and a cache page above the requested one refreshes that
                                    // page. Otherwise the results are appended; for example, cache
                                    // page 4 with request 4 appends.
                                    int currentPage = ecHomeDataCache.getMerchantProduct4HomeListPage();
                                    if (currentPage == 1) {//首次更新UI
                                        getView().updateUi4MerchantProductRv2LoadFirst(MerchantProduct4Homes);
                                    } else if (currentPage > page) {
                                        getView().updateUi4MerchantProductRv2refreshPage(page);
                                    } else {//追加UI
                                        getView().updateUi4MerchantProductRv2More(page, MerchantProduct4Homes);
                                    }
                                }
                            }
                            mListSubscription.unsubscribe();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // NoSuchElementException means no further products exist and becomes
                            // the end-of-list state.
                            if (throwable instanceof NoSuchElementException) {
                                if (isViewAttached())
                                    getView().updateUi4MerchantProductRv2ReachEnd();
                                return;
                            }
                            mListSubscription.unsubscribe();
                            throwable.printStackTrace();
                        }
                    });

        }
    }

    public void reLoad4MerchantProductList(String shopId) {
        // Cancelling first lets the pending-request check pass, so this page 1 load goes through
        // even while another load is in flight.
        if (mListSubscription != null) mListSubscription.unsubscribe();
        EcHomeDataManager.destroyEcHomeMerchantProductCache();
        loadNext4MerchantProductList(1, true,shopId);
    }


}
