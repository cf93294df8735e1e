/*
 * Loads the data behind the flash-sale pager screen through FlashSaleDataManager observables.
 * Banner ads and the time-slot list go to the attached FlashSalePagerView, while the first
 * start-up ad goes to a cache. A nested FlashSpeakerInfoPresenter shares the same view, since
 * FlashSalePagerView also extends SpeakerInfoView, so attach and detach are passed on to it and
 * speaker requests are forwarded. Each request keeps its Subscription in a field and cancels it
 * from its own callback after handling one result. View calls are guarded by isViewAttached, so a
 * result arriving after detach is dropped.
 */
package com.welbelia.ecommerce.function.e_commerce.panic_buy.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.FlashSaleDataManager;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.bean.AdvertisementListBean;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.bean.FlashSaleAdsBean;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.bean.LimitTimeListBean;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.exception.StartUpAdsException;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.view.FlashSalePagerView;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 限时购引导页、广告页的原始数据处理类
 *
 */
public class FlashSalePagerPresenter extends BasePresenter<FlashSalePagerView> {
    /**
     * Each field holds the subscription of one running request so that its callback can cancel it;
     * calling the same method again overwrites the field.
     */
    private Subscription mGetBannerListSubscription;
    private Subscription mGetLimitTimeListSubscription;
    private Subscription mGetAdsPreviewSubscription;
    private Subscription mGetAdsListSubscription;
    private Subscription mGetStartUpAdsSubscription;

    /**
     * Shares this presenter's view: attachView and detachView below pass the same view and flag on
     * to it.
     */
    private FlashSpeakerInfoPresenter mFlashSpeakerInfoPresenter = new FlashSpeakerInfoPresenter();

    @Override
    public void attachView(FlashSalePagerView view) {
        super.attachView(view);
        mFlashSpeakerInfoPresenter.attachView(view);
    }

    public void getSpeakerInfo(Context context){
        mFlashSpeakerInfoPresenter.getSpeakerInfo(context);
    }

    /**
     * Shows the banner ads: a non-empty advertisement list goes to updateUI4BannerPager, while a
     * null or empty list, or any error, shows the empty banner state instead.
     */
    public void getBannerList(Context context){
        mGetBannerListSubscription = FlashSaleDataManager
                .getTopAdsListObservable(context, 2)
                .subscribe(new Action1<FlashSaleAdsBean>() {
                    @Override
                    public void call(FlashSaleAdsBean flashSaleAdsBean) {
                        ArrayList<AdvertisementListBean> advertisement = flashSaleAdsBean.getAdvertisement();
                        // Example: 3 ads fill the pager; 0 ads or a null list show the empty
                        // state.
                        if(advertisement != null){
                            if(isViewAttached()){
                                if(advertisement.size() > 0){
                                    getView().updateUI4BannerPager(advertisement);
                                }else{
                                    getView().updateEmptyUI4BannerPager();
                                }
                            }
                        }else if(isViewAttached()){
                            getView().updateEmptyUI4BannerPager();
                        }
                        // Cancelled after the single result; the null check in
                        // unSubscribeGetBannerList covers a source that emits before subscribe has
                        // returned and assigned the field.
                        unSubscribeGetBannerList();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(isViewAttached()){
                            getView().updateEmptyUI4BannerPager();
                        }
                        unSubscribeGetBannerList();
                    }
                });
    }

    private void unSubscribeGetBannerList() {
        if (mGetBannerListSubscription != null && !mGetBannerListSubscription.isUnsubscribed()) {
            mGetBannerListSubscription.unsubscribe();
        }
    }

    /**
     * Passes the fetched time-slot list unchanged to updateUI4FlashSalePager; the error path shows
     * nothing.
     */
    public void getLimitTimeList(Context context){
        mGetLimitTimeListSubscription = FlashSaleDataManager.getLimitTimeListBeanObservable(context)
                .subscribe(new Action1<ArrayList<LimitTimeListBean>>() {
                    @Override
                    public void call(ArrayList<LimitTimeListBean> limitTimeListBeen) {
                        if(isViewAttached()){
                            getView().updateUI4FlashSalePager(limitTimeListBeen);
                            mGetLimitTimeListSubscription.unsubscribe();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mGetLimitTimeListSubscription.unsubscribe();
                    }
                });
    }


    /**
     * Detaches the nested speaker presenter first, which also cancels its pending request, then
     * detaches this presenter's own view.
     */
    @Override
    public void detachView(boolean retainInstance) {
        mFlashSpeakerInfoPresenter.detachView(retainInstance);
        super.detachView(retainInstance);
    }

    /**
     * Keeps only the first start-up ad and saves its image and bean together, either when nothing
     * is cached yet or when the ad differs from the cached entry. Results are observed on an io
     * scheduler thread, so the cache reads and the save run there, and this method never touches
     * the view.
     */
    public void getStartUpAds(final Context context){
        mGetStartUpAdsSubscription = FlashSaleDataManager.getStartUpAdsListObservable(context, 1)
                .observeOn(Schedulers.io())
                .subscribe(new Action1<FlashSaleAdsBean>() {
                    @Override
                    public void call(FlashSaleAdsBean flashSaleAdsBean) {
                        ArrayList<AdvertisementListBean> advertisement = flashSaleAdsBean.getAdvertisement();
                        if(advertisement != null && advertisement.size() > 0){
                            AdvertisementListBean newAd = advertisement.get(0);
                            if(newAd != null){
                                //缓存
                                AdvertisementListBean advertisementListBean = FlashSaleDataManager.getFSStartUpAdsDataCache().getAdvertisementListBean(context);
                                // A save is needed when the update time changed, the ad id changed
                                // or the cached bitmap is gone. Example: cached id 7 at time T
                                // with a bitmap present, new id 7 at time T, skips the save; the
                                // same pair with no bitmap saves again.
                                if(advertisementListBean != null){
                                    long cachedAdId = advertisementListBean.getAdvertisementId();
                                    long newAdId = newAd.getAdvertisementId();
                                    String cachedUpdateTime = advertisementListBean.getLastUpdateTime();
                                    String newUpdateTime = newAd.getLastUpdateTime();
                                    Bitmap startUpAdsBitmap = FlashSaleDataManager.getFSStartUpAdsDataCache().getStartUpAdsBitmap();
                                    if(!newUpdateTime.equals(cachedUpdateTime) || cachedAdId != newAdId || startUpAdsBitmap == null){
                                        FlashSaleDataManager.saveImgBitmapAndAdsListBean(context, newAd);
                                    }
                                }else{
                                    FlashSaleDataManager.saveImgBitmapAndAdsListBean(context, newAd);
                                }

                            }
                        }

                        //取消订阅
                        unSuscribeGetStartUpAdsSubscription();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A StartUpAdsException whose state code is 2003 clears the cached
                        // start-up bitmap; any other error leaves the cache as it is.
                        if(throwable != null && throwable instanceof StartUpAdsException){
                            if(2003 == ((StartUpAdsException)throwable).getRequestStatus().getStateCode()){
                                if(FlashSaleDataManager.getFSStartUpAdsDataCache().getStartUpAdsBitmap() != null){
                                    FlashSaleDataManager.getFSStartUpAdsDataCache().saveStartUpAdsBitmap(null);
                                }
                            }
                        }
                        //取消订阅
                        unSuscribeGetStartUpAdsSubscription();
                    }
                });

    }

    private void unSuscribeGetStartUpAdsSubscription() {
        if (mGetStartUpAdsSubscription != null && !mGetStartUpAdsSubscription.isUnsubscribed()) {
            mGetStartUpAdsSubscription.unsubscribe();
        }
    }


}
