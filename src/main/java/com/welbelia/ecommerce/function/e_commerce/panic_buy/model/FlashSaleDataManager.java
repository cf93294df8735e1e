/*
 * Builds the RxJava observables the flash-sale screens subscribe to: the list of time slots, the
 * products of one slot, ad lists by position, the remind-me toggle and rule text. Each one
 * configures a ModelSource with a request descriptor, a Gson parser, a 60-second timeout and an
 * error-code pre-handler. The MODE_NMD sources also get a memory read and a memory write against
 * the static FlashSaleDataCache, which every caller shares until destroyFlashSaleDataCache swaps
 * in an empty one. The start-up ad path is separate: it uses a local pre-handler that raises
 * StartUpAdsException. Its image and bean are kept through FSStartUpAdsDataCache, which stores
 * them outside the in-memory cache.
 */
package com.welbelia.ecommerce.function.e_commerce.panic_buy.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ECommerceServerInterface;
import com.welbelia.ecommerce.function.e_commerce.bean.PanicBuyListBean;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.bean.AdvertisementListBean;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.bean.FlashSaleAdsBean;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.bean.LimitTimeListBean;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.exception.StartUpAdsException;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.util.FlashSaleBitmapUtils;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterException;
import com.welbelia.utils.helper.Helper_SpV2;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ServerResultFormatException;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerResultParser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class FlashSaleDataManager {
    public static final String KEY_ADVERTISEMENT_ID = "KEY_ADVERTISEMENT_ID";
    /**
     * Key under which setAdvertisementListBean writes the bean as JSON and
     * getAdvertisementListBean reads it back.
     */
    public static final String KEY_ADVERTISEMENT_LIST_BEAN = "KEY_ADVERTISEMENT_LIST_BEAN";
    /**
     * Static, so the memory functions of every MODE_NMD observable below see the same cached beans
     * until destroyFlashSaleDataCache replaces the instance.
     */
    private static FlashSaleDataCache sFlashSaleDataCache = new FlashSaleDataCache();
    /**
     * Holds no fields of its own and is never replaced, so the one instance is enough for every
     * caller.
     */
    private static FSStartUpAdsDataCache sFSStartUpAdsDataCache = new FSStartUpAdsDataCache();

    public static FlashSaleDataCache getFlashSaleDataCache() {
        return sFlashSaleDataCache;
    }

    /**
     * Replaces the instance instead of clearing its fields. The memory functions read the static
     * field each time they run, so observables built earlier also see the new empty cache. A
     * reference obtained earlier from getFlashSaleDataCache still points at the old data.
     */
    public static void destroyFlashSaleDataCache() {
        sFlashSaleDataCache = new FlashSaleDataCache();
    }

    public static FSStartUpAdsDataCache getFSStartUpAdsDataCache() {
        return sFSStartUpAdsDataCache;
    }

    /**
     * @link ECommerceServerInterface.getLimitTimeList
     */
    public static Observable<ArrayList<LimitTimeListBean>> getLimitTimeListBeanObservable(Context context) {
        ServerOption serverOption = ECommerce.getConfiguration().getMerchantServerOption();
        HttpRequestable httpRequestable = ECommerceServerInterface.getLimitTimeList.getInstance(
                ECommerce.getConfiguration().getAppEstateId());
        // Gson parses the result data into a list; the anonymous TypeToken subclass keeps the
        // generic element type that a plain class literal would lose.
        return new ModelSource<>(context, serverOption, httpRequestable,
                new Func1<String, ArrayList<LimitTimeListBean>>() {
                    @Override
                    public ArrayList<LimitTimeListBean> call(String s) {
                        return new Gson().fromJson(s, new TypeToken<ArrayList<LimitTimeListBean>>() {
                        }.getType());
                    }
                })
                .setTimeout(60000)
                .setIsDataValidFun(new Func1<ArrayList<LimitTimeListBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<LimitTimeListBean> limitTimeListBeen) {
                        // Rejects an empty list as well as null, so a slot list with no entries is
                        // judged the same as a missing one.
                        return limitTimeListBeen != null && limitTimeListBeen.size() > 0;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)//ServerCall调试开关
                .setMemoryFun(new Func1<HttpRequestable, ArrayList<LimitTimeListBean>>() {
                    @Override
                    public ArrayList<LimitTimeListBean> call(HttpRequestable httpRequestable) {
                        // Memory read for MODE_NMD; before any fetch this returns the empty list
                        // the cache starts with, not null.
                        return sFlashSaleDataCache.getLimitTimeListBeen();
                    }
                }, new Action1<ArrayList<LimitTimeListBean>>() {
                    @Override
                    public void call(ArrayList<LimitTimeListBean> limitTimeListBeen) {
                        // Stores whatever list it is given, replacing the previous one.
                        sFlashSaleDataCache.setLimitTimeListBeen(limitTimeListBeen);
                    }
                })
                .setMode(ModelSource.MODE_NMD)
                .Observable();
    }

    /**
     * @link ECommerceServerInterface.getLimitTimeProduct
     */
    public static Observable<PanicBuyListBean> getPanicBuyListBeanObservable(Context context, String limitTimeId) {
        ServerOption serverOption = ECommerce.getConfiguration().getMerchantServerOption();
        // Stays null when no user is logged in; the exception is only printed, and the request is
        // still built with a null token.
        String userToken = null;
        try {
            userToken = ECommerce.getInstance().getPersonalCenterModule().getUser().getUserToken();
        } catch (PersonalCenterException.UserNotLoginException e) {
            e.printStackTrace();
        }
        HttpRequestable httpRequestable = ECommerceServerInterface.getLimitTimeProduct
                .getInstance(limitTimeId, userToken);
        // Copied into a final local so the anonymous memory functions below can capture the slot
        // id they compare and store.
        final String requestedLimitTimeId = limitTimeId;
        return new ModelSource<>(context, serverOption, httpRequestable,
                new Func1<String, PanicBuyListBean>() {
                    @Override
                    public PanicBuyListBean call(String s) {
                        return new Gson().fromJson(s, new TypeToken<PanicBuyListBean>() {
                        }.getType());
                    }
                })
                .setTimeout(60000)
                .setIsDataValidFun(new Func1<PanicBuyListBean, Boolean>() {
                    @Override
                    public Boolean call(PanicBuyListBean panicBuyListBean) {
                        return panicBuyListBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)//ServerCall调试开关
                .setMemoryFun(new Func1<HttpRequestable, PanicBuyListBean>() {
                    @Override
                    public PanicBuyListBean call(HttpRequestable httpRequestable) {
                        // The cache holds a single product list, and it is served only if it was
                        // fetched for the same slot id. For example, if the cached list came from
                        // slot "A", a request for "A" gets it back and a request for "B" gets
                        // null. TextUtils.equals treats two nulls as equal, so a null id matches a
                        // never-written cache.
                        if (!TextUtils.equals(requestedLimitTimeId, sFlashSaleDataCache.mPanicBuyListLimitTimeId))
                            return null;
                        return sFlashSaleDataCache.getPanicBuyListBean();
                    }
                }, new Action1<PanicBuyListBean>() {
                    @Override
                    public void call(PanicBuyListBean panicBuyListBean) {
                        // A null result leaves both the bean and its slot id untouched, so the
                        // earlier pair stays consistent.
                        if (panicBuyListBean != null) {
                            sFlashSaleDataCache.setPanicBuyListBean(panicBuyListBean);
                            // Written together with the bean so that the id check in the memory
                            // read always refers to the list it guards.
                            sFlashSaleDataCache.mPanicBuyListLimitTimeId = requestedLimitTimeId;
                        }
                    }
                })
                .setMode(ModelSource.MODE_NMD)
                .Observable();
    }

    /**
     * @link FlashSaleInterfaces.GetLimitBuyAdList
     * 限时抢购开机广告
     */
    public static Observable<FlashSaleAdsBean> getStartUpAdsListObservable(Context context, int AdPosition) {
        ServerOption serverOption = ECommerce.getConfiguration().getMerchantServerOption();
        HttpRequestable httpRequestable = FlashSaleInterfaces.GetLimitBuyAdList.getInstance(AdPosition);
        // Unlike the other ad lists, this one has no validity function and no memory functions,
        // and it uses MODE_N. It also uses the local pre-handler, so server failures surface as
        // StartUpAdsException instead of going through the shared pre-handler.
        return new ModelSource<>(context, serverOption, httpRequestable,
                new Func1<String, FlashSaleAdsBean>() {
                    @Override
                    public FlashSaleAdsBean call(String s) {
                        return new Gson().fromJson(s, new TypeToken<FlashSaleAdsBean>() {
                        }.getType());
                    }
                })
                .setTimeout(60000)
                .setPreHandleErrorcodeFunc(getPreHandleErrorcodeFunc())
                .setLogMode(true, true)//ServerCall调试开关
                .setMode(ModelSource.MODE_N)
                .Observable();
    }


    /**
     * @link FlashSaleInterfaces.GetLimitBuyAdList
     */
    public static Observable<FlashSaleAdsBean> getTopAdsListObservable(Context context, int AdPosition) {
        ServerOption serverOption = ECommerce.getConfiguration().getMerchantServerOption();
        HttpRequestable httpRequestable = FlashSaleInterfaces.GetLimitBuyAdList.getInstance(AdPosition);
        // Top, preview and bottom ads all send the same GetLimitBuyAdList request and differ only
        // in the AdPosition the caller passes and the cache slot used. The memory read ignores
        // AdPosition. A call with AD_POSITION_BOTTOM here would still be answered from the top-ads
        // slot.
        return new ModelSource<>(context, serverOption, httpRequestable,
                new Func1<String, FlashSaleAdsBean>() {
                    @Override
                    public FlashSaleAdsBean call(String s) {
                        return new Gson().fromJson(s, new TypeToken<FlashSaleAdsBean>() {
                        }.getType());
                    }
                })
                .setTimeout(60000)
                .setIsDataValidFun(new Func1<FlashSaleAdsBean, Boolean>() {
                    @Override
                    public Boolean call(FlashSaleAdsBean flashSaleAdsBean) {
                        return flashSaleAdsBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)//ServerCall调试开关
                .setMemoryFun(new Func1<HttpRequestable, FlashSaleAdsBean>() {
                    @Override
                    public FlashSaleAdsBean call(HttpRequestable httpRequestable) {
                        return sFlashSaleDataCache.getTopAds();
                    }
                }, new Action1<FlashSaleAdsBean>() {
                    @Override
                    public void call(FlashSaleAdsBean flashSaleAdsBean) {
                        // A null result does not overwrite ads already cached for this slot.
                        if (flashSaleAdsBean != null)
                            sFlashSaleDataCache.setTopAds(flashSaleAdsBean);
                    }
                })
                .setMode(ModelSource.MODE_NMD)
                .Observable();
    }

    /**
     * 限时抢购预告
     */
    public static Observable<FlashSaleAdsBean> getAdsPreviewListObservable(Context context, int AdPosition) {
        ServerOption serverOption = ECommerce.getConfiguration().getMerchantServerOption();
        HttpRequestable httpRequestable = FlashSaleInterfaces.GetLimitBuyAdList.getInstance(AdPosition);
        // Same request as the top ads, with the result cached in the preview slot of
        // FlashSaleDataCache.
        return new ModelSource<>(context, serverOption, httpRequestable,
                new Func1<String, FlashSaleAdsBean>() {
                    @Override
                    public FlashSaleAdsBean call(String s) {
                        return new Gson().fromJson(s, new TypeToken<FlashSaleAdsBean>() {
                        }.getType());
                    }
                })
                .setTimeout(60000)
                .setIsDataValidFun(new Func1<FlashSaleAdsBean, Boolean>() {
                    @Override
                    public Boolean call(FlashSaleAdsBean flashSaleAdsBean) {

                        return flashSaleAdsBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)//ServerCall调试开关
                .setMemoryFun(new Func1<HttpRequestable, FlashSaleAdsBean>() {
                    @Override
                    public FlashSaleAdsBean call(HttpRequestable httpRequestable) {
                        return sFlashSaleDataCache.getAdsPreview();
                    }
                }, new Action1<FlashSaleAdsBean>() {
                    @Override
                    public void call(FlashSaleAdsBean flashSaleAdsBean) {
                        // A null result keeps the previously cached preview ads.
                        if (flashSaleAdsBean != null)
                            sFlashSaleDataCache.setAdsPreview(flashSaleAdsBean);
                    }
                })
                .setMode(ModelSource.MODE_NMD)
                .Observable();
    }

    /**
     * @link FlashSaleInterfaces.GetLimitBuyAdList
     */
    public static Observable<FlashSaleAdsBean> getBottomAdsListObservable(Context context, int AdPosition) {
        ServerOption serverOption = ECommerce.getConfiguration().getMerchantServerOption();
        HttpRequestable httpRequestable = FlashSaleInterfaces.GetLimitBuyAdList.getInstance(AdPosition);
        // Same request again, with the result cached in the bottom slot.
        return new ModelSource<>(context, serverOption, httpRequestable,
                new Func1<String, FlashSaleAdsBean>() {
                    @Override
                    public FlashSaleAdsBean call(String s) {
                        return new Gson().fromJson(s, new TypeToken<FlashSaleAdsBean>() {
                        }.getType());
                    }
                })
                .setTimeout(60000)
                .setIsDataValidFun(new Func1<FlashSaleAdsBean, Boolean>() {
                    @Override
                    public Boolean call(FlashSaleAdsBean flashSaleAdsBean) {
                        return flashSaleAdsBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)//ServerCall调试开关
                .setMemoryFun(new Func1<HttpRequestable, FlashSaleAdsBean>() {
                    @Override
                    public FlashSaleAdsBean call(HttpRequestable httpRequestable) {
                        return sFlashSaleDataCache.getBottomAds();
                    }
                }, new Action1<FlashSaleAdsBean>() {
                    @Override
                    public void call(FlashSaleAdsBean flashSaleAdsBean) {
                        // A null result keeps the previously cached bottom ads.
                        if (flashSaleAdsBean != null)
                            sFlashSaleDataCache.setBottomAds(flashSaleAdsBean);
                    }
                })
                .setMode(ModelSource.MODE_NMD)
                .Observable();
    }

    /**
     * @link ECommerceServerInterface.setLimitBuyRemindMe
     */
    public static Observable<String> changeRemindPushObservable(Context context, long id, boolean isSubscribe) {
        // As in getPanicBuyListBeanObservable, a logged-out user yields a null token and the
        // request is still sent.
        String userToken = null;
        try {
            userToken = ECommerce.getInstance().getPersonalCenterModule().getUser().getUserToken();
        } catch (PersonalCenterException.UserNotLoginException e) {
            e.printStackTrace();
        }
        HttpRequestable httpRequestable = ECommerceServerInterface.setLimitBuyRemindMe.getInstance(userToken
                , ECommerce.getConfiguration().getAppMerchantId(), ECommerce.getConfiguration().getAppEstateId()
                , id, isSubscribe);
        ServerOption serverOption = ECommerce.getConfiguration().getMerchantServerOption();
        // The identity parser emits the result data string unparsed. The validity check accepts
        // any non-null string, including an empty one. No memory functions are set, so nothing is
        // cached.
        return new ModelSource<>(context, serverOption, httpRequestable,
                new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        return s;
                    }
                })
                .setTimeout(60000)
                .setIsDataValidFun(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return s != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)//ServerCall调试开关
                .setMode(ModelSource.MODE_N)
                .Observable();
    }

    /**
     * @link ECommerceServerInterface.GetRuleInfo
     */
    public static Observable<String> getRuleInfoObservable(Context context) {
        // Passes a fixed argument of 12 to GetRuleInfo; the returned string is emitted as-is, and
        // nothing is cached.
        HttpRequestable httpRequestable = ECommerceServerInterface.GetRuleInfo.getInstance(12);
        ServerOption serverOption = ECommerce.getConfiguration().getMerchantServerOption();
        return new ModelSource<>(context, serverOption, httpRequestable,
                new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        return s;
                    }
                })
                .setTimeout(60000)
                .setIsDataValidFun(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return s != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)//ServerCall调试开关
                .setMode(ModelSource.MODE_N)
                .Observable();
    }

    /**
     * @link FlashSaleInterfaces.GetGoShopRule
     */
    public static Observable<String> getFlashSaleRuleObservable(Context context, String ruleType) {
        // ruleType is forwarded unchanged as the RuleType argument, for example
        // FlashSaleInterfaces.RULE_TYPE_FLASH_SALE_NOTICE.
        HttpRequestable httpRequestable = FlashSaleInterfaces.GetGoShopRule.getInstance(ruleType);
        ServerOption serverOption = ECommerce.getConfiguration().getMerchantServerOption();
        return new ModelSource<>(context, serverOption, httpRequestable,
                new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        return s;
                    }
                })
                .setTimeout(60000)
                .setIsDataValidFun(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String flashSaleAdsBean) {
                        return flashSaleAdsBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)//ServerCall调试开关
                .setMode(ModelSource.MODE_N)
                .Observable();
    }

    /**
     * 保存开机广告图片和信息
     */
    public static void saveImgBitmapAndAdsListBean(Context context, AdvertisementListBean advertisementListBean) {
        // advertisementListBean must be non-null, since its image URL is read first.
        final String imageUrl = advertisementListBean.getImageUrl();
        // Universal Image Loader's loadImageSync blocks the calling thread until the image is
        // loaded or fails, so this method must not run on the main thread.
        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(imageUrl);
        // The bitmap and the bean are stored only when the image loaded. On failure nothing is
        // written, and the last successfully saved pair remains.
        if (bitmap != null) {
            FlashSaleDataManager.getFSStartUpAdsDataCache().saveStartUpAdsBitmap(bitmap);
            FlashSaleDataManager.getFSStartUpAdsDataCache().setAdvertisementListBean(context, advertisementListBean);
        }
    }

    /**
     * Maps a raw server result to a one-shot observable. On success it emits the result data and
     * completes. If there is no success status but at least one failure, it errors with
     * StartUpAdsException. If there is neither, it emits null and completes. If the result cannot
     * be parsed, it errors with ServerResultFormatException.
     */
    private static Func1<String, Observable<String>> getPreHandleErrorcodeFunc() {

        return new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(final String result) {
                return Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {


                        ServerResultParser parser = new ServerResultParser(result);
                        if (parser.isResultValid()) {
                            RequestStatus succRequestStatus = parser.getSuccRequestStatus();
                            if (succRequestStatus != null) {
                                //处理成功
                                //get resultData
                                String resultData = parser.getResultData();
                                // Emits only the result data, not the whole envelope, so the Gson
                                // parser of getStartUpAdsListObservable receives the bean JSON.
                                subscriber.onNext(resultData);
                                subscriber.onCompleted();
                                return;
                            } else {
                                ArrayList<RequestStatus> failRequestStatuses = parser.getFailRequestStatuses();
                                // Only the first failure status is passed on; any further ones are
                                // dropped.
                                if (failRequestStatuses.size() > 0) {
                                    //处理失败，根据情况处理，通知用户
                                    RequestStatus failRequestStatus = failRequestStatuses.get(0);
                                    //传入RequestStatus，和包括的result json，这个result json在可以发挥作用的地方发挥作用
                                    subscriber.onError(new StartUpAdsException(failRequestStatus, parser.getResultData()));
                                    return;
                                }
                                //没有成功也没有失败，但结果格式合理（而不是连json都不是）
                                subscriber.onNext(null);

                                subscriber.onCompleted();
                            }
                        } else {
                            //连是否合理都不是，直接通知
                            subscriber.onError(new ServerResultFormatException());
                        }


                    }
                });
            }

        };
    }

    /**
     * A plain holder with no synchronization. The ad and product beans start as null, while the
     * slot list starts as an empty ArrayList.
     */
    public static class FlashSaleDataCache {
        private FlashSaleAdsBean mTopAds;
        private FlashSaleAdsBean mAdsPreview;
        private FlashSaleAdsBean mBottomAds;
        private ArrayList<LimitTimeListBean> mLimitTimeListBeen = new ArrayList<>();
        private PanicBuyListBean mPanicBuyListBean;
        /**
         * Slot id that the cached product list was fetched for. The outer class reads and writes
         * it directly instead of through accessors.
         */
        private String mPanicBuyListLimitTimeId;
        private String mRuleInfoStr;

        public FlashSaleDataCache() {
        }

        public FlashSaleAdsBean getTopAds() {
            return mTopAds;
        }

        public void setTopAds(FlashSaleAdsBean bottomAds) {
            this.mTopAds = bottomAds;
        }

        public FlashSaleAdsBean getAdsPreview() {
            return mAdsPreview;
        }

        public void setAdsPreview(FlashSaleAdsBean topAds) {
            this.mAdsPreview = topAds;
        }

        public FlashSaleAdsBean getBottomAds() {
            return mBottomAds;
        }

        public void setBottomAds(FlashSaleAdsBean bottomAds) {
            this.mBottomAds = bottomAds;
        }

        /**
         * Returns the held list itself, so changes made by a caller are seen by later memory
         * reads.
         */
        public ArrayList<LimitTimeListBean> getLimitTimeListBeen() {
            return mLimitTimeListBeen;
        }

        public void setLimitTimeListBeen(ArrayList<LimitTimeListBean> limitTimeListBeen) {
            this.mLimitTimeListBeen = limitTimeListBeen;
        }

        public PanicBuyListBean getPanicBuyListBean() {
            return mPanicBuyListBean;
        }

        public void setPanicBuyListBean(PanicBuyListBean panicBuyListBean) {
            this.mPanicBuyListBean = panicBuyListBean;
        }

        public String getRuleInfoStr() {
            return mRuleInfoStr;
        }

        public void setRuleInfoStr(String mRuleInfoStr) {
            this.mRuleInfoStr = mRuleInfoStr;
        }
    }


    /**
     * Keeps no state; it delegates to Helper_SpV2 and FlashSaleBitmapUtils, so every instance sees
     * the same stored ad and image.
     */
    public static class FSStartUpAdsDataCache {

        public FSStartUpAdsDataCache() {
        }

        public AdvertisementListBean getAdvertisementListBean(Context context) {

            Gson gson = new Gson();
            // Reads with a default of "", which stands for no saved bean; the cast assumes the
            // stored value is a String.
            String advertisementListBeanJsonStr = (String) Helper_SpV2.get(context, KEY_ADVERTISEMENT_LIST_BEAN, "");
            // An empty string means nothing was saved, so null is returned instead of parsing.
            if ("".equals(advertisementListBeanJsonStr)) {
                return null;
            }
            AdvertisementListBean advertisementListBean = gson.fromJson(advertisementListBeanJsonStr
                    , new TypeToken<AdvertisementListBean>() {
                    }.getType());
            return advertisementListBean;
        }

        public void setAdvertisementListBean(Context context, AdvertisementListBean advertisementListBean) {
            // Serializes the whole bean with Gson; getAdvertisementListBean reverses this with the
            // same type.
            String advertisementListBeanJsonStr = new Gson().toJson(advertisementListBean);
            Helper_SpV2.put(context, KEY_ADVERTISEMENT_LIST_BEAN, advertisementListBeanJsonStr);
        }

        public Bitmap getStartUpAdsBitmap() {
            return FlashSaleBitmapUtils.loadFromCacheFile();
        }

        public void saveStartUpAdsBitmap(Bitmap bitmap) {
            FlashSaleBitmapUtils.saveToCacheFile(bitmap);
        }

        /**
         * Unlike loading and saving, deleting the cached image needs a Context.
         */
        public boolean deleteStartUpAdsBitmap(Context context) {
            return FlashSaleBitmapUtils.deleteCacheFile(context);
        }
    }
}
