/*
 * Builds the RxJava observables that load the e-commerce home page: banners, product classes, a
 * limit-buy product, the shop logo, a privilege bean, two board lists and two paged product lists.
 * Each method configures a ModelSource with the merchant server option, a requester, a Gson or
 * JSONObject parser, a validity check, the shared timeout and the shared error-code pre-handler,
 * then returns its Observable. Two static cache objects hold the results through the reader and
 * writer hooks given to setMemoryFun. Those hooks read the static field each time they run, so
 * once a destroy method swaps in a new instance, later reads and writes go to that empty instance.
 * The two paged loaders key their cached lists by page number.
 */
package com.welbelia.ecommerce.function.e_commerce.home.model;

import android.content.Context;

import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ECommerceServerInterface;
import com.welbelia.ecommerce.function.e_commerce.bean.HomePageLimitBuyProduct;
import com.welbelia.ecommerce.function.e_commerce.bean.ImageBannerBean;
import com.welbelia.ecommerce.function.e_commerce.bean.PlatPrivilegeBean;
import com.welbelia.ecommerce.function.e_commerce.bean.ProductClassObj;
import com.welbelia.ecommerce.function.e_commerce.bean.ProductObj;
import com.welbelia.ecommerce.function.e_commerce.home.model.bean.HomePageBoardBean;
import com.welbelia.ecommerce.function.e_commerce.home.model.bean.HomePageMidBoardBean;
import com.welbelia.ecommerce.function.e_commerce.home.model.bean.MerchantProduct4Home;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class EcHomeDataManager {


    /**
     * Passed to setTimeout on every ModelSource built in this class, so changing it changes every
     * home-page request at once.
     */
    public static final int NET_WORK_TIMEOUT = 6000;

    //<editor-fold desc="EcHomeDataManager">
    //商家信息
    private static EcHomeDataCache sEcHomeDataCache = new EcHomeDataCache();

    /**
     * Returns whatever instance is current. A reference held across a destroyEcHomeDataCache call
     * still points at the old, filled object, not at the one the loaders now read and write.
     */
    public static EcHomeDataCache getEcHomeDataCache() {
        return sEcHomeDataCache;
    }

    /**
     * Replaces the cache rather than clearing it, so every section field and the lazily built
     * product-list requester start over as null, and the page map starts empty. Afterwards the
     * memory readers return null for every section until new data is written.
     */
    public static void destroyEcHomeDataCache() {
        sEcHomeDataCache = new EcHomeDataCache();
    }

    //商家商品信息
    private static EcHomeMerchantProductCache sEcHomeMerchantProductCache = new EcHomeMerchantProductCache();

    /**
     * Same rule as getEcHomeDataCache: a reference kept across destroyEcHomeMerchantProductCache
     * keeps pointing at the replaced instance.
     */
    public static EcHomeMerchantProductCache getEcHomeMerchantProductCache() {
        return sEcHomeMerchantProductCache;
    }

    /**
     * Swaps in an empty page map, so GetEcHomeMerchantProductListObservable's reader returns null
     * for every page until new pages are stored.
     */
    public static void destroyEcHomeMerchantProductCache() {
        sEcHomeMerchantProductCache = new EcHomeMerchantProductCache();
    }

    //</editor-fold>

    //<editor-fold desc="EcHomeDataCache">

    public static class EcHomeDataCache {
        /**
         * Each section field holds the last value the matching loader's memory writer stored, and
         * stays null until that writer runs.
         */
        public ArrayList<ImageBannerBean> sImageBannerBeans;
        public ArrayList<ProductClassObj> sProductClassObjs;
        public HomePageLimitBuyProduct sHomePageLimitBuyProduct;
        /**
         * Holds only the ShopLogo string that getHomePageShopObservable parses out of the
         * response, not the whole shop object.
         */
        public String sHomePageShopLogo;
        public PlatPrivilegeBean sPlatPrivilegeBean;

        public ArrayList<HomePageMidBoardBean> sHomePageMidBoardBeen;

        public ArrayList<HomePageBoardBean> sHomePageBoardBeen;

        /**
         * Built on first use by getRequesterGetOrderListByRtId and then reused for every page
         * request, so each GetHomePageProductListObservable call overwrites its page.
         */
        private EcHomeV2ServerInterface.GetHomePageProductList mGetHomePageProductList;
        /**
         * Maps page number to that page's product list. A long page is boxed to Long for lookups,
         * and Long.equals compares values, so page 2 from any call finds the same entry.
         */
        public Map<Long, ArrayList<MerchantProduct4Home>> mMerchantProduct4HomesMap = new HashMap<>();
        public ArrayList<MerchantProduct4Home> mSMerchantProduct4Homes;


        /**
         * Returns the list's size, so mSMerchantProduct4Homes must be set before this is called.
         */
        public int getMerchantProductListPage() {
            return mSMerchantProduct4Homes.size();
        }

        /**
         * Counts stored page keys, not products. After pages 1 and 2 are cached this returns 2,
         * whatever the length of each list.
         */
        public int getMerchantProduct4HomeListPage() {
            return mMerchantProduct4HomesMap.entrySet().size();
        }

        /**
         * Returns null for a page that was never stored. The memory reader in
         * GetHomePageProductListObservable passes that null on unchanged.
         */
        private ArrayList<MerchantProduct4Home> getMerchantProduct4Homes(Long page) {
            return mMerchantProduct4HomesMap.get(page);
        }

        /**
         * Overwrites any list already held for the page, so reloading page 1 replaces the old page
         * 1.
         */
        public void setMerchantProduct4HomeBeen(Long page, ArrayList<MerchantProduct4Home> merchantProduct4Homes) {
            mMerchantProduct4HomesMap.put(page, merchantProduct4Homes);
        }

        /**
         * Builds the requester on the first call only, and rtId is used only then. A later call
         * with a different rtId still returns the first requester, which began at page 1 with a
         * page size of 10 and the time it was created.
         */
        public EcHomeV2ServerInterface.GetHomePageProductList getRequesterGetOrderListByRtId(String rtId) {
            if (mGetHomePageProductList == null) {
                mGetHomePageProductList = EcHomeV2ServerInterface.GetHomePageProductList.getInstance(rtId);
            }
            return mGetHomePageProductList;
        }

        public ArrayList<MerchantProduct4Home> getSMerchantProduct4Homes() {
            return mSMerchantProduct4Homes;
        }

    }

    /**
     * Page cache for GetEcHomeMerchantProductListObservable. It is separate from EcHomeDataCache,
     * so destroyEcHomeMerchantProductCache resets it without touching the home-page sections.
     */
    public static class EcHomeMerchantProductCache {
        /**
         * Maps page number to product list. Through the writer in
         * GetEcHomeMerchantProductListObservable only non-empty lists are stored here.
         */
        public Map<Long, ArrayList<ProductObj>> mMerchantProduct4HomesMap = new HashMap<>();
        public ArrayList<ProductObj> mProductObjs;

        /**
         * Number of pages stored. For example, it returns 3 after pages 1, 2 and 3 have each
         * returned products.
         */
        public int getMerchantProduct4HomeListPage() {
            return mMerchantProduct4HomesMap.entrySet().size();
        }

        private ArrayList<ProductObj> getProductObjList4MP(Long page) {
            return mMerchantProduct4HomesMap.get(page);
        }

        /**
         * Replaces any list stored for the same page. The parameter shadows the field
         * mProductObjs, so that field is not changed here.
         */
        public void putProductObj4MP(Long page, ArrayList<ProductObj> mProductObjs) {
            mMerchantProduct4HomesMap.put(page, mProductObjs);
        }

        public ArrayList<ProductObj> getProductObjs() {
            return mProductObjs;
        }
    }
    //</editor-fold>

    public static Observable<ArrayList<ImageBannerBean>> getBannerImageObservable() {
        // Banner loader in MODE_MND, with memory hooks on sEcHomeDataCache.sImageBannerBeans. The
        // second getBannerImage argument is the literal 1.
        return new ModelSource<ArrayList<ImageBannerBean>, HttpRequestable>(ECommerce.mApplicationContext,
                ECommerce.getConfiguration().getMerchantServerOption(),
                ECommerceServerInterface.getBannerImage.getInstance(ECommerce.getConfiguration().getAppEstateId(),
                        1),
                new Func1<String, ArrayList<ImageBannerBean>>() {
                    @Override
                    public ArrayList<ImageBannerBean> call(String s) {
                        // The anonymous TypeToken subclass keeps the ArrayList<ImageBannerBean>
                        // element type at run time. With a plain ArrayList.class, Gson would fill
                        // the list with generic maps instead of beans.
                        return new Gson().fromJson(s, new TypeToken<ArrayList<ImageBannerBean>>() {
                        }.getType());
                    }
                })

                //当有网络异常其他异常时，是否抛出
                .setIfThrowOutNetworkException(false)
                .setTimeout(NET_WORK_TIMEOUT)

                .setIsDataValidFun(new Func1<ArrayList<ImageBannerBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<ImageBannerBean> imageBannerBeans) {
                        // Rejects an empty list as well as null, so a response with no banners
                        // fails this check. The product-class loader, by contrast, accepts an
                        // empty list.
                        return imageBannerBeans != null && imageBannerBeans.size() > 0;
                    }
                })

                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())

                .setLogMode(true, true)

                .setMemoryFun(new Func1<HttpRequestable, ArrayList<ImageBannerBean>>() {
                    @Override
                    public ArrayList<ImageBannerBean> call(HttpRequestable httpRequestable) {
                        // The reader ignores its requester argument because the banner section has
                        // a single slot, not one per request.
                        return sEcHomeDataCache.sImageBannerBeans;
                    }
                }, new Action1<ArrayList<ImageBannerBean>>() {
                    @Override
                    public void call(ArrayList<ImageBannerBean> imageBannerBeans) {
                        sEcHomeDataCache.sImageBannerBeans = imageBannerBeans;
                    }
                })
                .setMode(ModelSource.MODE_MND)
                .Observable();
    }

    /**
     * Same pipeline as the banner loader, using the getProductClass requester with the literal 8
     * as its second argument and sProductClassObjs as its memory slot.
     */
    public static Observable<ArrayList<ProductClassObj>> getProductClassObservable() {
        return new ModelSource<ArrayList<ProductClassObj>, HttpRequestable>(ECommerce.mApplicationContext,
                ECommerce.getConfiguration().getMerchantServerOption(),
                ECommerceServerInterface.getProductClass.getInstance(ECommerce.getConfiguration().getAppEstateId(),
                        8),
                new Func1<String, ArrayList<ProductClassObj>>() {
                    @Override
                    public ArrayList<ProductClassObj> call(String s) {
                        return new Gson().fromJson(s, new TypeToken<ArrayList<ProductClassObj>>() {
                        }.getType());
                    }
                })

                //当有网络异常其他异常时，是否抛出
                .setIfThrowOutNetworkException(false)
                .setTimeout(NET_WORK_TIMEOUT)

                .setIsDataValidFun(new Func1<ArrayList<ProductClassObj>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<ProductClassObj> productClassObjs) {
                        // Only null fails this check, so an empty category list counts as valid
                        // data.
                        return productClassObjs != null;
                    }
                })

                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())

                .setLogMode(true, true)

                .setMemoryFun(new Func1<HttpRequestable, ArrayList<ProductClassObj>>() {
                    @Override
                    public ArrayList<ProductClassObj> call(HttpRequestable httpRequestable) {
                        return sEcHomeDataCache.sProductClassObjs;
                    }
                }, new Action1<ArrayList<ProductClassObj>>() {
                    @Override
                    public void call(ArrayList<ProductClassObj> productClassObjs) {
                        sEcHomeDataCache.sProductClassObjs = productClassObjs;
                    }
                })
                .setMode(ModelSource.MODE_MND)
                .Observable();
    }

    /**
     * MODE_N with no setMemoryFun, so the limit-buy product is never cached in
     * sHomePageLimitBuyProduct.
     */
    public static Observable<HomePageLimitBuyProduct> getHomePageLimitBuyProductObservable() {
        return new ModelSource<HomePageLimitBuyProduct, HttpRequestable>(ECommerce.mApplicationContext,
                ECommerce.getConfiguration().getMerchantServerOption(),
                ECommerceServerInterface.getHomePageLimitBuyProduct.getInstance(),
                new Func1<String, HomePageLimitBuyProduct>() {
                    @Override
                    public HomePageLimitBuyProduct call(String s) {
                        return new Gson().fromJson(s, new TypeToken<HomePageLimitBuyProduct>() {
                        }.getType());
                    }
                })
                //当有网络异常其他异常时，是否抛出
                .setIfThrowOutNetworkException(false)
                .setTimeout(NET_WORK_TIMEOUT)

                .setIsDataValidFun(new Func1<HomePageLimitBuyProduct, Boolean>() {
                    @Override
                    public Boolean call(HomePageLimitBuyProduct homePageLimitBuyProduct) {
                        // Only null fails this check. Because no memory hooks are registered, the
                        // value never lands in EcHomeDataCache.
                        return homePageLimitBuyProduct != null;
                    }
                })

                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())

                .setLogMode(true, true)

                .setMode(ModelSource.MODE_N)
                .Observable();
    }

    /**
     * Unlike the other loaders, this one parses with JSONObject and keeps a single string field
     * from the response instead of mapping the whole body to a bean.
     */
    public static Observable<String> getHomePageShopObservable() {
        return new ModelSource<String, HttpRequestable>(ECommerce.mApplicationContext,
                ECommerce.getConfiguration().getMerchantServerOption(),
                ECommerceServerInterface.GetHomePageShop.getInstance(ECommerce.getConfiguration().getAppEstateId()),
                new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // getString throws JSONException when ShopLogo is absent or the text
                            // is not a JSON object. Both cases fall through to return null.
                            return jsonObject.getString("ShopLogo");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                })

                //当有网络异常其他异常时，是否抛出
                .setIfThrowOutNetworkException(false)
                .setTimeout(NET_WORK_TIMEOUT)

                .setIsDataValidFun(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String data) {
                        // The null returned from the parser's catch path is the value this check
                        // rejects.
                        return data != null;
                    }
                })

                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())

                .setLogMode(true, true)

                .setMemoryFun(new Func1<HttpRequestable, String>() {
                    @Override
                    public String call(HttpRequestable httpRequestable) {
                        return sEcHomeDataCache.sHomePageShopLogo;
                    }
                }, new Action1<String>() {
                    @Override
                    public void call(String data) {
                        sEcHomeDataCache.sHomePageShopLogo = data;
                    }
                })
                .setMode(ModelSource.MODE_MND)
                .Observable();
    }

    /**
     * Single-object loader like the limit-buy one, but it registers memory hooks, so its result is
     * kept in sPlatPrivilegeBean and read back from there.
     */
    public static Observable<PlatPrivilegeBean> getHomePagePrivilegeObservable() {
        return new ModelSource<PlatPrivilegeBean, HttpRequestable>(ECommerce.mApplicationContext,
                ECommerce.getConfiguration().getMerchantServerOption(),
                ECommerceServerInterface.getHomePagePrivilege.getInstance(),
                new Func1<String, PlatPrivilegeBean>() {
                    @Override
                    public PlatPrivilegeBean call(String s) {
                        return new Gson().fromJson(s, new TypeToken<PlatPrivilegeBean>() {
                        }.getType());
                    }
                })
                //当有网络异常其他异常时，是否抛出
                .setIfThrowOutNetworkException(false)
                .setTimeout(NET_WORK_TIMEOUT)

                .setIsDataValidFun(new Func1<PlatPrivilegeBean, Boolean>() {
                    @Override
                    public Boolean call(PlatPrivilegeBean platPrivilegeBean) {
                        return platPrivilegeBean != null;
                    }
                })

                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())

                .setLogMode(true, true)

                .setMemoryFun(new Func1<HttpRequestable, PlatPrivilegeBean>() {
                    @Override
                    public PlatPrivilegeBean call(HttpRequestable httpRequestable) {
                        return sEcHomeDataCache.sPlatPrivilegeBean;
                    }
                }, new Action1<PlatPrivilegeBean>() {
                    @Override
                    public void call(PlatPrivilegeBean productClassObjs) {
                        sEcHomeDataCache.sPlatPrivilegeBean = productClassObjs;
                    }
                })
                .setMode(ModelSource.MODE_MND)
                .Observable();
    }


    /**
     * The requester comes from EcHomeV2ServerInterface and carries the language id read at this
     * call. An empty mid-board list fails the check here, while GetHomePageBoardObservable accepts
     * one.
     */
    public static Observable<ArrayList<HomePageMidBoardBean>> getHomePageMidBoardListObservable() {
        return new ModelSource<ArrayList<HomePageMidBoardBean>, HttpRequestable>(ECommerce.mApplicationContext,
                ECommerce.getConfiguration().getMerchantServerOption(),
                EcHomeV2ServerInterface.GetHomePageMidBoard.getInstance(),
                new Func1<String, ArrayList<HomePageMidBoardBean>>() {

                    @Override
                    public ArrayList<HomePageMidBoardBean> call(String s) {
                        return new Gson().fromJson(s, new TypeToken<ArrayList<HomePageMidBoardBean>>() {
                        }.getType());
                    }
                })

                //当有网络异常其他异常时，是否抛出
                .setIfThrowOutNetworkException(false)
                .setTimeout(NET_WORK_TIMEOUT)

                .setIsDataValidFun(new Func1<ArrayList<HomePageMidBoardBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<HomePageMidBoardBean> data) {
                        return data != null && data.size() > 0;
                    }
                })

                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())

                .setLogMode(true, true)

                .setMemoryFun(new Func1<HttpRequestable, ArrayList<HomePageMidBoardBean>>() {
                    @Override
                    public ArrayList<HomePageMidBoardBean> call(HttpRequestable httpRequestable) {
                        return sEcHomeDataCache.sHomePageMidBoardBeen;
                    }
                }, new Action1<ArrayList<HomePageMidBoardBean>>() {
                    @Override
                    public void call(ArrayList<HomePageMidBoardBean> imageBannerBeans) {
                        sEcHomeDataCache.sHomePageMidBoardBeen = imageBannerBeans;
                    }
                })
                .setMode(ModelSource.MODE_MND)
                .Observable();
    }

    /**
     * Board loader. It differs from the mid-board loader only in its requester, its bean type and
     * a validity check that rejects null alone.
     */
    public static Observable<ArrayList<HomePageBoardBean>> GetHomePageBoardObservable() {
        return new ModelSource<ArrayList<HomePageBoardBean>, HttpRequestable>(ECommerce.mApplicationContext,
                ECommerce.getConfiguration().getMerchantServerOption(),
                EcHomeV2ServerInterface.GetHomePageBoard.getInstance(),
                new Func1<String, ArrayList<HomePageBoardBean>>() {

                    @Override
                    public ArrayList<HomePageBoardBean> call(String s) {
                        return new Gson().fromJson(s, new TypeToken<ArrayList<HomePageBoardBean>>() {
                        }.getType());
                    }
                })

                //当有网络异常其他异常时，是否抛出
                .setIfThrowOutNetworkException(false)
                .setTimeout(NET_WORK_TIMEOUT)

                .setIsDataValidFun(new Func1<ArrayList<HomePageBoardBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<HomePageBoardBean> homePageBoardBeen) {
                        return homePageBoardBeen != null;
                    }
                })

                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())

                .setLogMode(true, true)

                .setMemoryFun(new Func1<HttpRequestable, ArrayList<HomePageBoardBean>>() {
                    @Override
                    public ArrayList<HomePageBoardBean> call(HttpRequestable httpRequestable) {
                        return sEcHomeDataCache.sHomePageBoardBeen;
                    }
                }, new Action1<ArrayList<HomePageBoardBean>>() {
                    @Override
                    public void call(ArrayList<HomePageBoardBean> imageBannerBeans) {
                        sEcHomeDataCache.sHomePageBoardBeen = imageBannerBeans;
                    }
                })
                .setMode(ModelSource.MODE_MND)
                .Observable();
    }

    /**
     * Paged product list. MODE_MND is a fresh load and MODE_N a load-more. The cache is keyed by
     * page, so the same page number returns the stored list on a memory hit.
     */
    public static Observable<ArrayList<MerchantProduct4Home>> GetHomePageProductListObservable(final long page, final boolean isLoadMore) {

        // Every call gets the same cached requester, so its CurrentTime stays the time that
        // requester was first built, not the time of this call.
        EcHomeV2ServerInterface.GetHomePageProductList requester = sEcHomeDataCache.getRequesterGetOrderListByRtId(ECommerce.getConfiguration().getAppEstateId());
        // setPage changes shared state: two pipelines built back to back hold the same requester,
        // which carries only the page set last.
        requester.setPage(page);
        final int mode = isLoadMore ? ModelSource.MODE_N : ModelSource.MODE_MND;

        return new ModelSource<ArrayList<MerchantProduct4Home>, EcHomeV2ServerInterface.GetHomePageProductList>(ECommerce.mApplicationContext,
                ECommerce.getConfiguration().getMerchantServerOption(),
                requester,
                new Func1<String, ArrayList<MerchantProduct4Home>>() {

                    @Override
                    public ArrayList<MerchantProduct4Home> call(String s) {
                        return new Gson().fromJson(s, new TypeToken<ArrayList<MerchantProduct4Home>>() {
                        }.getType());
                    }
                })
                //当有网络异常其他异常时，是否抛出
                .setIfThrowOutNetworkException(false)
                .setTimeout(NET_WORK_TIMEOUT)

                .setIsDataValidFun(new Func1<ArrayList<MerchantProduct4Home>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<MerchantProduct4Home> data) {
                        return data != null && data.size() > 0;
                    }
                })

                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())

                .setLogMode(true, true)

                .setMemoryFun(new Func1<EcHomeV2ServerInterface.GetHomePageProductList, ArrayList<MerchantProduct4Home>>() {
                    @Override
                    public ArrayList<MerchantProduct4Home> call(EcHomeV2ServerInterface.GetHomePageProductList getHomePageProductList) {
                        // page is captured from the outer call rather than read from the
                        // requester. The lookup therefore uses the page this pipeline was built
                        // for, even if a later call has moved the shared requester's page.
                        return sEcHomeDataCache.getMerchantProduct4Homes(page);
                    }
                }, new Action1<ArrayList<MerchantProduct4Home>>() {
                    @Override
                    public void call(ArrayList<MerchantProduct4Home> data) {
                        // Skips null or empty results, so a page past the end leaves no entry. For
                        // example, if pages 1 and 2 return items and page 3 returns an empty list,
                        // the map keeps 2 keys and getMerchantProduct4HomeListPage returns 2.
                        if (data != null && data.size() > 0) {
                            sEcHomeDataCache.setMerchantProduct4HomeBeen(page, data);
                        }
                    }
                })
                .setMode(mode)
                .Observable();

    }

    public static Observable<ArrayList<ProductObj>> GetEcHomeMerchantProductListObservable(final long page, final boolean isLoadMore,String shopId) {

        ECommerce.getConfiguration().getAppEstateId();
        // Builds a new requester on every call instead of caching one, passing the page, the
        // current time as a string, the shop id and a page size of 10.
        ECommerceServerInterface.GetProductListByShopId requester = ECommerceServerInterface.GetProductListByShopId
                .getInstance(page,new DateTime().toString(),shopId,10);
        requester.setPage(page);
        // As in GetHomePageProductListObservable, isLoadMore chooses MODE_N and a first load
        // chooses MODE_MND.
        final int mode = isLoadMore ? ModelSource.MODE_N : ModelSource.MODE_MND;

        return new ModelSource<ArrayList<ProductObj>, ECommerceServerInterface.GetProductListByShopId>(ECommerce.mApplicationContext,
                ECommerce.getConfiguration().getMerchantServerOption(),
                requester,
                new Func1<String, ArrayList<ProductObj>>() {

                    @Override
                    public ArrayList<ProductObj> call(String s) {
                        return new Gson().fromJson(s, new TypeToken<ArrayList<ProductObj>>() {
                        }.getType());
                    }
                })

                //当有网络异常其他异常时，是否抛出
                .setIfThrowOutNetworkException(false)
                .setTimeout(NET_WORK_TIMEOUT)

                .setIsDataValidFun(new Func1<ArrayList<ProductObj>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<ProductObj> productObjs) {
                        return productObjs != null && productObjs.size() > 0;
                    }
                })

                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())

                .setLogMode(true, true)

                .setMemoryFun(new Func1<ECommerceServerInterface.GetProductListByShopId, ArrayList<ProductObj>>() {
                    @Override
                    public ArrayList<ProductObj> call(ECommerceServerInterface.GetProductListByShopId getProductListByShopId) {
                        // Looks the page up in whichever EcHomeMerchantProductCache instance is
                        // current when the reader runs.
                        return sEcHomeMerchantProductCache.getProductObjList4MP(page);
                    }
                }, new Action1<ArrayList<ProductObj>>() {
                    @Override
                    public void call(ArrayList<ProductObj> data) {
                        // Only non-empty pages are stored, so getMerchantProduct4HomeListPage
                        // counts just the pages that returned products.
                        if (data != null && data.size() > 0) {
                            sEcHomeMerchantProductCache.putProductObj4MP(page, data);
                        }
                    }
                })
                .setMode(mode)
                .Observable();

    }

}
