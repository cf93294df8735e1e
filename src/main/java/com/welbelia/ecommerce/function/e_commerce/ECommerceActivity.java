/*
 * Hosts the e-commerce screens in one activity. Static start helpers and the nested builders
 * (ABuilder, AuserBuilder, ABuilderV2) put a page tag into an Intent, together with either plain
 * values or parcelable fragment builders. onCreate unpacks them, and goToFragment shows the
 * fragment that matches the tag. Before the layout is set, afterInject registers the activity with
 * SkinManager, initializes the shared ServerRequest singleton and prepares two request builders
 * for fragments. The toolbar's back arrow and the system back key both go through onBackPressed:
 * first the one-shot cart-dialog flag, then the fragment registered through setCurrentFragment,
 * then the back stack.
 */
package com.welbelia.ecommerce.function.e_commerce;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.Cart.ShopCartFragment;
import com.welbelia.ecommerce.function.e_commerce.merchant.MerchantDetailFragment;
import com.welbelia.ecommerce.function.e_commerce.merchant.MerchantInformationFragment;
import com.welbelia.ecommerce.function.e_commerce.order.fragment.OrderCenterFragment;
import com.welbelia.ecommerce.function.e_commerce.order.fragment.OrderDetailFragment;
import com.welbelia.ecommerce.function.e_commerce.order.fragment.OrderDrawbackFragment;
import com.welbelia.ecommerce.function.e_commerce.order.fragment.OrderDrawbackProgressFragment;
import com.welbelia.ecommerce.function.e_commerce.order.fragment.OrderEvaluationFragment;
import com.welbelia.ecommerce.function.e_commerce.order.fragment.TradeDetailFragment;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.PanicBuyFragment;
import com.welbelia.ecommerce.function.e_commerce.pay.PayFragment;
import com.welbelia.ecommerce.function.e_commerce.pay.PayFragment4Macao;
import com.welbelia.ecommerce.function.e_commerce.product_detail.EcProductDetailFragment;
import com.welbelia.ecommerce.function.e_commerce.product_search.ECommerceProductSearchFragment;
import com.welbelia.ecommerce.function.e_commerce.tuanpinggangsheng.TPGSProductClassFragment;
import com.welbelia.ecommerce.function.e_commerce.user_activity.ECommerceUserActivityFragment;
import com.welbelia.ecommerce.function.e_commerce.view.ECommerceToolBarManager;
import com.welbelia.ecommerce.pub.view.base.ECBaseActivity;
import com.welbelia.mainland.e_commerce.publibs.bean.OrderBean;
import com.welbelia.mainland.e_commerce.publibs.bean.TradeBean;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.mainland.publibs.personalcenter.builder.LoginCheckActivityBuilder;
import com.welbelia.mainland.publibs.personalcenter.listener.CheckLoginListener;
import com.welbelia.mainland.publibs.personalcenter.listener.LogoutNotificationListener;
import com.welbelia.pay.bean.PayOrderBean;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.serverrequest.ServerRequestConfiguration;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.zhy.changeskin.SkinManager;

import java.lang.ref.WeakReference;

public class ECommerceActivity extends ECBaseActivity {
    /**
     * Held weakly so the activity does not keep a replaced fragment alive. Stays null until a
     * fragment calls setCurrentFragment, and both onBackPressed and callOnActivityResult have to
     * cope with that.
     */
    private WeakReference<ECommerceBaseFragment> mCurrentFragmentWeakRef;
    /**
     * Public request builder created in afterInject with debug mode and the merchant server
     * option. Fragments can read it directly; mServerRequestBuilder is the same setup reached
     * through getServerRequestBuilder.
     */
    public ServerRequest.ServerRequestBuilder mBuilder;
    private ServerRequest.ServerRequestBuilder mServerRequestBuilder;
    /**
     * Set by a fragment through setRefresh. This class only stores it.
     */
    public Refresh mRefresh;
    private ECommerceToolBarManager mToolBarManager;

    private Toolbar mToolbar;

    public static int mContainerResId = R.id.container_fl_main;
    /**
     * Intent extra keys. A key written by a start helper or builder must match the key read in
     * onCreate or goToFragment. A mismatch is silent: the reader just gets its default value (0,
     * null or true).
     */
    private static final String EXTRA_USER = "extra_User";
    private static final String EXTRA_ORDERBEAN = "extra_OrderBean";
    private static final String EXTRA_SHOPID = "extra_ShopId";
    private static final String EXTRA_ORDERLISTTYPE = "extra_OrderListType";
    private static final String EXTRA_TRADEBEAN = "extra_TradeBean";
    private static final String EXTRA_PRODUCT_CLASS_TYPE = "extra_Type";
    private static final String EXTRA_SHOPTYPE = "extra_ShopType";
    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String EXTRA_ORDERDETAILFRAGMENTBUILDER = "extra_OrderDetailFragmentBuilder";
    private static final String EXTRA_ORDERDRAWBACKFRAGMENTBUILDER = "extra_OrderDrawbackFragmentBuilder";
    private static final String EXTRA_ORDERDRAWBACKPROGRESSFRAGMENTBUILDER = "extra_OrderDrawbackProgressFragmentBuilder";
    private static final String EXTRA_ORDERCENTERFRAGMENTBUILDER = "extra_OrderCenterFragmentBuilder";

    private static final String EXTRA_PRODUCTID = "extra_ProductId";
    private static final String EXTRA_FROMWHICHTYPE = "extra_FromWhichType";
    private static final String EXTRA_PAY_ORDER = "EXTRA_PAY_ORDER";

    private static final String EXTRA_IS_CAN_ONLINE_PAY = "EXTRA_IS_CAN_ONLINE_PAY";
    private static final String EXTRA_IS_CAN_COD = "EXTRA_IS_CAN_COD";
    private static final String EXTRA_IS_LIMIT_PAY_WAY = "EXTRA_IS_LIMIT_PAY_WAY";
    private static final String EXTRA_ORDER_CREATE_TIME = "EXTRA_ORDER_CREATE_TIME";
    private static final String EXTRA_IF_GLOBAL = "EXTRA_IF_GLOBAL";
    /**
     * Package-private because every launch path in this class writes it. goToFragment compares it
     * against each fragment's PAGE_TAG to decide what to show.
     */
    static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";

    private User mUser;
    private OrderBean mOrderBean;
    private long mShopId;
    private int mOrderListType;
    private TradeBean mTradeBean;
    private int mProductClassType;
    private int mShopType;
    private String mTitle;

    private int mFromWhichType;

    private long mProductId;

    /**
     * Payment values copied from the Intent in onCreate. When the extra is absent they default to
     * null, true, true, 0, null and true, so a caller that omits the flags allows both online
     * payment and cash on delivery.
     */
    PayOrderBean mPayOrder;
    boolean IsCanOnlinePay;
    boolean IsCanCOD;
    int IsLimitPayWay;
    String mOrderCreateTime;
    boolean mIfGlobal;

    /**
     * Wraps the payment values in a PayFragment.Builder and sends it through ABuilderV2 under
     * PayFragment's tag. goToFragment later unparcels that builder and displays it, so the
     * individual payment extras are not used on this path.
     */
    public static void startPayment(Context context, User user, PayOrderBean payOrderBean, boolean isCanOnlinePay, boolean isCanCOD, int isLimitPayWay,
                                    String orderCreateTime, boolean ifGlobal, String title) {
        PayFragment.Builder builder = new PayFragment.Builder(context, payOrderBean, isCanOnlinePay, isCanCOD, isLimitPayWay, orderCreateTime, ifGlobal, title);
        new ABuilderV2(context, PayFragment.PAGE_TAG)
                .setPayFragmentBuilder(builder)
                .displayActivity();
    }

    /**
     * Same flow as startPayment but with PayFragment4Macao. goToFragment checks this tag in a
     * separate if before the PayFragment chain.
     */
    public static void startPayment4Macao(Context context, User user, PayOrderBean payOrderBean, boolean isCanOnlinePay, boolean isCanCOD, int isLimitPayWay,
                                          String orderCreateTime, boolean ifGlobal, String title) {
        PayFragment4Macao.Builder builder = new PayFragment4Macao.Builder(context, payOrderBean, isCanOnlinePay, isCanCOD, isLimitPayWay, orderCreateTime, ifGlobal, title);
        new ABuilderV2(context, PayFragment4Macao.PAGE_TAG)
                .setPayFragment4MacaoBuilder(builder)
                .displayActivity();
    }

    /**
     * The builder gets the product id, a 0 and the title. The activity then shows
     * EcProductDetailFragment from the unparcelled builder.
     */
    public static void startProductDetail(Context context, long productId, String title) {
        EcProductDetailFragment.Builder builder = new EcProductDetailFragment.Builder(context, productId, 0, title);
        new ABuilderV2(context, EcProductDetailFragment.PAGE_TAG)
                .setEcProductDetailFragmentBuilder(builder).displayActivity();
    }

    /**
     * Passes the id and shop type unchanged to MerchantDetailFragment.Builder. The activity
     * receives them only inside that parcelled builder.
     */
    public static void startMerchantDetail(Context context, long productId, int shopType, String title) {
        MerchantDetailFragment.Builder builder = new MerchantDetailFragment.Builder(context, productId, shopType, title);
        new ABuilderV2(context, MerchantDetailFragment.PAGE_TAG)
                .setMerchantDetailFragmentBuilder(builder).displayActivity();
    }

    /**
     * Tag-only launch. Product id, class type and shop type go in as 0, the same values onCreate
     * would use if the extras were missing.
     */
    public static void start(Context context, String go_to) {
        start(context, go_to, 0L, 0, 0);
    }

    /**
     * 跳转到product class界面
     *
     * @param context          context
     * @param productClassType type
     */
    public static void startProductClassPage(Context context, int productClassType, String title) {
        Intent intent = new Intent(context, ECommerceActivity.class);
        // Calling startActivity from a non-Activity context (for example the application context)
        // without FLAG_ACTIVITY_NEW_TASK makes Android throw, so the flag is added only in that
        // case.
        if (!(context instanceof Activity)) {
            //context不是activity的时候需要加上flag
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_PAGE_TAG, TPGSProductClassFragment.PAGE_TAG);
        // onCreate reads this key with getLongExtra, which returns its default 0 when the stored
        // value is not a long, so the result is 0 either way.
        intent.putExtra(EXTRA_PRODUCTID, 0);
        intent.putExtra(EXTRA_PRODUCT_CLASS_TYPE, productClassType);
        intent.putExtra(EXTRA_SHOPTYPE, 0);
        // Read into mTitle in onCreate and handed to TPGSProductClassFragment.Builder together
        // with mProductClassType.
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * General launcher for tags handled directly in goToFragment. productClassType feeds
     * TPGSProductClassFragment and shopType feeds ECommerceProductSearchFragment.
     */
    public static void start(Context context, String go_to, long productId, int productClassType, int shopType) {
        Intent intent = new Intent(context, ECommerceActivity.class);
        if (!(context instanceof Activity)) {
            //context不是activity的时候需要加上flag
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_PAGE_TAG, go_to);
        intent.putExtra(EXTRA_PRODUCTID, productId);
        intent.putExtra(EXTRA_PRODUCT_CLASS_TYPE, productClassType);
        intent.putExtra(EXTRA_SHOPTYPE, shopType);
        context.startActivity(intent);
    }

    /**
     * Writes only the tag, product id and fromWhichType. All other extras fall back to the
     * defaults in onCreate.
     */
    public static void start(Context context, String go_to, long productId, int fromWhichType) {
        Intent intent = new Intent(context, ECommerceActivity.class);
        if (!(context instanceof Activity)) {
            //context不是activity的时候需要加上flag
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_PAGE_TAG, go_to);
        intent.putExtra(EXTRA_PRODUCTID, productId);
        intent.putExtra(EXTRA_FROMWHICHTYPE, fromWhichType);
        context.startActivity(intent);
    }

    /**
     * 启动商品检索
     */
    public static void startProductSearchPage(Context context, int shopType) {
        Intent intent = new Intent(context, ECommerceActivity.class);
        if (!(context instanceof Activity)) {
            //context不是activity的时候需要加上flag
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_PAGE_TAG, ECommerceProductSearchFragment.PAGE_TAG);
        // Becomes mShopType, the one argument besides the activity that goToFragment passes to
        // ECommerceProductSearchFragment.Builder.
        intent.putExtra(EXTRA_SHOPTYPE, shopType);
        context.startActivity(intent);
    }


    /**
     * Writes the user, the pay order and the first three payment flags as separate extras.
     * onCreate reads the pay order with getSerializableExtra, so PayOrderBean has to travel as a
     * Serializable.
     */
    public static void start(Context context, String go_to, User user, PayOrderBean payOrderBean, boolean isCanOnlinePay, boolean isCanCOD, int isLimitPayWay) {
        Intent intent = new Intent(context, ECommerceActivity.class);
        if (!(context instanceof Activity)) {
            //context不是activity的时候需要加上flag
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_PAGE_TAG, go_to);
        intent.putExtra(EXTRA_USER, user);
        intent.putExtra(EXTRA_PAY_ORDER, payOrderBean);
        intent.putExtra(EXTRA_IS_CAN_ONLINE_PAY, isCanOnlinePay);
        intent.putExtra(EXTRA_IS_CAN_COD, isCanCOD);
        intent.putExtra(EXTRA_IS_LIMIT_PAY_WAY, isLimitPayWay);
        context.startActivity(intent);
    }

    /**
     * Goes through AuserBuilder rather than ABuilderV2. The parcelled ShopCartFragment.Builder is
     * picked up in goToFragment's user-fragment branch and given the personal center module before
     * display.
     */
    public static void startShopCart(Context context, String title) {
        ShopCartFragment.Builder builder = new ShopCartFragment.Builder(context, title);
        new AuserBuilder(context, ShopCartFragment.PAGE_TAG)
                .setShopCartFragmentBuilder(builder).display();
    }

    private CartDialogListener mCartDialogListener;

    /**
     * checkBack calls this listener once after mBackFlag is raised, in place of a normal back
     * step.
     */
    public void setCartDialogListener(CartDialogListener cartDialogListener) {
        mCartDialogListener = cartDialogListener;
    }

    public interface CartDialogListener {
        void showCartDialog();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //注入皮肤文件
        ECommerce.EcConfiguration configuration = ECommerce.getConfiguration();
        if (configuration != null) {
            int style = configuration.getCustomActivityTheme();
            if (style != 0) {
                setTheme(style);
            }
        }
        super.onCreate(savedInstanceState);
        // Every launch path fills a different subset of these extras. Missing ones come back as 0,
        // null or the given default, so fields unrelated to the chosen page are simply left at
        // those values.
        mOrderBean = getIntent().getParcelableExtra(EXTRA_ORDERBEAN);
        mShopId = getIntent().getLongExtra(EXTRA_SHOPID, 0);
        mOrderListType = getIntent().getIntExtra(EXTRA_ORDERLISTTYPE, 0);
        mTradeBean = getIntent().getParcelableExtra(EXTRA_TRADEBEAN);
        mProductClassType = getIntent().getIntExtra(EXTRA_PRODUCT_CLASS_TYPE, 0);
        mShopType = getIntent().getIntExtra(EXTRA_SHOPTYPE, 0);
        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        mUser = (User) getIntent().getSerializableExtra(EXTRA_USER);
        mFromWhichType = getIntent().getIntExtra(EXTRA_FROMWHICHTYPE, 0);
        mProductId = getIntent().getLongExtra(EXTRA_PRODUCTID, 0);
        mPayOrder = (PayOrderBean) getIntent().getSerializableExtra(EXTRA_PAY_ORDER);
        IsCanOnlinePay = getIntent().getBooleanExtra(EXTRA_IS_CAN_ONLINE_PAY, true);
        IsCanCOD = getIntent().getBooleanExtra(EXTRA_IS_CAN_COD, true);
        IsLimitPayWay = getIntent().getIntExtra(EXTRA_IS_LIMIT_PAY_WAY, 0);
        mOrderCreateTime = getIntent().getStringExtra(EXTRA_ORDER_CREATE_TIME);
        mIfGlobal = getIntent().getBooleanExtra(EXTRA_IF_GLOBAL, true);
        // The order matters. Server setup comes first, then setContentView, then afterViews,
        // because findViews needs the inflated layout and the fragment shown by goToFragment may
        // use the toolbar manager and request builders.
        afterInject();
        setContentView(R.layout.activity_ecommerce_home);
        afterViews();
    }

    /**
     * Fragments call this to become the target of back presses and forwarded activity results. A
     * newer call replaces the older reference.
     */
    public void setCurrentFragment(ECommerceBaseFragment fragment) {
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    /**
     * Static, so it is shared by every instance of this activity. checkBack consumes it on the
     * next back press and resets it even when no cart listener is set.
     */
    public static boolean mBackFlag;


    /*注入*/
    void afterInject() {
        // Registration for skin changes. It is paired with the unregister in onDestroy so
        // SkinManager drops this activity when it is destroyed.
        SkinManager.getInstance().register(this);
        ServerOption merchantServerOption = ECommerce.getConfiguration().getMerchantServerOption();
        ServerRequestConfiguration configuration = new ServerRequestConfiguration(true, merchantServerOption);
        // The ServerRequest singleton is set up again on each onCreate with the merchant server
        // option. Both builders below are then created from it.
        ServerRequest.getInstance().init(configuration);
        mBuilder = ServerRequest.getInstance().createBuilder(this, null);
        mBuilder.setDebugMode().setServerOption(merchantServerOption)
                .setTranProgressDialogSerReqListener(null);

        // Separate builder with the same option, progress listener and debug mode, exposed through
        // getServerRequestBuilder.
        mServerRequestBuilder = ServerRequest.getInstance().createBuilder(this, null)
                .setServerOption(merchantServerOption)
                .setTranProgressDialogSerReqListener(null)
                .setDebugMode();
        ECommerce.getInstance().statistics_openApp(this);
    }

    /*注入*/
    void afterViews() {
        findViews();
        mToolBarManager = new ECommerceToolBarManager(this, mToolbar);
        // The toolbar starts with the generic e-commerce title. Fragments can change it later
        // through getToolBarManager.
        mToolBarManager.init().setTitle(R.string.e_commerce);
        // Debouncing stops quick repeated taps from popping several pages. The tap goes through
        // onBackPressed so the cart dialog and the fragment's own back handling still apply.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                showMethodPathInLogCat();
                onBackPressed();
            }
        });
        // Runs last so the toolbar and its manager exist before any fragment is displayed.
        goToFragment();
    }

    private void findViews() {
        mToolbar = (Toolbar) findViewById(R.id.my_awesome_ecommerce_toolbar);
    }


    private void goToFragment() {
        // Each comparison calls equals on the constant tag, so a missing extra (null) matches
        // nothing. The activity then opens with the toolbar and no fragment.
        String go_to = getIntent().getStringExtra(EXTRA_PAGE_TAG);
        ECommerceUserFragmentBuilder builder = null;
        //user fragment
        if (OrderDetailFragment.PAGE_TAG.equals(go_to)) {
            builder = getIntent().getParcelableExtra(EXTRA_ORDERDETAILFRAGMENTBUILDER);
        } else if (OrderDrawbackFragment.PAGE_TAG.equals(go_to)) {
            builder = getIntent().getParcelableExtra(EXTRA_ORDERDRAWBACKFRAGMENTBUILDER);
        } else if (OrderDrawbackProgressFragment.PAGE_TAG.equals(go_to)) {
            builder = getIntent().getParcelableExtra(EXTRA_ORDERDRAWBACKPROGRESSFRAGMENTBUILDER);
        } else if (OrderCenterFragment.PAGE_TAG.equals(go_to)) {
            builder = getIntent().getParcelableExtra(EXTRA_ORDERCENTERFRAGMENTBUILDER);
        } else if (ShopCartFragment.PAGE_TAG.equals(go_to)) {
            builder = getIntent().getParcelableExtra(AuserBuilder.EXTRA_ShopCartFragmentBuilder);
        }
        // The builder is null when the tag matched none of the user pages or the extra was not
        // written. For example, an OrderDetailFragment tag sent through ABuilder carries no
        // builder extra.
        if (null != builder) {
            // The personal center module is not carried in the parcel, so it is attached here,
            // along with this activity as context, just before display.
            builder.setPersonalCenterModule(ECommerce.getInstance().getPersonalCenterModule());
            builder.setContext(this)
                    .display();
        }
        //common fragment
        ECommerceFragmentBuilder aBuilder = null;
        // Checked in its own if, outside the else-if chain below. If the tag also matched
        // PayFragment's, that branch would overwrite aBuilder.
        if (PayFragment4Macao.PAGE_TAG.equals(go_to)) {
            aBuilder = getIntent().getParcelableExtra(ABuilderV2.EXTRA_PayFragment4MacaoBuilder);
        }
        if (PayFragment.PAGE_TAG.equals(go_to)) {
            aBuilder = getIntent().getParcelableExtra(ABuilderV2.EXTRA_PayFragmentBuilder);
        } else if (EcProductDetailFragment.PAGE_TAG.equals(go_to)) {
            aBuilder = getIntent().getParcelableExtra(ABuilderV2.EXTRA_EcProductDetailFragmentBuilder);
        } else if (MerchantDetailFragment.PAGE_TAG.equals(go_to)) {
            aBuilder = getIntent().getParcelableExtra(ABuilderV2.EXTRA_MerchantDetailFragmentBuilder);
        }
        if (null != aBuilder) {
            // The unparcelled builder gets this activity as its context, because the caller's
            // context was not parcelled with it.
            aBuilder.setContext(this).display();
        }
        // These pages have no parcelled builder. Their builders are made here from the fields
        // filled in onCreate, such as mShopType, mTradeBean, mOrderBean, mUser, mProductClassType
        // and mTitle.
        if (ECommerceProductSearchFragment.PAGE_TAG.equals(go_to)) {
            //商场商品检索
            new ECommerceProductSearchFragment.Builder(this, mShopType).display();
        } else if (MerchantInformationFragment.PAGE_TAG.equals(go_to)) {
            //商家情报
            new MerchantInformationFragment.Builder(this).display();
        } else if (TradeDetailFragment.PAGE_TAG.equals(go_to)) {
            //订单详情
            new TradeDetailFragment.Builder(this, mTradeBean).setUser(mUser).display();
        } else if (OrderEvaluationFragment.PAGE_TAG.equals(go_to)) {
            //评价
            new OrderEvaluationFragment.Builder(this, mOrderBean).setUser(mUser).display();
        } else if (TPGSProductClassFragment.PAGE_TAG.equals(go_to)) {
            new TPGSProductClassFragment.Builder(this, mProductClassType, mTitle).display();
        } else if (PanicBuyFragment.PAGE_TAG.equals(go_to)) {
            new PanicBuyFragment.Builder(this).display();
        } else if (ECommerceWebFragment.PAGE_TAG.equals(go_to)) {
            new ECommerceWebFragment.Builder(this).display();
        } else if (ECommerceUserActivityFragment.PAGE_TAG.equals(go_to)) {
            new ECommerceUserActivityFragment.Builder(this).display();
        }
    }

    /**
     * Returns false only when the flag was raised and a cart listener exists. In that case the
     * cart dialog is shown and onBackPressed stops there. Otherwise it returns true and back
     * handling goes on.
     */
    private boolean checkBack() {
        boolean flag = true;
        if (mBackFlag) {
            mBackFlag = false;
            if (null != mCartDialogListener) {
                mCartDialogListener.showCartDialog();
                flag = false;
            }
        }
        return flag;
    }


    public ServerRequest.ServerRequestBuilder getServerRequestBuilder() {
        return mServerRequestBuilder;
    }

    @Override
    public void onBackPressed() {
        // A false result means the cart dialog has taken this press.
        if (!checkBack()) return;

        // A registered fragment returning true from its own onBackPressed consumes the press. Any
        // exception here, including a null reference before setCurrentFragment was ever called, is
        // printed, and handling falls through to the back-stack check.
        try {
            ECommerceBaseFragment fragment = mCurrentFragmentWeakRef.get();
            if (null != fragment) {
                if (fragment.onBackPressed()) return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //当前栈只有一个Fragment：直接结束Activity
        if (getSupportFragmentManager().getBackStackEntryCount() == BACKSTACKENTRYCOUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }


    public ECommerceToolBarManager getToolBarManager() {
        return mToolBarManager;
    }


    /**
     * Launches the activity with plain extras (user, order, shop id, list type, trade) rather than
     * a parcelled fragment builder. That suits the pages goToFragment builds directly from fields,
     * such as TradeDetailFragment and OrderEvaluationFragment.
     */
    public static class ABuilder {

        public static boolean mBackFlag;
        private String go_to;
        private User mUser;
        private Context context;
        private OrderBean mOrderbean;
        private long mShopId;
        private int mOrderListType;
        private TradeBean mTradeBean;
        private boolean mIsNeedLogin;
        private int mType;
        private int mShopType;

        public ABuilder(Context context, String go_to) {
            this.context = context;
            this.go_to = go_to;
        }

        public ABuilder setUser(User user) {
            mUser = user;
            return this;
        }

        public ABuilder setOrderbean(OrderBean orderbean) {
            mOrderbean = orderbean;
            return this;
        }

        /**
         * Uses whatever user was set through setUser, possibly null, without any login check.
         */
        public void display() {
            startActivity(mUser);
        }

        /**
         * With a null user, the personal center module checks login in the given Activity and
         * launches only on loginSuccess, using the returned user. On failure or cancel nothing
         * starts. Note that the launch itself still uses the builder's own context, not this
         * Activity argument.
         */
        public void displayWhitUserLogin(final Activity context, User user) {
            if (null == user) {
                ECommerce.getInstance().getPersonalCenterModule()
                        .checkUserLogin(context, new CheckLoginListener() {
                            @Override
                            public void loginSuccess(User user) {
                                startActivity(user);
                            }

                            @Override
                            public void loginFailure() {
                                super.loginFailure();
                            }

                            @Override
                            public void loginCancle() {
                                super.loginCancle();
                            }
                        });
            } else {
                startActivity(user);
            }
        }


        /**
         * An Integer so that null can mean no request code was set, which gives a plain
         * startActivity.
         */
        private Integer mRequestCode;

        public ABuilder setRequestCode(int requestCode) {
            mRequestCode = requestCode;
            return this;
        }


        private void startActivity(User user) {
            Intent intent = new Intent(context, ECommerceActivity.class);
            if (!(context instanceof Activity)) {
                //context不是activity的时候需要加上flag
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, go_to);
            intent.putExtra(EXTRA_USER, user);
            intent.putExtra(EXTRA_ORDERBEAN, mOrderbean);
            intent.putExtra(EXTRA_SHOPID, mShopId);
            intent.putExtra(EXTRA_ORDERLISTTYPE, mOrderListType);
            intent.putExtra(EXTRA_TRADEBEAN, mTradeBean);


            // With a request code, the builder's context must be an Activity. Otherwise the cast
            // throws ClassCastException. The result comes back to the calling Activity's
            // onActivityResult.
            if (null == mRequestCode) {
                context.startActivity(intent);
            } else {
                ((Activity) context).startActivityForResult(intent, mRequestCode);
            }
        }

        public ABuilder setShopId(long shopId) {
            mShopId = shopId;
            return this;
        }


        public ABuilder setTradeBean(TradeBean tradeBean) {
            mTradeBean = tradeBean;
            return this;
        }

        public ABuilder setOrderListType(int orderListType) {
            mOrderListType = orderListType;
            return this;
        }
    }

    /**
     * Carries parcelled builders for the order, refund and cart pages. goToFragment treats these
     * as user pages and attaches the personal center module before display. displayActivity1 fills
     * the Intent; the display entry point comes from the base class.
     */
    public static class AuserBuilder extends ECommerce.EcUserActivityBuilder {
        private OrderDetailFragment.Builder mOrderDetailFragmentBuilder1;
        private OrderDrawbackFragment.Builder mOrderDrawbackFragmentBuilder;
        private OrderDrawbackProgressFragment.Builder mOrderDrawbackProgressFragmentBuilder;
        private OrderCenterFragment.Builder mOrderCenterFragmentBuilder;
        private String go_to;
        private ShopCartFragment.Builder mShopCartFragmentBuilder;
        static final String EXTRA_ShopCartFragmentBuilder = "EXTRA_ShopCartFragmentBuilder";

        public AuserBuilder(Context context, String go_to) {
            super(context);
            this.go_to = go_to;
        }

        public AuserBuilder setOrderDetailFragmentBuilder(OrderDetailFragment.Builder orderDetailFragmentBuilder) {
            mOrderDetailFragmentBuilder1 = orderDetailFragmentBuilder;
            return this;
        }

        /**
         * All five builder fields are written, so unset ones travel as null extras. goToFragment
         * reads only the one that matches go_to. Each builder must be Parcelable, because the
         * activity reads it back with getParcelableExtra.
         */
        @Override
        protected void displayActivity1() {
            Intent intent = new Intent(getContext(), ECommerceActivity.class);
            if (!(getContext() instanceof Activity)) {
                //context不是activity的时候需要加上flag
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, go_to);
            intent.putExtra(EXTRA_ORDERDETAILFRAGMENTBUILDER, mOrderDetailFragmentBuilder1);
            intent.putExtra(EXTRA_ORDERDRAWBACKFRAGMENTBUILDER, mOrderDrawbackFragmentBuilder);
            intent.putExtra(EXTRA_ORDERDRAWBACKPROGRESSFRAGMENTBUILDER, mOrderDrawbackProgressFragmentBuilder);
            intent.putExtra(EXTRA_ORDERCENTERFRAGMENTBUILDER, mOrderCenterFragmentBuilder);
            intent.putExtra(EXTRA_ShopCartFragmentBuilder, mShopCartFragmentBuilder);
            getContext().startActivity(intent);
        }

        public AuserBuilder setOrderDrawbackFragmentBuilder(OrderDrawbackFragment.Builder orderDrawbackFragmentBuilder) {
            mOrderDrawbackFragmentBuilder = orderDrawbackFragmentBuilder;
            return this;
        }

        /**
         * Returns the base LoginCheckActivityBuilder type, so later calls in the same chain see
         * only that type's methods unless the result is cast back.
         */
        public LoginCheckActivityBuilder setOrderDrawbackProgressFragmentBuilder(OrderDrawbackProgressFragment.Builder orderDrawbackProgressFragmentBuilder) {
            mOrderDrawbackProgressFragmentBuilder = orderDrawbackProgressFragmentBuilder;
            return this;
        }

        public AuserBuilder setOrderCenterFragmentBuilder(OrderCenterFragment.Builder orderCenterFragmentBuilder) {
            mOrderCenterFragmentBuilder = orderCenterFragmentBuilder;
            return this;
        }

        public AuserBuilder setShopCartFragmentBuilder(ShopCartFragment.Builder shopCartFragmentBuilder) {
            mShopCartFragmentBuilder = shopCartFragmentBuilder;
            return this;
        }
    }


    public void setRefresh(Refresh refresh) {
        mRefresh = refresh;
    }

    /**
     * Lets a fragment hand its SwipeRefreshLayout to whoever holds mRefresh when a refresh is
     * needed.
     */
    public interface Refresh {
        void refresh(SwipeRefreshLayout swipeRefreshLayout);
    }


    /**
     * 退出当前返回几个Fragment
     */
    public static int BACKSTACKENTRYCOUNT = 1;


    private BroadcastReceiver mBroadcastReceiver;

    @Override
    protected void onDestroy() {
        // Balances the register in afterInject. SkinManager otherwise keeps a reference to this
        // activity after it is gone.
        SkinManager.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Registers with LocalBroadcastManager, so only broadcasts sent inside this app's process
     * arrive. The filter comes from setFilterAction and each received action goes to
     * setReceiverAction, so an action has to be added in both places to be handled.
     */
    private void registerBroadcast() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                setReceiverAction(action, intent);
            }
        };
        IntentFilter filter = new IntentFilter();
        setFilterAction(filter);
        localBroadcastManager.registerReceiver(mBroadcastReceiver, filter);
    }

    private void unregisterBroadcast() {
        // Must receive the same receiver instance that registerBroadcast created. Calling it
        // before registering passes a null receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);

    }


    /**
     * Protected so a subclass can handle more actions. A subclass should still call this for the
     * user-offline action that setFilterAction adds.
     */
    protected void setReceiverAction(String action, Intent intent) {
        switch (action) {
            case "ACTION_SHOW_USER_OFF_LINE_DIALOG"://收到被顶号的广播
                showUserOffLineDialog(intent.getStringExtra("KEY_USER_OFF_LINE_DIALOG_CONTEXT"));
                break;
        }
    }

    /**
     * Each action added here needs a matching case in setReceiverAction, or the broadcast arrives
     * and is ignored.
     */
    protected void setFilterAction(IntentFilter filter) {
        filter.addAction("ACTION_SHOW_USER_OFF_LINE_DIALOG");//被顶号广播
    }

    private void showUserOffLineDialog(String message) {
        LogoutNotificationListener logoutNotificationListener = new LogoutNotificationListener() {
            @Override
            public void Logout() {

            }

            @Override
            public void LogoutCancle() {

            }

            @Override
            public void loginAgain(User user) {

            }
        };
    }


    /**
     * @param requestCode       请求code
     * @param resultCode        返回结果code
     * @param intent            结果集
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Running super first lets the framework deliver the result to its own fragments. The
        // activity then also forwards it to the fragment registered through setCurrentFragment.
        super.onActivityResult(requestCode, resultCode, intent);
        callOnActivityResult(requestCode, resultCode, intent);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent intent) {
        // Handles both a fragment that was never registered and one that has been garbage
        // collected, by doing nothing.
        if (mCurrentFragmentWeakRef == null) {
            return;
        }
        ECommerceBaseFragment fragment = mCurrentFragmentWeakRef.get();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, intent);
        }
    }


    /**
     * Carries fragment builders for the pay, Macao pay, product detail and merchant detail pages.
     * The static keys are package-private because goToFragment reads them back by name.
     */
    public static class ABuilderV2 {
        static final String EXTRA_PayFragment4MacaoBuilder = "EXTRA_PayFragment4MacaoBuilder";
        static final String EXTRA_PayFragmentBuilder = "EXTRA_PayFragmentBuilder";
        static final String EXTRA_EcProductDetailFragmentBuilder = "EXTRA_EcProductDetailFragmentBuilder";
        static final String EXTRA_MerchantDetailFragmentBuilder = "EXTRA_MerchantDetailFragmentBuilder";
        private EcProductDetailFragment.Builder mEcProductDetailFragmentBuilder;
        private Context mContext;
        private PayFragment.Builder mPayFragmentBuilder;
        private MerchantDetailFragment.Builder mMerchantDetailFragmentBuilder;
        private boolean mFlagActivityNewTask;
        String mPageTag;
        private PayFragment4Macao.Builder mPayFragment4MacaoBuilder;

        public ABuilderV2(Context context, final String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        /**
         * 添加FLAG_ACTIVITY_NEW_TASK
         */
        public ABuilderV2 setFlagActivityNewTask() {
            // Forces FLAG_ACTIVITY_NEW_TASK even when launching from an Activity. Without this
            // call the flag is set only for non-Activity contexts.
            mFlagActivityNewTask = true;
            return this;
        }

        public void displayActivity() {
            Intent intent = new Intent(mContext, ECommerceActivity.class);
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                //context不是activity的时候需要加上flag
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Every builder slot is written, whether set or null. goToFragment picks the one whose
            // tag equals mPageTag, so the tag passed to the constructor must match the builder
            // that was set, or nothing is shown.
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            intent.putExtra(EXTRA_PayFragment4MacaoBuilder, mPayFragment4MacaoBuilder);
            intent.putExtra(EXTRA_PayFragmentBuilder, mPayFragmentBuilder);
            intent.putExtra(EXTRA_EcProductDetailFragmentBuilder, mEcProductDetailFragmentBuilder);
            intent.putExtra(EXTRA_MerchantDetailFragmentBuilder, mMerchantDetailFragmentBuilder);

            mContext.startActivity(intent);
        }

        /**
         * Package-private like most setters here, so only code in this package can attach a pay
         * builder. setEcProductDetailFragmentBuilder is the one public setter.
         */
        ABuilderV2 setPayFragment4MacaoBuilder(PayFragment4Macao.Builder payFragment4MacaoBuilder) {
            mPayFragment4MacaoBuilder = payFragment4MacaoBuilder;
            return this;
        }

        ABuilderV2 setPayFragmentBuilder(PayFragment.Builder payFragmentBuilder) {
            mPayFragmentBuilder = payFragmentBuilder;
            return this;
        }

        public ABuilderV2 setEcProductDetailFragmentBuilder(EcProductDetailFragment.Builder ecProductDetailFragmentBuilder) {
            mEcProductDetailFragmentBuilder = ecProductDetailFragmentBuilder;
            return this;
        }

        ABuilderV2 setMerchantDetailFragmentBuilder(MerchantDetailFragment.Builder merchantDetailFragmentBuilder) {
            mMerchantDetailFragmentBuilder = merchantDetailFragmentBuilder;
            return this;
        }


    }
}
