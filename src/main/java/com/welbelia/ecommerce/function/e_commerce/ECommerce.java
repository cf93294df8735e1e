package com.welbelia.ecommerce.function.e_commerce;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.welbelia.Module.BaseModule;
import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.OnModuleFragmentListener;
import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.do_visit.save_upload.model.bean.VisitRecordBean;
import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.addressManager.model.AddressDataManager;
import com.welbelia.ecommerce.function.e_commerce.ads.model.AdsDataManager;
import com.welbelia.ecommerce.function.e_commerce.bean.HomePageLimitBuyProduct;
import com.welbelia.ecommerce.function.e_commerce.home.model.EcHomeDataManager;
import com.welbelia.ecommerce.function.e_commerce.home.view.page.ECHomeFragment;
import com.welbelia.ecommerce.function.e_commerce.my_favorite.view.page.EcFavoriteFragment;
import com.welbelia.ecommerce.function.e_commerce.order.fragment.OrderCenterFragment;
import com.welbelia.ecommerce.function.e_commerce.order.fragment.OrderDetailFragment;
import com.welbelia.ecommerce.function.e_commerce.order.fragment.OrderDrawbackProgressFragment;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.view.page.FlashSaleNoProductFragment;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.view.page.FlashSalePagerFrgment;
import com.welbelia.ecommerce.function.e_commerce.pay.model.PayOrderDataManager;
import com.welbelia.ecommerce.function.e_commerce.points_mall.PointsMall;
import com.welbelia.ecommerce.function.e_commerce.voucher.Voucher;
import com.welbelia.ecommerce.pub.view.inter.EcommerceContainerApp;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterException;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterModule;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.mainland.publibs.personalcenter.builder.AuthenticationActivityBuilder;
import com.welbelia.pay.bean.PayOrder;
import com.welbelia.pay.paypal.pay_fail.model.PayFailDataManager;
import com.welbelia.pay.paypal.pay_fail.model.bean.PayOrderResultBean;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.serverrequest.ServerRequestConfiguration;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.lang.ref.WeakReference;
import java.util.Locale;

import org.apache.commons.codec.binary.Base64;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Besides BaseModule, the class is Serializable so that saveEcommerceModule can store the whole
 * singleton; its static fields are not part of that stored form.
 */
public class ECommerce implements BaseModule ,Serializable{
    //保存的sharePerference配置文件的key值
   public static final String SAVE_ECOMMERCE_MODULE = "SAVE_ECOMMERCE_MODULE";
   //保存的sharePerference配置文件的名称
   public static final String ECOMMERCE_MODULE = "ECOMMERCE_MODULE";

    /**
     * 外部打开
     */
    public static final String EC_HOME_PATH = "/goShopEcommerce/ecHome";//跳转至电商首页
    /**
     * The EC_*_PATH values are compared against Uri.getPath() in openGoShopModule, so each must
     * match the path exactly, with no query string.
     */
    public static final String EC_FLASH_SALE_PATH = "/goShopEcommerce/ecFlashSale";//跳转至Flash Sale页面
    public static final String EC_PRODUCT_DETAIL_PATH = "/goShopEcommerce/ecProductDetail";//跳转至商品详细页
    public static final String EC_MERCHANT_DETAIL_PATH = "/goShopEcommerce/ecMerchantDetail";//跳转至商家详情页
    public static final String EC_SHOP_CART_PATH = "/goShopEcommerce/ecShopCart";//跳转至购物车页
    public static final String EC_ORDER_CENTER_LIST_PATH = "/goShopEcommerce/ecOrderCenterList";//跳转至订单中心页
    public static final String EC_ORDER_DETAIL_PATH = "/goShopEcommerce/ecOrderDetail";//跳转至订单详细页
    public static final String EC_MY_VOUCHER_LIST_PATH = "/goShopEcommerce/ecMyVoucherList";//取到我的优惠券页
    public static final String EC_FAVOURITE_LIST_PATH = "/goShopEcommerce/ecFavouriteList";//跳转至商品收藏(favorite)页
    /**
     * Set by init() to the application context, so later calls keep no Activity alive; it stays
     * null until init() runs, and every method that passes it on depends on that call.
     */
    public static Context mApplicationContext;
    /**
     * Holds the single instance made by getInstance(); volatile so that the double-checked locking
     * there publishes a fully built object to other threads.
     */
    private static volatile ECommerce sECommerce;

    /**
     * Type codes; CONVENIENCE is the one this class uses, as the page-type text of the flash-sale
     * visit record.
     */
    public static final int E_COMMERCE_TYPE = 0;
    public static final int BUYVOUCHER_TYPE = 1;
    public static final int BUYSHOPVOUCHER_TYPE = 2;
    public static final int BUYPROPERTYVOUCHER_TYPE = 3;

    public static final int CONVENIENCE = 8;
    public static final int CONVENIENCE_SHOP = 9;
    public static final int E_COOK_TYPE = 10;

    private PersonalCenterModule mPersonalCenterModule;
    private User mUser;

    private EcConfiguration mConfiguration;
    private LimiBuyState mLimiBuyState;
    private PaymentFactory mPaymentFactory;
    private WeakReference<EcommerceContainerApp> mEcommerceContainerApp;

    private Subscription mGotoLimitBuySubscription;
    private Subscription mGetLocalBitmapSubscription;
    private Subscription mGetStartUpAdsSubscription;
    /**
     * Numeric language ids returned by EcConfiguration.getLanguageId() and mapped back to a
     * display name in insertVisitRecordForLimitTimePeriod.
     */
    public static final int LANGUAGE_ID_ENGLISH = 1;
    public static final int LANGUAGE_ID_TRADITIONAL_CHI = 2;
    public static final int LANGUAGE_ID_SIMPLIFY_CHI = 3;

    /**
     * Zero is also the default value of EcConfiguration.mToolbarBgColor, so a configuration with
     * no toolbar colour set reads back as COLOR_NOT_SET.
     */
    public static final int COLOR_NOT_SET = 0;

    /**
     * Zero is also the default value of EcConfiguration.mCustomActivityTheme, so it reads back as
     * this constant until setCustomActivityTheme is called.
     */
    public static final int DEFAULT_NOT_SET_CUSMTOM_THEME = 0;

    /**
     * Must run before saveEcommerceModule or getEcommerceModule, since both read this reference;
     * it is weak, so once the context is collected get() returns null there.
     */
    public static synchronized void initContextWeakReference(Context pContext) {
        mContextWeakReference = new WeakReference<Context>(pContext);
    }

    private static WeakReference<Context> mContextWeakReference ;

    /**
     * Rebuilds an ECommerce from the Base64 text stored under SAVE_ECOMMERCE_MODULE; the result is
     * a fresh deserialized object, separate from the one getInstance() returns, and it is null
     * when reading fails.
     */
    public static ECommerce getEcommerceModule() {
        ECommerce eCommerce = (ECommerce) readObject(SAVE_ECOMMERCE_MODULE);
        return eCommerce;
    }

    /**
     * 保存整个ECommerce对象
     */
    public static void saveEcommerceModule(){
        // Serializes the current singleton, so anything reachable through its non-static,
        // non-transient fields must be Serializable; otherwise writeObject throws an IOException,
        // which saveObject catches, and nothing is stored.
        saveObject(sECommerce, SAVE_ECOMMERCE_MODULE);
    }

    /**
     * Writes the object with Java serialization into a byte buffer, Base64-encodes it and stores
     * it as a string under key in the ECOMMERCE_MODULE preferences file; commit() writes
     * synchronously before returning.
     */
    private static void saveObject(Object saveObject,String key) {
        Context context = mContextWeakReference.get();
        SharedPreferences sp = context.getSharedPreferences(ECOMMERCE_MODULE, Context.MODE_PRIVATE);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(bos);
            oos.writeObject(saveObject);// 将对象放到OutputStream中
            //将对象转换成byte数组，并将其进行base64编码
            String objectStr = new String(Base64.encodeBase64(bos.toByteArray()));
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, objectStr);
            editor.commit();

            // The stream is closed only on the success path; an exception skips it, and the
            // preference is left unchanged because putString is reached only after writeObject
            // succeeds.
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This log line runs whether or not the write succeeded, so it can't be read as proof that
        // the object was stored.
        Log.i("ok", "存储成功");
    }

    /**
     * Reverses saveObject: reads the string under key, Base64-decodes it and deserializes it;
     * every failure (missing or damaged data, unknown class, I/O error) is caught and printed, and
     * the method then returns null.
     */
    private static Object readObject(String key){
        Object obj = null;

        Context context=mContextWeakReference.get();
        SharedPreferences sp = context.getSharedPreferences(ECOMMERCE_MODULE, Context.MODE_PRIVATE);
        //将base64格式字符串还原成byte数组
        byte[] objectBytes = Base64.decodeBase64(sp.getString(key, "").getBytes());
        // A key that was never written yields no valid serialized header, so the ObjectInputStream
        // constructor throws an IOException, which the outer catch handles, and obj stays null.
        ByteArrayInputStream bis = new ByteArrayInputStream(objectBytes);
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(bis);
            //将byte数组转换成对象
            try {
                // A ClassNotFoundException leaves obj null but still lets the stream be closed
                // below.
                obj = ois.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            ois.close();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.i("ok", "解析成功");
        return obj;
    }

    public PaymentFactory getPaymentFactory() {
        return mPaymentFactory;
    }

    public void setUser(User pUser) {
        mUser = pUser;
    }

    /**
     * Double-checked locking: the first null test avoids locking once the instance exists, and the
     * second test inside the lock stops two threads that both saw null from each creating an
     * instance; copying the volatile field into a local means it is read only once on the common
     * path.
     */
    public static ECommerce getInstance() {
        ECommerce localECommerce = sECommerce;
        if (localECommerce == null) {
            synchronized (ECommerce.class) {
                localECommerce = sECommerce;
                if (localECommerce == null) {
                    sECommerce = localECommerce = new ECommerce();
                }
            }
        }
        return localECommerce;
    }

    public LimiBuyState getLimiBuyState() {
        // Reads the field through the static singleton rather than through this, so calling it on
        // a deserialized copy still returns the live instance's state.
        return sECommerce.mLimiBuyState;
    }

    /**
     * Prepares the Voucher singleton with the given context before asking it to pick a voucher for
     * the amount, estate and type; returns this so it can be chained with init().
     */
    public ECommerce initVoucher(Context context, User user, double money, long estateId, int type,boolean isTest,VoucherListener mVoucherListener) {
        Voucher.getInstance().init(context);
        Voucher.chooseVoucher(context, user, type, money, estateId,isTest,mVoucherListener);
        return this;
    }

    /**
     * The main setup call; it must come before getPersonalCenterModule, getConfiguration and any
     * display method that passes mApplicationContext on, and it returns this for chaining after
     * getInstance().
     */
    public ECommerce init(Context context, EcConfiguration ecConfiguration, PersonalCenterModule personalCenterModule, PaymentFactory paymentFactory) {
        // Only the application context is stored, so an Activity passed here is not kept alive by
        // the static field.
        mApplicationContext= context.getApplicationContext();
        mPersonalCenterModule = personalCenterModule;
        mConfiguration = ecConfiguration;
        mPaymentFactory = paymentFactory;
        ImageBuilder.initImageBuilder(mApplicationContext);
        return this;
    }

    /**
     * Same as the four-argument init with no PaymentFactory, so getPaymentFactory() then returns
     * null.
     */
    public ECommerce init(Context context, EcConfiguration ecConfiguration, PersonalCenterModule personalCenterModule) {
        return init(context,ecConfiguration,personalCenterModule,null);
    }

    public static Context getContext() {
        return mApplicationContext;
    }

    private String mPriceUnitPositive;

    public String getPriceUnitPositive() {
        // Looked up on every call rather than cached, so the text follows the current resource
        // locale after initLanguage() changes it.
        mPriceUnitPositive = mApplicationContext.getResources().getString(R.string.price_unit_positive);
        return mPriceUnitPositive;
    }

    private String mPriceUnitNegative;

    public String getPriceUnitNegative() {
        // Also looked up on every call, for the same reason as getPriceUnitPositive.
        mPriceUnitNegative = mApplicationContext.getResources().getString(R.string.price_unit_negative);
        return mPriceUnitNegative;
    }

    public static EcConfiguration getConfiguration() {
        // Goes through getInstance(), so it never returns null for the instance, but it returns a
        // null configuration until init() has run.
        return getInstance().mConfiguration;
    }

    /**
     * Private so that getInstance() is the only way to build an instance; deserialization in
     * readObject makes copies without calling it.
     */
    private ECommerce() {}

    @Override
    public void changeLanguageMode(Locale pLocale) {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void displayAsActivity() {

    }

    @Override
    public void displayInFragment(int containerId) {

    }

    @Override
    public void displayInFragment(int containerId, OnModuleFragmentListener pOnModuleFragmentListener) {

    }

    @Override
    public void popBack() {

    }

    @Override
    public void reAttach() {

    }

    /**
     * Routes a deep link by its path alone; each check is a separate if rather than else-if, but
     * the path constants differ, so at most one branch runs, and an unknown path does nothing. For
     * example /goShopEcommerce/ecOrderDetail?orderId=42 calls
     * displayOrderDetailInActivity(activity, 42).
     */
    public void openGoShopModule(Activity pActivity, Uri uri) {
        String path = uri.getPath();
        if (EC_HOME_PATH.equals(path)) {
            displayECHomeInActivity(pActivity);
        }
        if(EC_FLASH_SALE_PATH.equals(path)){
            displayFlashSaleInActivityV2(pActivity);
        }
        if (EC_PRODUCT_DETAIL_PATH.equals(path)) {
            String productId = uri.getQueryParameter("productId");
            String actionSource = uri.getQueryParameter("actionSource");
            // A missing productId makes Long.valueOf(null) throw NumberFormatException; it is
            // caught and printed, so a bad link opens nothing instead of crashing.
            try {
                displayProductDetailInActivity(pActivity, Long.valueOf(productId), actionSource);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (EC_MERCHANT_DETAIL_PATH.equals(path)){
            // Both shopId and sourceType must parse; if either is missing or not a number, the
            // merchant page is not opened.
            try {
                long shopId = Long.parseLong(uri.getQueryParameter("shopId"));
                int sourceType = Integer.parseInt(uri.getQueryParameter("sourceType"));
                displayMerchantDetailInActivity(pActivity, shopId, sourceType);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if(EC_SHOP_CART_PATH.equals(path)){
            displayShopCartInActivity(pActivity);
        }
        if(EC_ORDER_CENTER_LIST_PATH.equals(path)){
            String actionSource = uri.getQueryParameter("actionSource");
            displayOrderCenterInActivity(pActivity,actionSource);
        }
        if (EC_ORDER_DETAIL_PATH.equals(path)){
            // A missing or non-numeric orderId is caught here in the same way, and no page opens.
            try {
                long orderId =Long.parseLong(uri.getQueryParameter("orderId"));
                displayOrderDetailInActivity(pActivity, orderId);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (EC_MY_VOUCHER_LIST_PATH.equals(path)){
            String actionSource = uri.getQueryParameter("actionSource");
            dispalyMyVoucherInActivity(pActivity, actionSource);
        }
        if (EC_FAVOURITE_LIST_PATH.equals(path)){
            displayEcFavoriteInActivity(pActivity);
        }
    }

    /**
     * Opens the home page only when SysRes reports a connection; otherwise it shows the network
     * error toast and opens nothing.
     */
    public void displayECHomeInActivity(Context pActivity) {
        if (SysRes.isConnected(pActivity)) {
            new ECHomeFragment.Builder().displayInActivity(pActivity);
        } else {
            Toast.Short(pActivity, R.string.network_erro);
        }
    }

    public void displayOrderCenterInActivity(Context pActivity) {
        displayOrderCenterInActivity(pActivity, null);
    }

    public void displayOrderCenterInActivity(Context pActivity, String actionSource) {
        if (SysRes.isConnected(pActivity)) {
            // actionSource may be null, as it is from the one-argument overload and from a deep
            // link without that parameter.
            new OrderCenterFragment.Builder(pActivity, actionSource).displayInActivity();
        } else {
            Toast.Short(pActivity, R.string.network_erro);
        }
    }

    public void displayUnFinishOrderInActivity(Activity pActivity, String actionSource) {
        if (SysRes.isConnected(pActivity)) {
            // Same as displayOrderCenterInActivity, but enableDisaplayUnfinishOrderList() is set
            // on the builder before the page is shown.
            new OrderCenterFragment.Builder(pActivity, actionSource).enableDisaplayUnfinishOrderList().displayInActivity();
        } else {
            Toast.Short(pActivity, R.string.network_erro);
        }
    }

    public void displayOrderDetailInActivity(Context pActivity, long orderEntryId) {
        // Depends on init() having set mApplicationContext, which is passed to displayInActivity
        // in place of the pActivity given to the builder.
        new OrderDetailFragment.Builder(pActivity, orderEntryId).displayInActivity(mApplicationContext);
    }

    public void displayDrawbackOrderInActivity(long orderEntryId) {
        // Takes no caller context at all and relies on mApplicationContext from init().
        new OrderDrawbackProgressFragment.Builder(orderEntryId).displayInActivity(mApplicationContext);
    }

    public void displayShopCartInActivity(Context pActivity) {
        // Both cart overloads start the cart with the fixed source tag SidePull, whatever the
        // caller.
        ECommerceActivity.startShopCart(pActivity, "SidePull");
    }

    @Deprecated
    public void displayShopCartInActivity(Activity pActivity) {
        ECommerceActivity.startShopCart(pActivity, "SidePull");
    }

    @Deprecated
    public void displayFlashSaleInActivity(final Context pActivity) {
        if (SysRes.isConnected(pActivity)) {
            insertVisitRecordForLimitTimePeriod();
            // The older flash-sale entry; it behaves like displayFlashSaleInActivityV2 with the
            // source fixed to Home.
            mGotoLimitBuySubscription = EcHomeDataManager.getHomePageLimitBuyProductObservable()
                    .subscribe(new Action1<HomePageLimitBuyProduct>() {
                        @Override
                        public void call(HomePageLimitBuyProduct pHomePageLimitBuyProduct) {
                            if (pHomePageLimitBuyProduct.isNoLimitBuy()) {
                                new FlashSaleNoProductFragment.Builder("Home").displayInActivity(pActivity);
                            } else {
                                new FlashSalePagerFrgment.Builder("Home").displayInActivity(pActivity);
                            }
                            unSubscribeGotoFlashSale();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable pThrowable) {
                            new FlashSaleNoProductFragment.Builder("Home").displayInActivity(pActivity);
                            unSubscribeGotoFlashSale();
                        }
                    });
        } else {
            Toast.Short(pActivity, R.string.network_erro);

        }
    }

    /**
     * Uses Home as the action source, the same tag the deprecated version hard-codes.
     */
    public void displayFlashSaleInActivityV2(final Context pContext) {
        displayFlashSaleInActivityV2(pContext, "Home");
    }

    /**
     * @param actionSource 来源标记
     */
    public void displayFlashSaleInActivityV2(final Context pContext, final String actionSource) {
        if (SysRes.isConnected(pContext)) {
            insertVisitRecordForLimitTimePeriod();
            // The subscription is kept in a field shared with the deprecated version, so a new
            // call replaces whatever handle a previous call left there.
            mGotoLimitBuySubscription = EcHomeDataManager.getHomePageLimitBuyProductObservable()
                    .subscribe(new Action1<HomePageLimitBuyProduct>() {
                        @Override
                        public void call(HomePageLimitBuyProduct pHomePageLimitBuyProduct) {
                            if (pHomePageLimitBuyProduct.isNoLimitBuy()) {
                                new FlashSaleNoProductFragment.Builder(actionSource).displayInActivity(pContext);
                            } else {
                                new FlashSalePagerFrgment.Builder(actionSource).displayInActivity(pContext);
                            }
                            unSubscribeGotoFlashSale();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable pThrowable) {
                            new FlashSaleNoProductFragment.Builder(actionSource).displayInActivity(pContext);
                            unSubscribeGotoFlashSale();
                        }
                    });
        } else {
            Toast.Short(pContext, R.string.network_erro);

        }
    }

    /**
     * Unsubscribes only when a handle exists and is still active, so calling it twice or before
     * any subscription does nothing.
     */
    private void unSubscribeGotoFlashSale() {
        if (mGotoLimitBuySubscription != null && !mGotoLimitBuySubscription.isUnsubscribed()) {
            mGotoLimitBuySubscription.unsubscribe();
        }
    }

    /**
     * Builds one VisitRecordBean for the flash-sale page from the configured language, the Android
     * release string, the page title resource, the user token, the estate id and the active
     * network type name, and adds it to the AdsDataManager visit-record cache.
     */
    private void insertVisitRecordForLimitTimePeriod() {
        // 记录一次限时抢购页面的访问
        int languageId = getConfiguration().getLanguageId();
        String language = "";
        // getLanguageId() only returns one of the LANGUAGE_ID_* values, so language is always set
        // by one of these branches.
        if (LANGUAGE_ID_ENGLISH == languageId) {
            language = "English";
        } else if (LANGUAGE_ID_TRADITIONAL_CHI == languageId) {
            language = "繁體中文";
        } else if (LANGUAGE_ID_SIMPLIFY_CHI == languageId) {
            language = "简体中文";
        }
        String systemVersion = Build.VERSION.RELEASE;
        String pageTitle = ECommerce.getContext().getString(R.string.PanicBuyFragment4);
        String userToken = "";
        try {
            // getPersonalCenterModule() throws a RuntimeException when init() has not run, and
            // that is not caught here; only a not-logged-in user is tolerated, and then the token
            // stays empty.
            userToken = ECommerce.getInstance().getPersonalCenterModule().getUser().getUserToken();
        } catch (PersonalCenterException.UserNotLoginException pE) {
            pE.printStackTrace();
        }
        String appId = ECommerce.getConfiguration().getAppEstateId();
        // Reads the type name (for example WIFI or MOBILE) of the network that is active when the
        // record is built.
        String networkTypeName = ((ConnectivityManager) ECommerce.getContext().getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo().getTypeName();
        // Field order must match the VisitRecordBean constructor; the page type is CONVENIENCE as
        // text, that is "8".
        VisitRecordBean visitRecordBean = new VisitRecordBean(language, systemVersion,
                String.valueOf(CONVENIENCE), pageTitle, "0", networkTypeName,
                0L, "", userToken, appId);
        AdsDataManager.getVisitRecordDataCache().addVisitRecordBean(visitRecordBean);
    }

    public void dispalyMyVoucherInActivity(Context pContext, String tag) {
        // Always passes 1 as the second argument to Voucher.gotoMyVoucher, with tag as the source
        // marker, for example Push from dealPushMessage.
        Voucher.gotoMyVoucher(pContext, 1, tag);
    }

    public void displayPointMallInActivity(Activity pActivity) {
        // Passes the fixed values 1 and 0 to PointsMall.gotoActivity.
        PointsMall.gotoActivity(pActivity, 1, 0);
    }

    public void displayProductDetailInActivity(Activity pActivity, long productId) {
        displayProductDetailInActivity(pActivity, productId, null);
    }

    public void displayProductDetailInActivity(Activity pActivity, long productId, String actionSource) {
        ECommerceActivity.startProductDetail(pActivity, productId, actionSource);
    }

    /**
     * The Context overloads here and the deprecated Activity overloads all end in
     * ECommerceActivity.startMerchantDetail with the same arguments; the three-argument forms pass
     * a null actionSource.
     */
    public void displayMerchantDetailInActivity(Context pActivity, long merchantId, int progressType) {
        displayMerchantDetailInActivity(pActivity, merchantId, progressType, null);
    }

    @Deprecated
    public void displayMerchantDetailInActivity(Activity pActivity, long merchantId, int progressType) {
        displayMerchantDetailInActivity(pActivity, merchantId, progressType, null);
    }

    public void displayMerchantDetailInActivity(Context pActivity, long merchantId, int progressType, String actionSource) {
        ECommerceActivity.startMerchantDetail(pActivity, merchantId, progressType, actionSource);
    }

    @Deprecated
    public void displayMerchantDetailInActivity(Activity pActivity, long merchantId, int progressType, String actionSource) {
        ECommerceActivity.startMerchantDetail(pActivity, merchantId, progressType, actionSource);
    }

    public void displayProductClassInActivity(Context pActivity, int productClassId, String actionSource) {
        ECommerceActivity.startProductClassPage(pActivity, productClassId, actionSource);
    }

    public void displayEcFavoriteInActivity(Context pActivity) {
        new EcFavoriteFragment.Builder().displayInActivity(pActivity);
    }

    public User getUser() {
        return mUser;
    }

    public PersonalCenterModule getPersonalCenterModule() {
        // Fails fast with a RuntimeException when init() has not been called, instead of handing
        // back null.
        checkArgs();
        return mPersonalCenterModule;
    }

    private void checkArgs() {
        if (mPersonalCenterModule == null) {
            throw new RuntimeException("使用ecommerce库前需先调用init()" +
                    "方法进行初始化");
        }
    }

    /**
     * Builds a ServerRequest builder aimed at the merchant server option from the current
     * configuration, in debug mode, using the application context; getConfiguration() must be
     * non-null, that is, init() must have run.
     */
    public ServerRequest.ServerRequestBuilder getBuilder() {
        EcConfiguration pEcConfiguration = getConfiguration();
        ServerOption pServerOption = pEcConfiguration.getMerchantServerOption();

        ServerRequestConfiguration defaultConfig = new ServerRequestConfiguration(true, pServerOption);
        ServerRequest.ServerRequestBuilder builder = ServerRequest.getInstance().
                createBuilder(mApplicationContext, null);
        builder.setDebugMode().setServerOption(pServerOption);
        return builder;
    }

    /**
     * Maps a push type to a screen and returns true only when the type is one of those handled
     * here, so callers can pass other types on to other handlers. Types 10021 and 22 both open the
     * flash sale tagged Remindme, 21 tags it Push.
     */
    public static boolean dealPushMessage(Context pActivity, int pushType, String pushMessage) {
        boolean processed = false;
        switch (pushType) {
            case 16:
                // The message body must be a decimal order id here; a non-numeric body throws
                // NumberFormatException out of this method, since nothing catches it.
                long orderId = Long.parseLong(pushMessage);
                ECommerce.getInstance().displayOrderDetailInActivity(pActivity, orderId);
                processed = true;
                break;
            case 19:
                ECommerce.getInstance().dispalyMyVoucherInActivity(pActivity, "Push");
                processed = true;
                break;
            case 10021:
            case 22:
                ECommerce.getInstance().displayFlashSaleInActivityV2(pActivity, "Remindme");
                processed = true;
                break;
            case 21:
                ECommerce.getInstance().displayFlashSaleInActivityV2(pActivity, "Push");
                processed = true;
                break;
            default:
                break;
        }
        return processed;
    }

    //push
    public static final String FLASH_SALE_JPUSH_CLASS_ID = "10021";

    /**
     * Throws when setEcommerceContainerApp was never called; once set, it can still return null if
     * the container has been garbage-collected, since only a weak reference is held.
     */
    public EcommerceContainerApp getEcommerceContainerApp() {
        if (mEcommerceContainerApp == null) {
            throw new RuntimeException("請先在AppApplication中調用ECommerce.getInstance()\n                .setEcommerceContainerApp(this)進行初始化");
        }
        return mEcommerceContainerApp.get();
    }

    /**
     * Kept as a weak reference so this long-lived singleton doesn't keep the container object
     * alive; returns this for chaining.
     */
    public ECommerce setEcommerceContainerApp(EcommerceContainerApp pEcommerceContainerApp) {
        mEcommerceContainerApp = new WeakReference<EcommerceContainerApp>(pEcommerceContainerApp);
        return this;
    }

    /**
     * Sets the application's resource locale to simplified Chinese, traditional Chinese or English
     * according to the configured language mode, defaulting to traditional Chinese, so strings
     * loaded afterwards use that language.
     */
    public void initLanguage(Context pContext) {
        // Works on the application context, so the change reaches resources looked up through
        // mApplicationContext and not only a single Activity's resources.
        if (!(pContext instanceof Application)) {
            pContext = pContext.getApplicationContext();
        }
        Locale locale = chooseContentAccordingToLanguageMode(Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE,
                Locale.ENGLISH);
        Configuration configuration = pContext.getResources().getConfiguration();
        L.e("语言设置", "存储语言设置为%1$s，当前语言为：%2$s",
                new Object[]{locale.getLanguage(), configuration.locale.getLanguage()});
        configuration.locale = locale;
        L.e("语言设置", "修改当前语言设置为%1$s",
                new Object[]{configuration.locale.getLanguage()});
        // updateConfiguration applies the changed locale to these Resources immediately; views
        // already inflated are not redrawn by this call.
        pContext.getResources().updateConfiguration(configuration, pContext.getResources().getDisplayMetrics());
    }

    /**
     * Picks one of three values by the configured language mode; for example a mode of
     * Locale.ENGLISH with ("简", "繁", "EN") returns "EN".
     */
    public <T> T chooseContentAccordingToLanguageMode(T simplifiedChinese, T traditionalChinese, T english) {
        return chooseContentAccordingToLanguageMode(getConfiguration().getLanguageMode(), simplifiedChinese,
                traditionalChinese, english);
    }

    /**
     * Compares with Locale.equals, so language and country must both match: Locale.ENGLISH is "en"
     * with no country, so a locale such as en_US matches none of the three tests and falls through
     * to the traditional Chinese value.
     */
    public <T> T chooseContentAccordingToLanguageMode(Locale pLocale, T simplifiedChinese, T traditionalChinese, T english) {
        if (Locale.TRADITIONAL_CHINESE.equals(pLocale)) {
            return traditionalChinese;
        }
        if (Locale.SIMPLIFIED_CHINESE.equals(pLocale)) {
            return simplifiedChinese;
        }
        if (Locale.ENGLISH.equals(pLocale)) {
            return english;
        }
        //default traditional Chinese
        return traditionalChinese;
    }

    public void uploadUnSendOrder() {
        // The function is built from mUser as it is at this moment, so setUser must already hold
        // the user whose pending orders are uploaded.
        Func1<PayOrder, Observable<PayOrderResultBean>> payOrderObservableFunc = PayOrderDataManager.getPayOrderObservableFunc(mUser);
        PayFailDataManager.uploadPayPalOrder(mApplicationContext, payOrderObservableFunc);
    }

    public static String getOrderNameString() {
        return "示例店铺";
    }

    public void statistics_openApp(Context pContext) {
    }

    /**
     * Holds server endpoints, the estate and merchant ids, language mode, payment switches and
     * look-and-feel settings for the module; it is Serializable so it can travel with the stored
     * ECommerce, although its Drawable fields are plain platform objects.
     */
    public static class EcConfiguration implements Serializable {
        /**
         * Both server options are final and can only be set through the constructors; the merchant
         * one is used by getBuilder.
         */
        final ServerOption mMerchantServerOption;
        final ServerOption mEstateServerOption;

        private String mAppMerchantId;
        EstateInterface mEstate;

        private boolean mRelease;
        private Locale mLanguageMode;//语言
        /**
         * Payment switch defaults when no setter is called: only mPayPalVisaMastercardEnable,
         * mPrisaLiaEnable and mFusionWalletPayEnable start true.
         */
        private boolean mAlipayGlobalEnable = false;
        private boolean mPayPalVisaMastercardEnable = true;
        private boolean mVisaMastercardPalEnable = false;
        private boolean mWXHKPayEnable = false;
        private boolean mPrisaLiaEnable = true;
        /**
         * Expected to hold one of the PAYMENT_LOCALE_* values; setPaymentLocale stores any int
         * without checking it.
         */
        private int mPaymentLocale = PAYMENT_LOCALE_HK;
        private boolean mFusionWalletPayEnable = true;
        private boolean mFusionWalletPayEnableSooPay = false;
        public static final int PAYMENT_LOCALE_HK = 1;
        public static final int PAYMENT_LOCALE_Mainland = 2;
        public static final int PAYMENT_LOCALE_Macao = 3;


        private boolean mRememberUser;
        private CodChequeConfig mCodChequeConfig;
        private boolean mFromHkProject;
        private Drawable mCustomActionbarDrawable = null;
        private Drawable mProductSearchBtBgDrawable;
        private int mToolbarBgColor;
        private int mCustomActivityTheme;
        private Drawable mTPGSTabBgDrawable;
        private String mPayPalClientId;
        private EcConfiguration.TitleSize mTitleSize;

        public boolean ismPayPalVisaMastercardEnable() {
            return mPayPalVisaMastercardEnable;
        }

        public void setmPayPalVisaMastercardEnable(boolean pMPayPalVisaMastercardEnable) {
            this.mPayPalVisaMastercardEnable = pMPayPalVisaMastercardEnable;
        }

        public boolean ismVisaMastercardPalEnable() {
            return mVisaMastercardPalEnable;
        }

        public void setmVisaMastercardPalEnable(boolean pMVisaMastercardPalEnable) {
            this.mVisaMastercardPalEnable = pMVisaMastercardPalEnable;
        }

        public boolean isWXHKPayEnable() {
            return mWXHKPayEnable;
        }

        public void setWXHKPayEnable(boolean pWXHKPayEnable) {
            mWXHKPayEnable = pWXHKPayEnable;
        }

        public boolean ismFusionWalletPayEnable() {
            return mFusionWalletPayEnable;
        }

        public void setmFusionWalletPayEnable(boolean mFusionWalletPayEnable) {
            this.mFusionWalletPayEnable = mFusionWalletPayEnable;
        }

        public boolean ismFusionWalletPayEnableSooPay() {
            return mFusionWalletPayEnableSooPay;
        }

        public void setmFusionWalletPayEnableSooPay(boolean pMFusionWalletPayEnableSooPay) {
            this.mFusionWalletPayEnableSooPay = pMFusionWalletPayEnableSooPay;
        }

        /**
         * Same arguments and result as newInstance, to which it delegates.
         */
        public static EcConfiguration newWanxiaInstance(EstateInterface pEstateInterface, String appMerChantId, String appName, String appKey,
                                                        ServerOption pVipServerOption, Locale pLocale,
                                                        boolean fromHKProject, String payPalClientId,
                                                        boolean isRelease) {
            return newInstance(pEstateInterface, appMerChantId, appName, appKey, pVipServerOption, pLocale, fromHKProject, payPalClientId, isRelease);
        }

        /**
         * Chooses the merchant server option from ServerOptionConstants by isRelease and then uses
         * the full constructor; appName and appKey are accepted but not passed on.
         */
        public static EcConfiguration newInstance(EstateInterface pEstateInterface, String appMerChantId, String appName, String appKey,
                                                  ServerOption pVipServerOption, Locale pLocale,
                                                  boolean fromHKProject, String payPalClientId,
                                                  boolean isRelease) {
            ServerOption serverOption = ServerOptionConstants.GoShopBackground.getGlobalServerOptionHttpsInstance(isRelease);
            return new EcConfiguration(pEstateInterface, appMerChantId, serverOption, pVipServerOption, isRelease, pLocale,
                    fromHKProject, payPalClientId);
        }

        /**
         * Like newInstance but without a PayPal client id, so getPayPalClientId() returns null
         * until setPayPalClientId is called.
         */
        public static EcConfiguration newWanxiaInstance(EstateInterface pEstateInterface, String appMerChantId, String appName, String appKey,
                                                        ServerOption pVipServerOption, Locale pLocale,
                                                        boolean fromHKProject,
                                                        boolean isRelease) {
            ServerOption serverOption = ServerOptionConstants.GoShopBackground.getGlobalServerOptionHttpsInstance(isRelease);
            return new EcConfiguration(pEstateInterface, appMerChantId, pVipServerOption, pLocale,
                    fromHKProject, isRelease, serverOption);
        }

        public EcConfiguration(EstateInterface pEstateInterface, String appMerChantId, ServerOption pVipServerOption, Locale pLocale,
                               boolean fromHKProject,
                               boolean isRelease, ServerOption pServerOption) {
            // Reorders its arguments for the full constructor and passes null as the PayPal client
            // id.
            this(pEstateInterface, appMerChantId, pServerOption, pVipServerOption, isRelease, pLocale,
                    fromHKProject, null);
        }

        /**
         * pEcServerOption becomes the merchant option and pVipServerOption the estate option; it
         * also turns on remember-user and sets a COD/cheque config with enable true and
         * show-cheque false.
         */
        public EcConfiguration(EstateInterface pEstateInterface, String appMerChantId, ServerOption pEcServerOption, ServerOption pVipServerOption, boolean isRelease, Locale pLocale,
                                boolean fromHKProject, String payPalClientId) {
            mEstate = pEstateInterface;
            mAppMerchantId = appMerChantId;
            mLanguageMode = pLocale;
            mFromHkProject = fromHKProject;

            mPayPalClientId = payPalClientId;
            this.mRelease = isRelease;

            this.mMerchantServerOption = pEcServerOption;
            this.mEstateServerOption = pVipServerOption;
            mRememberUser = true;
            mCodChequeConfig = new CodChequeConfig(true, false);
        }

        public String getPayPalClientId() {
            return mPayPalClientId;
        }

        public void setPayPalClientId(String payPalClientId) {
            mPayPalClientId = payPalClientId;
        }

        public void setEstate(EstateInterface estate) {
            mEstate = estate;
        }

        public void setAppMerchantId(String appMerchantId) {
            mAppMerchantId = appMerchantId;
        }

        public void setCodChequeConfig(CodChequeConfig pCodChequeConfig) {
            mCodChequeConfig = pCodChequeConfig;
        }

        public CodChequeConfig getCodChequeConfig() {
            return mCodChequeConfig;
        }

        public int getLanguageId() {
            Locale languageMode = getLanguageMode();
            // The starting value is overwritten in every branch below; any locale other than
            // exactly zh_CN or en, including null, yields traditional Chinese, 2.
            int languageModeId = ECommerce.LANGUAGE_ID_TRADITIONAL_CHI;//default traditional Chinese
            if (Locale.SIMPLIFIED_CHINESE.equals(languageMode)) {
                languageModeId = ECommerce.LANGUAGE_ID_SIMPLIFY_CHI;
            } else if (Locale.ENGLISH.equals(languageMode)) {
                languageModeId = ECommerce.LANGUAGE_ID_ENGLISH;
            } else {
                languageModeId = ECommerce.LANGUAGE_ID_TRADITIONAL_CHI;
            }
            return languageModeId;
        }

        public String getAppEstateId() {
            // Throws a NullPointerException when the estate passed in is null and setEstate has
            // not replaced it.
            return mEstate.getAppEstateId();
        }

        public EstateInterface getEstate() {
            return mEstate;
        }

        public String getAppMerchantId() {
            return mAppMerchantId;
        }

        public ServerOption getMerchantServerOption() {
            return mMerchantServerOption;
        }

        public ServerOption getEstateServerOption() {
            return mEstateServerOption;
        }

        public boolean isFromHkProject() {
            return mFromHkProject;
        }

        public void setFromHkProject(boolean fromHkProject) {
            this.mFromHkProject = fromHkProject;
        }

        public Drawable getCustomActionbarDrawable() {
            return mCustomActionbarDrawable;
        }

        public void setCustomActionbarDrawable(Drawable pCustomActionbarDrawable) {
            mCustomActionbarDrawable = pCustomActionbarDrawable;
        }

        public int getToolbarBgColor() {
            return mToolbarBgColor;
        }

        /**
         * Setters that return this can be chained, for example
         * config.setToolbarBgColor(c).setCustomActivityTheme(t); the void setters in this class
         * cannot.
         */
        public EcConfiguration setToolbarBgColor(int pToolbarBgColor) {
            mToolbarBgColor = pToolbarBgColor;
            return this;
        }

        public int getCustomActivityTheme() {
            return mCustomActivityTheme;
        }

        public EcConfiguration setCustomActivityTheme(int pCustomActivityTheme) {
            mCustomActivityTheme = pCustomActivityTheme;
            return this;
        }

        public Drawable getTPGSTabBgDrawable() {
            return mTPGSTabBgDrawable;
        }

        public EcConfiguration setTPGSTabBgDrawable(Drawable pTPGSTabBgDrawable) {
            mTPGSTabBgDrawable = pTPGSTabBgDrawable;
            return this;
        }

        public Drawable getProductSearchBtBgDrawable() {
            return mProductSearchBtBgDrawable;
        }

        public EcConfiguration setProductSearchBtBgDrawable(Drawable pProductSearchBtBgDrawable) {
            mProductSearchBtBgDrawable = pProductSearchBtBgDrawable;
            return this;
        }

        public TitleSize getTitleSize() {
            return mTitleSize;
        }

        public EcConfiguration setTitleSize(TitleSize pTitleSize) {
            mTitleSize = pTitleSize;
            return this;
        }

        public boolean isRelease() {
            return mRelease;
        }

        public void setRelease(boolean release) {
            this.mRelease = release;
        }

        /**
         * Also clears the AddressDataManager address cache, so address data cached under the old
         * language is dropped whenever the language changes through this setter.
         */
        public void setLanguageMode(Locale languageMode) {
            this.mLanguageMode = languageMode;
            AddressDataManager.destroyAddressMultiCache();
        }

        public Locale getLanguageMode() {
            return mLanguageMode;
        }

        public boolean isRememberUser() {
            return mRememberUser;
        }

        public void setRememberUser(boolean rememberUser) {
            this.mRememberUser = rememberUser;
        }

        public boolean isAlipayGlobalEnable() {
            return mAlipayGlobalEnable;
        }

        public EcConfiguration setAlipayGlobalEnable(boolean pAlipayGlobalEnable) {
            mAlipayGlobalEnable = pAlipayGlobalEnable;
            return this;
        }

        public boolean isPrisaLiaEnable() {
            return mPrisaLiaEnable;
        }

        public EcConfiguration setPrisaLiaEnable(boolean prisaLiaEnable) {
            mPrisaLiaEnable = prisaLiaEnable;
            return this;
        }

        public int getPaymentLocale() {
            return mPaymentLocale;
        }

        public void setPaymentLocale(int pPaymentLocale) {
            this.mPaymentLocale = pPaymentLocale;
        }

        /**
         * Two title text sizes, one for Chinese and one for English; the class doesn't pick
         * between them.
         */
        public static class TitleSize {
            public float mTitleSizeChi;
            public float mTitleSizeEng;

            public TitleSize(float pTitleSizeChi, float pTitleSizeEng) {
                mTitleSizeChi = pTitleSizeChi;
                mTitleSizeEng = pTitleSizeEng;
            }

            public float getTitleSizeChi() {
                return mTitleSizeChi;
            }

            public void setTitleSizeChi(float pTitleSizeChi) {
                mTitleSizeChi = pTitleSizeChi;
            }

            public float getTitleSizeEng() {
                return mTitleSizeEng;
            }

            public void setTitleSizeEng(float pTitleSizeEng) {
                mTitleSizeEng = pTitleSizeEng;
            }
        }
    }

    /**
     * Two public flags for cash-on-delivery/cheque handling; EcConfiguration's constructor sets
     * them to enabled true and show-cheque false.
     */
    public static class CodChequeConfig implements Serializable {
        public boolean mIsEnable;
        public boolean mIsShowCheque;

        public CodChequeConfig(boolean pIsEnable, boolean pIsShowCheque) {
            mIsEnable = pIsEnable;
            mIsShowCheque = pIsShowCheque;
        }
    }

    /**
     * A mutable holder for one int; the class holds no rule about which values it may take.
     */
    public static class LimiBuyState {
        private int mActivityState;

        public int getActivityState() {
            return mActivityState;
        }

        public void setActivityState(int pActivityState) {
            mActivityState = pActivityState;
        }
    }

    /**
     * Base for screens that need an authenticated user: the constructor reads
     * mPersonalCenterModule straight from sECommerce, so getInstance() and init() must both have
     * run before a subclass is constructed.
     */
    public static abstract class EcUserActivityBuilder extends AuthenticationActivityBuilder {
        public EcUserActivityBuilder(Context pContext) {
            super(pContext, sECommerce.mPersonalCenterModule);
        }

        /**
         * Shows the subclass's screen first and then stores the builder's user on the singleton,
         * so getUser() afterwards returns the user who passed authentication.
         */
        @Override
        protected void displayActivity() {
            displayActivity1();
            ECommerce.getInstance().setUser(getUser());
        }

        @Override
        protected int getTargetUserType2authenticate() {
            return 3;
        }

        /**
         * Subclasses put the actual screen launch here instead of overriding displayActivity,
         * which keeps the user bookkeeping above in place.
         */
        protected abstract void displayActivity1();
    }

    /**
     * Sixty seconds, in milliseconds: 60 × 1000 = 60000.
     */
    public static final int TIMEOUT = 60 * 1000;//1m
}
