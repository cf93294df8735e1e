/*
 * Builds request objects for the e-commerce module's server calls. Each public method pairs three
 * things: a ServerOption for either the merchant or the estate server, taken from the ECommerce
 * configuration; an HttpRequestable, which the caller supplies or the method builds itself; and a
 * Func1 that turns the raw response string into a typed result. Most builders parse JSON with Gson
 * into a bean or an ArrayList of beans, and getStringObservable passes the string through
 * unchanged. Builders return the configured ModelSource for the caller to use, while
 * SubmitFeedback returns a ready Observable. The class holds no fields, so each call creates fresh
 * objects.
 */
package com.welbelia.ecommerce.function.e_commerce.model;

import android.content.Context;

import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ECommerceServerInterface;
import com.welbelia.ecommerce.function.e_commerce.bean.FavoriteStateBean;
import com.welbelia.ecommerce.function.e_commerce.bean.ImageBean;
import com.welbelia.ecommerce.function.e_commerce.bean.ImageListObj;
import com.welbelia.ecommerce.function.e_commerce.bean.ProductObj;
import com.welbelia.ecommerce.function.e_commerce.bean.ShopCartBean;
import com.welbelia.ecommerce.function.e_commerce.bean.ShopCategoryBean;
import com.welbelia.ecommerce.function.e_commerce.bean.ShopDetailsBean;
import com.welbelia.ecommerce.function.e_commerce.bean.ShopHotSearchBean;
import com.welbelia.ecommerce.function.e_commerce.bean.ShopListBean;
import com.welbelia.ecommerce.function.e_commerce.bean.VoucherUseCount;
import com.welbelia.ecommerce.function.e_commerce.model.bean.PostMessageResult;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;

/**
 * 电商模块各服务器请求的 ModelSource 构建类
 */

public class ECDataManager {

    /**
     * Reads the configuration on every call instead of caching it, so each builder uses whatever
     * merchant ServerOption the configuration returns at that moment.
     */
    private static ServerOption getServerOption(){
        return ECommerce.getConfiguration().getMerchantServerOption();
    }

    /**
     * Only isFavoriteObservable calls this helper; joinShopCartObservable reads the same estate
     * option straight from the configuration.
     */
    private static ServerOption getEstateServerOption(){
        return ECommerce.getConfiguration().getEstateServerOption();
    }

    /**
     * Unlike the builders below, this method creates its own HttpRequestable from the feedback
     * fields and finishes the chain with Observable(). Callers therefore get a stream they can
     * subscribe to, not a ModelSource they could configure further.
     */
    public static Observable<PostMessageResult> SubmitFeedback(Context context, String email, String account, long shopid, int feedbackType, String content,
                                                               String picture, int restaurantLevel, String orderId, String imei, String androidId) {
        HttpRequestable httpRequestable = ECommerceServerInterface.SubmitFeedback.getInstance(email, account, shopid, feedbackType,
                content, picture, restaurantLevel, orderId, imei, androidId);
        // Same value that getServerOption() returns, read directly here.
        ServerOption serverOption = ECommerce.getConfiguration().getMerchantServerOption();
        // Passes the application context rather than the caller's context, whereas the builders
        // below hand the given context to ModelSource unchanged.
        return new ModelSource<PostMessageResult, HttpRequestable>(context.getApplicationContext(), serverOption, httpRequestable,
                new Func1<String, PostMessageResult>() {
                    @Override
                    public PostMessageResult call(String data) {
                        // No JSON parsing happens here; PostMessageResult receives the raw reply
                        // string and does any interpreting itself.
                        return new PostMessageResult(data);
                    }
                })
                .setIsDataValidFun(new Func1<PostMessageResult, Boolean>() {
                    @Override
                    public Boolean call(PostMessageResult data) {
                        // The converter always returns a new object, so this check passes for
                        // every conversion that does not throw.
                        return data != null ;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }




    /**
     * @param context context
     *
     * 此方法是 商家详情 首部图片
     */
    public static ModelSource<ArrayList<ImageListObj>,HttpRequestable> getImageInfoObservable(Context context, HttpRequestable httpRequestable) {
        // The header images for the merchant detail page come from the merchant server option.
        ServerOption serverOption = getServerOption();

        Func1<String, ArrayList<ImageListObj>> func1=new Func1<String, ArrayList<ImageListObj>>() {
            @Override
            public ArrayList<ImageListObj> call(String s) {
                // The anonymous TypeToken subclass keeps the generic element type at runtime, so
                // Gson builds ImageListObj elements instead of untyped maps. The reply must be a
                // JSON array; an object body makes Gson throw.
                return new Gson().fromJson(s, new TypeToken<ArrayList<ImageListObj>>(){}.getType());
            }
        };
        // Every builder uses the same chain: parse, reject null, pre-handle server error codes,
        // log on both flags, then MODE_N. Keep a new builder in this order unless the ModelSource
        // semantics are known.
        return new ModelSource<ArrayList<ImageListObj>, HttpRequestable>(context, serverOption, httpRequestable,func1)
                .setIsDataValidFun(new Func1<ArrayList<ImageListObj>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<ImageListObj> imageBeen) {
                        // Gson returns null for a null body, and this check rejects that case. An
                        // empty array gives an empty list, which still counts as valid.
                        return imageBeen != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N);

    }

    /**
     * @param context context
     *
     * 此方法是 商家列表 首部图片
     */
    public static ModelSource<ArrayList<ImageBean>,HttpRequestable> getImageInfoObservable1(Context context, HttpRequestable httpRequestable) {
        // Same shape as getImageInfoObservable, but for the merchant list header. Because the
        // elements are parsed as ImageBean instead of ImageListObj, the two builders are not
        // interchangeable even when they use the same request.
        ServerOption serverOption = getServerOption();
      
        Func1<String, ArrayList<ImageBean>> func1=new Func1<String, ArrayList<ImageBean>>() {
            @Override
            public ArrayList<ImageBean> call(String s) {
                return new Gson().fromJson(s, new TypeToken<ArrayList<ImageBean>>(){}.getType());
            }
        };
        return new ModelSource<ArrayList<ImageBean>, HttpRequestable>(context, serverOption, httpRequestable,func1)
                .setIsDataValidFun(new Func1<ArrayList<ImageBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<ImageBean> imageBeen) {
                        return imageBeen != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N);

    }








    /**
     * @param context context
     *
     * 收藏
     */
    public static ModelSource<FavoriteStateBean, HttpRequestable> isFavoriteObservable(Context context, HttpRequestable httpRequestable) {
        // Favourite state is queried on the estate server, while doFavouriteObservable sends its
        // request to the merchant server.
        ServerOption serverOption = getEstateServerOption();
        Func1<String,FavoriteStateBean> func1=new Func1<String, FavoriteStateBean>() {
            @Override
            public FavoriteStateBean call(String s) {
                // FavoriteStateBean is not generic, so this TypeToken gives the same result as
                // FavoriteStateBean.class. The reply must be a single JSON object, not an array.
                return new Gson().fromJson(s, new TypeToken<FavoriteStateBean>(){}.getType());
            }
        };
        return new ModelSource<FavoriteStateBean, HttpRequestable>(context, serverOption, httpRequestable,func1)
                .setIsDataValidFun(new Func1<FavoriteStateBean, Boolean>() {
                    @Override
                    public Boolean call(FavoriteStateBean s) {
                        return s != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N);

    }


    /**
     * @param context context
     *
     * 修改或删除购物车
     */
    public static ModelSource<String, HttpRequestable> editOrDelShopCartObservable(Context context, HttpRequestable httpRequestable) {
        // Edits and deletions go to the merchant server, whereas joinShopCartObservable adds items
        // through the estate server. Callers must not swap the two builders.
        ServerOption serverOption = getServerOption();
        Func1<String,String> func1=new Func1<String, String>() {
            @Override
            public String call(String s) {
                // A String TypeToken expects the body to be a JSON string value, and Gson strips
                // its quotes; for example the body "ok", with quotes, becomes ok. An object or
                // array body makes Gson throw instead of returning text.
                return new Gson().fromJson(s, new TypeToken<String>(){}.getType());
            }
        };
        return new ModelSource<String, HttpRequestable>(context, serverOption, httpRequestable,func1)
                .setIsDataValidFun(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return s != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N);

    }


    /**
     * @param context context
     *
     * 加入购物车
     */
    public static ModelSource<String, HttpRequestable> joinShopCartObservable(Context context, HttpRequestable httpRequestable) {
        // Reads the estate option directly from the configuration; this is the same value
        // getEstateServerOption() returns.
        ServerOption serverOption = ECommerce.getConfiguration().getEstateServerOption();
        Func1<String,String> func1=new Func1<String, String>() {
            @Override
            public String call(String s) {
                return new Gson().fromJson(s, new TypeToken<String>(){}.getType());
            }
        };
        return new ModelSource<String, HttpRequestable>(context, serverOption, httpRequestable,func1)
                .setIsDataValidFun(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return s != null || s == null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N);
    }


    /**
     * @param context context
     *
     * 直接返回服务器原始字符串
     */
    public static ModelSource<String, HttpRequestable> getStringObservable(Context context, HttpRequestable httpRequestable) {
        // Meant for callers that parse the reply themselves. The converter returns the body
        // unchanged, so no Gson step can fail here, and only a null body is rejected below.
        ServerOption serverOption = getServerOption();
        Func1<String,String> func1=new Func1<String, String>() {
            @Override
            public String call(String s) {
                return s;
            }
        };
        return new ModelSource<String, HttpRequestable>(context, serverOption, httpRequestable,func1)
                .setIsDataValidFun(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return s != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N);

    }

    /**
     * @param context context
     *
     * 收藏
     */
    public static ModelSource<String,HttpRequestable> doFavouriteObservable(Context context, HttpRequestable httpRequestable) {
        // Sends the favourite action to the merchant server. Like the cart builders, it expects
        // the body to be a JSON string value, which Gson unquotes.
        ServerOption serverOption = getServerOption();
        Func1<String,String> func1=new Func1<String, String>() {
            @Override
            public String call(String s) {
                return new Gson().fromJson(s, new TypeToken<String>(){}.getType());
            }
        };
        return new ModelSource<String, HttpRequestable>(context, serverOption, httpRequestable,func1)
                .setIsDataValidFun(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String voucherUseCounts) {
                        return voucherUseCounts != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N);

    }

    /**
     * @param context context
     *
     * 可用抵用券的数量
     */
    public static ModelSource<ArrayList<VoucherUseCount>,HttpRequestable> getBuyVoucherCountObservable(Context context, HttpRequestable httpRequestable) {
        // Parsed as a list, so the reply must be a JSON array of VoucherUseCount entries even when
        // it holds a single count.
        ServerOption serverOption = getServerOption();
        Func1<String, ArrayList<VoucherUseCount>> func1=new Func1<String, ArrayList<VoucherUseCount>>() {
            @Override
            public ArrayList<VoucherUseCount> call(String s) {
                return new Gson().fromJson(s, new TypeToken<ArrayList<VoucherUseCount>>(){}.getType());
            }
        };
        return new ModelSource<ArrayList<VoucherUseCount>, HttpRequestable>(context, serverOption, httpRequestable,func1)
                .setIsDataValidFun(new Func1<ArrayList<VoucherUseCount>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<VoucherUseCount> voucherUseCounts) {
                        return voucherUseCounts != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N);

    }


    /**
     *@param context context
     *
     * 购物车信息
     */
    public static ModelSource<ArrayList<ShopCartBean>,HttpRequestable> getShopCartInfoObservable(Context context, HttpRequestable httpRequestable) {
        // The reply is parsed into ShopCartBean elements, one per item of the JSON array.
        ServerOption serverOption = getServerOption();
        Func1<String,ArrayList<ShopCartBean>> func1=new Func1<String, ArrayList<ShopCartBean>>() {
            @Override
            public ArrayList<ShopCartBean> call(String s) {
                return new Gson().fromJson(s, new TypeToken<ArrayList<ShopCartBean>>(){}.getType());
            }
        };
        return new ModelSource<ArrayList<ShopCartBean>, HttpRequestable>(context, serverOption, httpRequestable,func1)
                .setIsDataValidFun(new Func1<ArrayList<ShopCartBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<ShopCartBean> shopCartBeen) {
                        // An empty list passes this check; only a null parse result is rejected.
                        return shopCartBeen != null ;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N);
    }


    /**
     * @param context context
     *
     * 商家详情
     */
    public static ModelSource<ShopDetailsBean,HttpRequestable> getShopDetailsObservable(Context context, HttpRequestable httpRequestable) {
        // Shop details are parsed as a single JSON object, unlike the list builders around it,
        // which expect an array.
        ServerOption serverOption = getServerOption();
        Func1<String, ShopDetailsBean> func1=new Func1<String, ShopDetailsBean>() {
            @Override
            public ShopDetailsBean call(String s) {
                return new Gson().fromJson(s, new TypeToken<ShopDetailsBean>(){}.getType());
            }
        };
        return new ModelSource<ShopDetailsBean, HttpRequestable>(context, serverOption, httpRequestable,func1)
                .setIsDataValidFun(new Func1<ShopDetailsBean, Boolean>() {
                    @Override
                    public Boolean call(ShopDetailsBean shopDetailsBean) {
                        return shopDetailsBean != null ;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N);
    }

    /**
     * @param context context
     *
     * 商品列表获取
     */
    public static ModelSource<ArrayList<ProductObj>,HttpRequestable> GetProductListByShopIdObservable1(Context context, HttpRequestable httpRequestable) {
        // This builder adds no request parameters of its own. Any filtering by shop must already
        // be set in the HttpRequestable the caller passes in.
        ServerOption serverOption = getServerOption();
        Func1<String, ArrayList<ProductObj>> func1=new Func1<String, ArrayList<ProductObj>>() {
            @Override
            public ArrayList<ProductObj> call(String s) {
                return new Gson().fromJson(s, new TypeToken<ArrayList<ProductObj>>(){}.getType());
            }
        };
        return new ModelSource<ArrayList<ProductObj>, HttpRequestable>(context, serverOption, httpRequestable,func1)
                .setIsDataValidFun(new Func1<ArrayList<ProductObj>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<ProductObj> shopDetailsBean) {
                        return shopDetailsBean != null ;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N);
    }


    /**
     * @param context context
     *
     * 商品分类
     */
    public static ModelSource<ArrayList<ShopCategoryBean>,HttpRequestable> GetShopCategoryListObservable1(Context context, HttpRequestable httpRequestable) {
        // Parsed into ShopCategoryBean elements. Like the product builder, it leaves every request
        // parameter to the caller's HttpRequestable.
        ServerOption serverOption = getServerOption();
        Func1<String, ArrayList<ShopCategoryBean>> func1=new Func1<String, ArrayList<ShopCategoryBean>>() {
            @Override
            public ArrayList<ShopCategoryBean> call(String s) {
                return new Gson().fromJson(s, new TypeToken<ArrayList<ShopCategoryBean>>(){}.getType());
            }
        };
        return new ModelSource<ArrayList<ShopCategoryBean>, HttpRequestable>(context, serverOption, httpRequestable,func1)
                .setIsDataValidFun(new Func1<ArrayList<ShopCategoryBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<ShopCategoryBean> shopDetailsBean) {
                        return shopDetailsBean != null ;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N);
    }




    /**
     * @param context context
     *
     * 商家列表
     */
    public static ModelSource<ArrayList<ShopListBean>,HttpRequestable> getShopListObservable(Context context, HttpRequestable httpRequestable) {
        // The merchant list arrives as a JSON array and is parsed into ShopListBean elements with
        // the same TypeToken pattern as the other list builders.
        ServerOption serverOption = getServerOption();
        Func1<String, ArrayList<ShopListBean>> func1=new Func1<String, ArrayList<ShopListBean>>() {
            @Override
            public ArrayList<ShopListBean> call(String s) {
                return new Gson().fromJson(s, new TypeToken<ArrayList<ShopListBean>>(){}.getType());
            }
        };
        return new ModelSource<ArrayList<ShopListBean>, HttpRequestable>(context, serverOption, httpRequestable,func1)
                .setIsDataValidFun(new Func1<ArrayList<ShopListBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<ShopListBean> shopListBeen) {
                        return shopListBeen != null ;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N);
    }


    /**
     * @param context context
     *
     * 热门搜索接口
     */
    public static ModelSource<ArrayList<ShopHotSearchBean>,HttpRequestable> getShopHotSearchObservable(Context context, HttpRequestable httpRequestable) {
        // Hot-search entries are parsed into ShopHotSearchBean elements. An empty array gives an
        // empty list, which still passes the null-only check below.
        ServerOption serverOption = getServerOption();
        Func1<String, ArrayList<ShopHotSearchBean>> func1=new Func1<String, ArrayList<ShopHotSearchBean>>() {
            @Override
            public ArrayList<ShopHotSearchBean> call(String s) {
                return new Gson().fromJson(s, new TypeToken<ArrayList<ShopHotSearchBean>>(){}.getType());
            }
        };
        return new ModelSource<ArrayList<ShopHotSearchBean>, HttpRequestable>(context, serverOption, httpRequestable,func1)
                .setIsDataValidFun(new Func1<ArrayList<ShopHotSearchBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<ShopHotSearchBean> shopHotSearchBeen) {
                        return shopHotSearchBeen != null ;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N);
    }
}
