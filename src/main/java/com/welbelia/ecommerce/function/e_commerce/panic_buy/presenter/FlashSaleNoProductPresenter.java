/*
 * Drives a flash-sale screen with no products: it loads top banner ads, preview ads, bottom ads
 * and a start-up ad, and delegates speaker info to a nested FlashSpeakerInfoPresenter that shares
 * this presenter's view. Attach and detach are forwarded to the nested presenter, so both follow
 * the same view lifecycle. Each fetch keeps its Subscription in its own field and unsubscribes
 * from both callbacks. Banner, preview and bottom results reach the view after null and empty
 * checks, with failures shown as empty areas. The start-up ad goes to a cache instead of the view,
 * refreshed only when the response differs from what is cached.
 */
package com.welbelia.ecommerce.function.e_commerce.panic_buy.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.FlashSaleDataManager;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.bean.AdvertisementListBean;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.bean.FlashSaleAdsBean;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.exception.StartUpAdsException;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.view.FlashSaleNoProductView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FlashSaleNoProductPresenter extends BasePresenter<FlashSaleNoProductView> {

    /**
     * It is created once with this presenter and never replaced, so the overrides below keep its
     * attach and detach in step with this one.
     */
    private FlashSpeakerInfoPresenter mFlashSpeakerInfoPresenter = new FlashSpeakerInfoPresenter();

    @Override
    public void attachView(FlashSaleNoProductView view) {
        super.attachView(view);
        // The nested presenter receives the same view object, so speaker-info results are
        // delivered straight to this screen.
        mFlashSpeakerInfoPresenter.attachView(view);
    }

    public void getSpeakerInfo(Context context) {
        // This only forwards the call; loading and view updates for speaker info happen inside the
        // nested presenter.
        mFlashSpeakerInfoPresenter.getSpeakerInfo(context);
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The nested presenter is detached first, the reverse of the attach order above.
        mFlashSpeakerInfoPresenter.detachView(retainInstance);
        super.detachView(retainInstance);
    }

    /**
     * Loads top ads into the banner pager. A non-empty list shows the pages, and a null list, an
     * empty list or an error all lead to updateEmptyUI4BannerPager, each only while a view is
     * attached.
     */
    public void getBannerList(final Context context) {
        mGetBannerListSubscription = FlashSaleDataManager.getTopAdsListObservable(context, 2)
                .subscribe(new Action1<FlashSaleAdsBean>() {
                    @Override
                    public void call(FlashSaleAdsBean flashSaleAdsBean) {
                        ArrayList<AdvertisementListBean>  advertisementList = flashSaleAdsBean.getAdvertisement();
                        if (advertisementList != null) {
                            if (isViewAttached()) {
                                // A list that arrives but has zero entries is treated the same as
                                // a missing list.
                                if (advertisementList.size() > 0) {
                                    getView().updateUI4BannerPager(advertisementList);
                                } else {
                                    getView().updateEmptyUI4BannerPager();
                                }
                            }

                        } else {
                            // Like the branches above, this call checks isViewAttached.
                            if (isViewAttached()) {
                                getView().updateEmptyUI4BannerPager();
                            }
                        }
                        unSubscribeGetBannerList();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request is not reported as an error; the pager just shows its
                        // empty state.
                        if (isViewAttached()) {
                            getView().updateEmptyUI4BannerPager();
                        }
                        unSubscribeGetBannerList();
                    }
                });
    }

    private Subscription mGetBannerListSubscription;
    /**
     * As in the other helpers, a null or already unsubscribed field is skipped, so repeated calls
     * are harmless.
     */
    private void unSubscribeGetBannerList(){
        if (mGetBannerListSubscription != null && !mGetBannerListSubscription.isUnsubscribed()) {
            mGetBannerListSubscription.unsubscribe();
        }

    }

    private Subscription mGetAdsPreviewSubscription;
    /**
     * Loads preview ads with 6 as the second argument: a non-empty list is shown, and an empty
     * list or an error shows the empty preview state.
     */
    public void getAdsPreview(final Context context) {
        mGetAdsPreviewSubscription = FlashSaleDataManager.getAdsPreviewListObservable(context, 6)
                .subscribe(new Action1<FlashSaleAdsBean>() {
                    @Override
                    public void call(FlashSaleAdsBean flashSaleAdsBean) {
                        ArrayList<AdvertisementListBean> adsList = flashSaleAdsBean.getAdvertisement();
                        // When the list is null, no view method is called at all, unlike
                        // getBannerList, which shows its empty state in that case.
                        if (adsList != null) {
                            if (isViewAttached()) {
                                if (adsList.size() > 0) {
                                    getView().updateUI4AdsPreview(adsList);
                                } else {
                                    getView().updateEmptyUI4AdsPreview();
                                }
                            }
                        }
                        unSubscribeGetAdPreview();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (isViewAttached()) {
                            getView().updateEmptyUI4AdsPreview();
                        }
                        unSubscribeGetAdPreview();
                    }
                });
    }

    private void unSubscribeGetAdPreview(){
        if (mGetAdsPreviewSubscription != null && !mGetAdsPreviewSubscription.isUnsubscribed()) {
            mGetAdsPreviewSubscription.unsubscribe();
        }

    }

    private Subscription mGetAdsListSubscription;
    /**
     * Loads bottom ads with 3 as the second argument, mapping a null list, an empty list or an
     * error to updateEmptyUI4BottomAdsList.
     */
    public void getFlashSaleBottomAdsList(final Context context) {
        mGetAdsListSubscription = FlashSaleDataManager.getBottomAdsListObservable(context, 3)
                .subscribe(new Action1<FlashSaleAdsBean>() {
                    @Override
                    public void call(FlashSaleAdsBean flashSaleAdsBean) {
                        if (isViewAttached()) {
                            // The attach check comes before the list is read, so with no view the
                            // bean is not inspected at all.
                            ArrayList<AdvertisementListBean> advertisement = flashSaleAdsBean.getAdvertisement();
                            if (advertisement != null) {
                                if (advertisement.size() > 0) {
                                    // The view gets the whole bean rather than the list, matching
                                    // the signature FlashSaleListPresenter also calls.
                                    getView().updateUI4BottomAdsList(flashSaleAdsBean);
                                } else {
                                    getView().updateEmptyUI4BottomAdsList();
                                }
                            } else {
                                getView().updateEmptyUI4BottomAdsList();
                            }
                        }
                        unSubscribeGetBottomAdsListSubscription();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (isViewAttached()) {
                            getView().updateEmptyUI4BottomAdsList();
                        }

                        unSubscribeGetBottomAdsListSubscription();
                    }
                });
    }

    private void unSubscribeGetBottomAdsListSubscription() {
        if (mGetAdsListSubscription != null && !mGetAdsListSubscription.isUnsubscribed()) {
            mGetAdsListSubscription.unsubscribe();
        }
    }

    private Subscription mGetStartUpAdsSubscription;

    /**
     * Fetches the start-up ad and updates the local cache of its bean and bitmap; nothing here
     * touches the view.
     */
    public void getStartUpAds(final Context context) {
        // observeOn(Schedulers.io()) runs both callbacks on an IO thread, where the cache reads
        // and bitmap saving below can do blocking work.
        mGetStartUpAdsSubscription = FlashSaleDataManager.getStartUpAdsListObservable(context, 1)
                .observeOn(Schedulers.io())
                .subscribe(new Action1<FlashSaleAdsBean>() {
                    @Override
                    public void call(FlashSaleAdsBean flashSaleAdsBean) {
                        ArrayList<AdvertisementListBean> adsLists = flashSaleAdsBean.getAdvertisement();
                        // Only the first ad is used, and a null or empty list leaves the cache
                        // unchanged.
                        if (adsLists != null && adsLists.size() > 0) {
                            AdvertisementListBean responseAdvertisementListBean = adsLists.get(0);
                            if (responseAdvertisementListBean != null) {

                                // The cached bean is compared with the response so the image is
                                // not saved again when nothing changed.
                                AdvertisementListBean cacheAdvertisementListBean = FlashSaleDataManager.getFSStartUpAdsDataCache().getAdvertisementListBean(context);
                                if (cacheAdvertisementListBean != null) {
                                    long cacheAdvertisementId = cacheAdvertisementListBean.getAdvertisementId();
                                    long responseAdvertisementId = responseAdvertisementListBean.getAdvertisementId();
                                    String cacheAdLastUpdateTimeStr = cacheAdvertisementListBean.getLastUpdateTime();
                                    String responseAdLastUpdateTimeStr = responseAdvertisementListBean.getLastUpdateTime();
                                    Bitmap cacheStartUpAdsBitmap = FlashSaleDataManager.getFSStartUpAdsDataCache().getStartUpAdsBitmap();
                                    // Example: the cache holds id 7 with time "A" and has a
                                    // bitmap. A response with id 7 and time "A" saves nothing,
                                    // time "B" or id 8 triggers a save, and a missing cached
                                    // bitmap triggers a save even when id and time match.
                                    if (!responseAdLastUpdateTimeStr.equals(cacheAdLastUpdateTimeStr)
                                            || cacheAdvertisementId != responseAdvertisementId
                                            || cacheStartUpAdsBitmap == null) {
                                        FlashSaleDataManager.saveImgBitmapAndAdsListBean(context, responseAdvertisementListBean);
                                    }

                                } else {
                                    // With no cached bean there is nothing to compare, so the
                                    // response is always saved.
                                    FlashSaleDataManager.saveImgBitmapAndAdsListBean(context, responseAdvertisementListBean);
                                }
                            }

                        }

                        unSuscribeGetStartUpAdsSubscription();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        // Only StartUpAdsException carries a RequestStatus; any other error leaves
                        // the cache as it is.
                        if (throwable != null && throwable instanceof StartUpAdsException) {
                            RequestStatus requestStatus = ((StartUpAdsException) throwable).getRequestStatus();
                            // Status code 2003 is the only code that clears the cache; other codes
                            // keep the old bitmap for later use.
                            if (2003 == requestStatus.getStateCode()) {
                                Bitmap startUpAdsBitmap = FlashSaleDataManager.getFSStartUpAdsDataCache().getStartUpAdsBitmap();
                                if (startUpAdsBitmap != null) {
                                    // Saving null is how the cached bitmap is removed; the cached
                                    // bean is not touched here.
                                    FlashSaleDataManager.getFSStartUpAdsDataCache().saveStartUpAdsBitmap(null);
                                }
                            }
                        }

                        unSuscribeGetStartUpAdsSubscription();
                    }
                });
    }

    /**
     * This follows the same guard as the other unsubscribe helpers: a null or already unsubscribed
     * field is skipped.
     */
    private void unSuscribeGetStartUpAdsSubscription(){
        if (mGetStartUpAdsSubscription != null && !mGetStartUpAdsSubscription.isUnsubscribed()) {
            mGetStartUpAdsSubscription.unsubscribe();
        }
    }

}
