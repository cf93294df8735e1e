/*
 * Drives the e-commerce home screen. updateUI starts separate requests for the function board,
 * banner ads, limited-time product and mid board, and after a 500 ms delay it reloads the paged
 * merchant product list. Each request is an RxJava subscription kept in its own field and dropped
 * after its result, and the callbacks check isViewAttached before touching the view. Paging state
 * lives in the static EcHomeDataManager cache, which reLoad4MerchantProductList and detachView
 * both destroy. An empty result arrives as NoSuchElementException and is shown as an empty or
 * end-of-list state.
 */
package com.welbelia.ecommerce.function.e_commerce.home.presenter;

import android.content.Context;
import android.os.Handler;

import com.welbelia.ecommerce.function.e_commerce.bean.HomePageLimitBuyProduct;
import com.welbelia.ecommerce.function.e_commerce.home.model.EcHomeDataManager;
import com.welbelia.ecommerce.function.e_commerce.home.model.bean.HomePageBoardBean;
import com.welbelia.ecommerce.function.e_commerce.home.model.bean.HomePageMidBoardBean;
import com.welbelia.ecommerce.function.e_commerce.home.model.bean.MerchantProduct4Home;
import com.welbelia.ecommerce.function.e_commerce.home.view.ECHomeView;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.FlashSaleDataManager;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.bean.AdvertisementListBean;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.bean.FlashSaleAdsBean;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class ECHomePresenter extends BasePresenter<ECHomeView> {
    private Subscription mAllSubscription;
    private Subscription mGetBannerImageSubscription;
    private Subscription mGetHomePageBoardSubscription;
    private Subscription mGetHomePageLimitBuyProductSubscription;
    private Subscription mGetHomePageMidShopSubscription;

    public void updateUI() {
        if (!isViewAttached()) return;
        // Returns early when no view is attached, because getView().getContext() below needs a
        // live view.
        mGetHomePageBoardSubscription = EcHomeDataManager.GetHomePageBoardObservable()
                .subscribe(new Action1<ArrayList<HomePageBoardBean>>() {
                    @Override
                    public void call(ArrayList<HomePageBoardBean> homePageBoardBeens) {
                        // One board list is enough, so the subscription is dropped on the first
                        // emission.
                        mGetHomePageBoardSubscription.unsubscribe();
                        if (isViewAttached())
                            getView().updateUi4HomePageBoard(homePageBoardBeens);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;
                        // Only NoSuchElementException switches the board to its empty state; any
                        // other error leaves the view unchanged.
                        if (throwable instanceof NoSuchElementException) {
                            getView().emptyUi4HomePageBoard();
                        }
                    }
                });
        // Banner ads use the view's Context, and the limited-time request below runs independently
        // of this one.
        getBannerList(getView().getContext());
        updateLimitTimeProduct();
        mGetHomePageMidShopSubscription = EcHomeDataManager.getHomePageMidBoardListObservable()
                .subscribe(new Action1<ArrayList<HomePageMidBoardBean>>() {
                    @Override
                    public void call(ArrayList<HomePageMidBoardBean> homePageMidBoardBeen) {
                        if (isViewAttached())
                            getView().updateUi4HomePageMidBoard(homePageMidBoardBeen);
                        // The null and isUnsubscribed check keeps this safe if the result arrives
                        // before subscribe has returned and assigned the field.
                        if (mGetHomePageMidShopSubscription != null && !mGetHomePageMidShopSubscription.isUnsubscribed()) {
                            mGetHomePageMidShopSubscription.unsubscribe();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;
                        if (throwable instanceof NoSuchElementException) {
                            getView().emptyUi4HomePageShop();
                        }
                    }
                });

        // Handler() with no arguments binds to the calling thread's Looper, so updateUI must run
        // on a thread that has one. The product list reload then starts at least 500 ms after the
        // other requests.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                reLoad4MerchantProductList();
            }
        }, 500);

    }

    private Subscription mGetBannerListSubscription;

    public void getBannerList(Context context) {

        // Fetches top ads with the fixed argument 7; both the success path and the error path end
        // by releasing this subscription.
        mGetBannerListSubscription = FlashSaleDataManager.getTopAdsListObservable(context, 7).subscribe(new Action1<FlashSaleAdsBean>() {
            @Override
            public void call(FlashSaleAdsBean flashSaleAdsBean) {
                ArrayList<AdvertisementListBean> imageBannerBeen = flashSaleAdsBean.getAdvertisement();
                // A null list and an empty list both lead to the empty banner state; only a
                // non-empty list fills the pager.
                if (imageBannerBeen != null) {
                    if (isViewAttached()) {
                        if (imageBannerBeen.size() > 0) {
                            getView().updateUI4BannerPager(imageBannerBeen);
                        } else {
                            getView().updateEmptyUI4BannerPager();
                        }
                    }
                } else {
                    getView().updateEmptyUI4BannerPager();
                }
                unSubscribeGetBannerList();
            }

        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (isViewAttached()) {
                    getView().updateEmptyUI4BannerPager();
                }
                unSubscribeGetBannerList();
            }
        });
    }

    private void unSubscribeGetBannerList() {
        // Does nothing before the first subscription exists or after it has already ended.
        if (mGetBannerListSubscription != null && !mGetBannerListSubscription.isUnsubscribed()) {
            mGetBannerListSubscription.unsubscribe();
        }
    }

    /**
     * Requests the single limited-time product block; as with the board, only
     * NoSuchElementException switches to the empty state.
     */
    public void updateLimitTimeProduct() {
        if (!isViewAttached()) return;
        mGetHomePageLimitBuyProductSubscription = EcHomeDataManager.getHomePageLimitBuyProductObservable()
                .subscribe(new Action1<HomePageLimitBuyProduct>() {
                    @Override
                    public void call(HomePageLimitBuyProduct homePageLimitBuyProduct) {
                        mGetHomePageLimitBuyProductSubscription.unsubscribe();
                        if (isViewAttached())
                            getView().updateUi4LimitBuyProduct(homePageLimitBuyProduct);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;
                        if (throwable instanceof NoSuchElementException) {
                            getView().emptyUi4LimitBuyProduct();
                        }

                    }
                });
    }

    private Subscription mListSubscription;

    /**
     * Asks for the page after the one the cache last recorded, without forcing a refresh; for
     * example, cache page 2 leads to a request for page 3.
     */
    public void loadNext4MerchantProductList() {
        if (!isViewAttached()) return;
        loadNext4MerchantProductList(EcHomeDataManager.getEcHomeDataCache()
                .getMerchantProduct4HomeListPage() + 1, false);
    }


    /**
     * Shared by paging and by full reload. A call made while a request is still in flight is
     * ignored, so page loads never overlap.
     */
    private void loadNext4MerchantProductList(final long page, final boolean refresh) {
        //禁止重复订阅
        if (mListSubscription == null || mListSubscription.isUnsubscribed()) {
            mListSubscription = EcHomeDataManager.GetHomePageProductListObservable(page, refresh)
                    .subscribe(new Action1<ArrayList<MerchantProduct4Home>>() {
                        @Override
                        public void call(ArrayList<MerchantProduct4Home> MerchantProduct4Homes) {
                            if (isViewAttached()) {
                                EcHomeDataManager.EcHomeDataCache ecHomeDataCache = EcHomeDataManager.getEcHomeDataCache();
                                if (ecHomeDataCache != null) {
                                    // The cache's page, read after results arrive, decides the
                                    // update. A value of 1 replaces the list. A value above the
                                    // requested page refreshes that page: cache 3 with request 2
                                    // refreshes page 2. Otherwise the items are appended.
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
                            // A page with nothing left arrives as NoSuchElementException and is
                            // shown as the end of the list; other errors are only printed.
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

    /**
     * Clears the cached pages first, so the page 1 request that follows starts from an empty cache
     * with refresh set.
     */
    public void reLoad4MerchantProductList() {
        EcHomeDataManager.destroyEcHomeDataCache();
        loadNext4MerchantProductList(1, true);
    }

    @Override
    public void detachView(boolean retainState) {
        super.detachView(retainState);
        // Dropping the cache on detach makes a re-attached view start paging from page 1.
        EcHomeDataManager.destroyEcHomeDataCache();
    }

    /**
     * Delegates to getMerchantProductListPage on the current cache.
     */
    public int getMerchantProduct4HomeListCount() {
        return EcHomeDataManager.getEcHomeDataCache().getMerchantProductListPage();
    }

    public ArrayList<MerchantProduct4Home> getMerchantProduct4HomeList() {
        return EcHomeDataManager.getEcHomeDataCache().getSMerchantProduct4Homes();
    }

    /**
     * ArrayList.get throws IndexOutOfBoundsException when listPosition is outside the cached list.
     */
    public MerchantProduct4Home getMerchantProductByListNo(int listPosition) {
        return EcHomeDataManager.getEcHomeDataCache().getSMerchantProduct4Homes().get(listPosition);
    }

}
