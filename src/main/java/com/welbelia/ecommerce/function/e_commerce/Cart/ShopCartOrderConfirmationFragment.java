/*
 * Shows the order confirmation page for one or more shop carts and submits them as one order. The
 * cart list comes from the arguments. onAttach splits it into one group per shop, in the same
 * order, and later steps pair carts and groups by index. The view setup finds the views, loads the
 * default address, asks the server for voucher counts and builds the list adapter. The commit
 * button checks the delivery choice, the address, the agreement box and the payable amounts, then
 * copies each group's choices back into its cart and posts the order. On success it hands off to
 * payment; on error codes it applies price or stock changes, shows limit dialogs, or asks for ID
 * details and submits again.
 */
package com.welbelia.ecommerce.function.e_commerce.Cart;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbelia.Module.bean.addressManager.AddressInterface;
import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.addressManager.model.AddressDataManager;
import com.welbelia.ecommerce.function.addressManager.model.bean.AddressBean;
import com.welbelia.ecommerce.function.e_commerce.Cart.model.ShopCartDataManager;
import com.welbelia.ecommerce.function.e_commerce.Cart.model.bean.IdentifyCardBean;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ECommerceActivity;
import com.welbelia.ecommerce.function.e_commerce.ECommerceBaseFragment;
import com.welbelia.ecommerce.function.e_commerce.ECommerceFragmentBuilder;
import com.welbelia.ecommerce.function.e_commerce.ECommerceServerInterface;
import com.welbelia.ecommerce.function.e_commerce.ECommerceWebFragment;
import com.welbelia.ecommerce.function.e_commerce.PaymentFactory;
import com.welbelia.ecommerce.function.e_commerce.adapter.ShopCartOrderAdapter;
import com.welbelia.ecommerce.function.e_commerce.bean.OrderCreateModifyBean;
import com.welbelia.ecommerce.function.e_commerce.bean.OrderCreateSuccBean;
import com.welbelia.ecommerce.function.e_commerce.bean.ShopCartBean;
import com.welbelia.ecommerce.function.e_commerce.bean.ShopCartBeanGroup;
import com.welbelia.ecommerce.function.e_commerce.bean.ShopCartProductBean;
import com.welbelia.ecommerce.function.e_commerce.bean.SimpleShopCartItemRootBean;
import com.welbelia.ecommerce.function.e_commerce.bean.VoucherUseCount;
import com.welbelia.ecommerce.function.e_commerce.home.model.exception.OrderCreateException;
import com.welbelia.ecommerce.function.e_commerce.pay.Pay;
import com.welbelia.ecommerce.function.e_commerce.pay.PayListener;
import com.welbelia.ecommerce.function.e_commerce.util.ServerResultHandler;
import com.welbelia.ecommerce.function.e_commerce.voucher.bean.VoucherBean;
import com.welbelia.utils.helper.Helper_BigDecimal;
import com.welbelia.mainland.publibs.layout_manager.HsaLinearLayoutManager;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterException;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.mainland.publibs.personalcenter.listener.OrderListener;
import com.welbelia.pay.bean.OrderItemBean;
import com.welbelia.pay.bean.PayOrderBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.OnReceiveHttpSuccResultListener;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.zhy.changeskin.SkinManager;

import java.math.BigDecimal;
import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action1;

public class ShopCartOrderConfirmationFragment extends ECommerceBaseFragment {
    public static final String PAGE_TAG = ShopCartOrderConfirmationFragment.class.getSimpleName();
    /**
     * Bundle key for the ArrayList of ShopCartBean. Builder.create writes it and onAttach reads it
     * back with getSerializable.
     */
    public static final String ARGS_SHOPCARTLIST = "args_ShopCartList";
    public static final String ARGS_TOTAL = "args_Total";
    private CheckBox mCheckBox;
    private RecyclerView mRecyclerView;
    /**
     * Source carts from the arguments. Entry i matches entry i of mShopCartGroupsList, because
     * initArgs adds exactly one group per cart in list order. The commit handler and dataChange
     * both index the two lists together.
     */
    private ArrayList<ShopCartBean> mShopCartList;
    /**
     * Per-shop state edited through the adapter: the pickup or delivery choice, the remark, the
     * voucher and the payable amount.
     */
    private ArrayList<ShopCartBeanGroup> mShopCartGroupsList = new ArrayList();
    /**
     * Refilled by Gson from the resultData of an OrderCreateException before dataChange or the
     * limit dialogs read it.
     */
    private ArrayList<OrderCreateModifyBean> mOrderCreateModifyList = new ArrayList();
    private ShopCartOrderAdapter lOrderConfirmationGroupAdapter;
    private TextView mCicAgreementTv;
    private TextView mTotalPriceTv;
    private TextView mRealPriceTv;
    private TextView mCommitOrderBtn;
    private RelativeLayout mCustomerData;
    //提示
    private TextView mNoComfirmationTv;
    private LinearLayout mHaveComfirmation;

    private TextView mCustomerNameTitleTv;
    private TextView mCustomerNameTv;
    private TextView mCustomerTelTv;
    private TextView mCustomerAddressTitleTv;

    private TextView mCustomerAddressTv;
    private TextView mCustomerAddressDetailTv;
    /**
     * Set by setPayType from every cart and passed unchanged to whichever payment path goToPay
     * takes.
     */
    private boolean IsAllCanCOD;
    private boolean IsAllCanOnlinePay;

    //保存快照后的地址
    private AddressBean mAddressInterface;
    //    下单成功返回的数据
    private OrderCreateSuccBean mOrderCreateSuccBean;

    /**
     * Request payload for the voucher count call: one entry per cart, holding the shop id, the
     * estate id and the sum of that cart's product prices.
     */
    private ArrayList<VoucherUseCount> mVoucherUseCountsList = new ArrayList();
    /**
     * The server's voucher count reply. The adapter holds the list reference it was given, so a
     * reply that reassigns this field only shows up after updateVoucherCount builds a new adapter.
     */
    private ArrayList<VoucherUseCount> mVoucherCountList = new ArrayList();

    /**
     * Sum of every group's payable amount. It is rebuilt by calculatPrice and by both
     * RealPayChangeListener callbacks, and sent as a string when the order is created.
     */
    private BigDecimal mRealTotalPrice = new BigDecimal("0.00");
    private BigDecimal mTotalPrice = new BigDecimal("0.00");

    /**
     * Becomes true after the first pickup or delivery toggle. From then on the commit copies each
     * group's chosen flags into its cart instead of applying the default choice.
     */
    private boolean HasChange = false;
    /**
     * True when every group is pickup, which hides the address block and skips the address checks
     * on commit. Because it is static, every instance of this fragment shares it; initUi resets it
     * to true before recomputing it.
     */
    private static boolean mIfAllSelf = true;

    /**
     * Price prefix from a string resource, set in initArgs and used by onChooseVouchers for the
     * payable label.
     */
    String mPriceUnit;

    public static void startInNewActivity(Context context) {
        // Opens this page in the e-commerce host activity by its page tag.
        ECommerceActivity.start(context, PAGE_TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false and returned to the framework, with the
        // skin applied before it is shown.
        View inflate = inflater.inflate(R.layout.fragment_ecommerce_order_confirmation, container, false);
        SkinManager.getInstance().applySkin(inflate);

        return inflate;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The arguments are read here, before onCreateView, so the group and voucher lists exist
        // before any view code runs. getArguments must be non-null; Builder.create always sets it.
        mShopCartList = (ArrayList<ShopCartBean>) getArguments().getSerializable(ARGS_SHOPCARTLIST);
        initArgs();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing; it opens here and is closed by the matching calls in onPause.
        MobclickAgent.onResume(getContext());
        MobclickAgent.onPageStart("Go购订单确认页面");
        // Redraws the address rows on every return to this page. This relies on findViews having
        // run in onViewCreated, which comes before onResume.
        updateAddressUi();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Go购订单确认页面");
        MobclickAgent.onPause(getContext());
    }

    /**
     * Builds the per-shop groups and the voucher count payload from mShopCartList. Both lists get
     * exactly one entry per cart, in order.
     */
    private void initArgs() {
        mPriceUnit = mActivity.getResources().getString(R.string.price_unit_positive);

        for (int i = 0; i < mShopCartList.size(); i++) {
            ShopCartBean shopCartBean = mShopCartList.get(i);
            // When a cart supports both pickup and delivery, the group starts with its first two
            // flags false and only its last two flags set from the cart. Otherwise all four flags
            // copy the cart. For example, a cart with canSelf true and delivering false gives a
            // group with both pairs set to true and false.
            if (shopCartBean.isDeliverying() && shopCartBean.isCanSelf()) {
                mShopCartGroupsList.add(new ShopCartBeanGroup(shopCartBean, false, false, shopCartBean.isCanSelf(), shopCartBean.isDeliverying()));
            } else {
                mShopCartGroupsList.add(new ShopCartBeanGroup(shopCartBean, shopCartBean.isCanSelf(), shopCartBean.isDeliverying(), shopCartBean.isCanSelf(), shopCartBean.isDeliverying()));
            }
        }

        if (null != mShopCartGroupsList) {
            for (int i = 0; i < mShopCartList.size(); i++) {
                // Sums the products of cart i. For example, product sums of 12.50 and 7.50 give
                // 20.00, which is passed on as the float 20.0 through its string form.
                BigDecimal ShopCartInvoicePayAmount = new BigDecimal("0.00");
                for (int j = 0; j < mShopCartList.get(i).getShopCartProduct().size(); j++) {
                    ShopCartInvoicePayAmount = ShopCartInvoicePayAmount.add(mShopCartList.get(i).getShopCartProduct().get(j).getProductPriceSum());
                }
                mVoucherUseCountsList.add(new VoucherUseCount(mShopCartList.get(i).getShopId() + "", ECommerce.getConfiguration().getAppEstateId(), 1, 0, Float.parseFloat(ShopCartInvoicePayAmount + "")));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void uiAction() {
        // findViews has to run first, because the address callback, the voucher reply and initUi
        // all write to the views it looks up.
        findViews();
        getDefaultAddr();
        requestService_getBuyVoucherCount();
        initUi();
    }

    private void findViews() {
        // Views are looked up through the host activity rather than this fragment's inflated view,
        // so they are found only when this layout is part of the activity's view tree.
        mCustomerData = getActivity().findViewById(R.id.merchant_confirmation_customerData);

        mNoComfirmationTv = getActivity().findViewById(R.id.notConfirmation_tv);
        mHaveComfirmation = getActivity().findViewById(R.id.haveConfirmation_ll);

        mCustomerNameTitleTv = getActivity().findViewById(R.id.merchant_confirmation_customerName_title);
        mCustomerNameTv = getActivity().findViewById(R.id.merchant_confirmation_customerName);
        mCustomerTelTv = getActivity().findViewById(R.id.merchant_confirmation_customerTel);
        mCustomerAddressTitleTv = getActivity().findViewById(R.id.merchant_confirmation_customerAddress_title);
        mCustomerAddressTv = getActivity().findViewById(R.id.merchant_confirmation_customerAddress);
        mCustomerAddressDetailTv = getActivity().findViewById(R.id.merchant_confirmation_customerAddress_detail);

        mRecyclerView = (RecyclerView) getActivity().findViewById(R.id.lv_order_confirmation);
        mCheckBox = getActivity().findViewById(R.id.cb_order_confirm);
        mCicAgreementTv = getActivity().findViewById(R.id.cic_tv_order_confirm);
        mTotalPriceTv = getActivity().findViewById(R.id.totalPrice_tv_order_confirm);
        mRealPriceTv = getActivity().findViewById(R.id.realPrice_tv_order_confirm);
        mCommitOrderBtn = getActivity().findViewById(R.id.commitOrder_tv_order_confirm);
    }

    /**
     * Serializes the whole cart list, wrapped in a SimpleShopCartItemRootBean, to JSON. It sends
     * that JSON with the merchant id, the estate id, the receiver fields and mRealTotalPrice to
     * create the order. The loading dialog is dismissed in both the success and the error
     * callback.
     */
    private void requestService_createOrders() {
        String appMerchantId = ECommerce.getConfiguration().getAppMerchantId();
        String token = null;
        // If the user is not logged in, the token stays null and the request is still sent with
        // it.
        try {
            token = ECommerce.getInstance().getPersonalCenterModule()
                    .getUser().getUserToken();
        } catch (PersonalCenterException.UserNotLoginException e) {
            e.printStackTrace();
        }
        String EstateId = ECommerce.getConfiguration().getAppEstateId();
        SimpleShopCartItemRootBean<ShopCartBean> mSimpleShopCartItemRootBean = new SimpleShopCartItemRootBean<>();
        mSimpleShopCartItemRootBean.setResultData(mShopCartList);
        String simpleJsonResult = new Gson().toJson(mSimpleShopCartItemRootBean);
        // A pickup-only order may have no address at all; in that case each receiver field is sent
        // as "N/A".
        String addrName = mAddressInterface == null ? "N/A" : mAddressInterface.getReceiver();
        String addrDetail = mAddressInterface == null ? "N/A" : mAddressInterface.getFullAddress();
        String addrPhone = mAddressInterface == null ? "N/A" : mAddressInterface.getReceiverPhone();
        showLoadingDialog(true);
        Observable<OrderCreateSuccBean> httpResultObservable = ShopCartDataManager.createOrderObservable(mActivity, token, appMerchantId, simpleJsonResult, EstateId, addrName, addrDetail,addrPhone, mRealTotalPrice + "");
        httpResultObservable.subscribe(new Action1<OrderCreateSuccBean>() {
                    @Override
                    public void call(OrderCreateSuccBean orderCreateSuccBean) {
                        dismissLoadingDialog();
                        // On success the result is stored for goToPay, payment starts, and the
                        // host activity is finished. A null result only dismisses the dialog and
                        // leaves the page open.
                        if (null != orderCreateSuccBean) {
                            mOrderCreateSuccBean = orderCreateSuccBean;
                            goToPay();
                            mActivity.finish();
                        }
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        // Only OrderCreateException is handled; any other error just dismisses the
                        // loading dialog. Each state code is checked in its own if statement.
                        if (throwable instanceof OrderCreateException) {
                            OrderCreateException orderCreateException = (OrderCreateException) throwable;
                            RequestStatus requestStatus = orderCreateException.getRequestStatus();
                            // Stock or price changed. mOrderCreateModifyList is refilled from
                            // this response before dataChange applies it.
                            if (2009 == requestStatus.getStateCode()) {
                                mOrderCreateModifyList = new Gson().fromJson(orderCreateException.getResultData(), new TypeToken<ArrayList<OrderCreateModifyBean>>() {
                                }.getType());
                                dataChange();
                            }
                            if (20001 == requestStatus.getStateCode()) {
                                com.welbelia.utils.resource.Toast.Short(mActivity, mActivity.getString(R.string.money_unmatch));
                            }
                            // Opens the ID dialog. Its confirm button stores the name and ID
                            // number in each cart and calls requestService_createOrders again.
                            if (20012 == requestStatus.getStateCode()) {
                                showIDConfirmationDialog();

                            }
                            if (2010 == requestStatus.getStateCode()) {
                                String jsonResult = orderCreateException.getResultData();
                                mOrderCreateModifyList = new Gson().fromJson(jsonResult, new TypeToken<ArrayList<OrderCreateModifyBean>>() {
                                }.getType());
                                // At most one dialog is shown. The first entry whose limit state
                                // is 3, 4, 5 or -1 shows its dialog and ends the handler, and
                                // entries with any other state are passed over.
                                for (int i = 0; i < mOrderCreateModifyList.size(); i++) {
                                    long limitRequestState = mOrderCreateModifyList.get(i).getLimitState();
                                    if (limitRequestState == 3 || limitRequestState == 4) {
                                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mActivity);
                                        builder.setMessage(R.string.limit_time_product_once)
                                                .setPositiveButton(R.string.ok, null)
                                                .create()
                                                .show();
                                        return;
                                    }
                                    // States 5 and -1 show the server's own info message instead
                                    // of a fixed string resource.
                                    if (limitRequestState == 5) {
                                        new android.app.AlertDialog.Builder(mActivity)
                                                .setMessage(mOrderCreateModifyList.get(i).getInfoMessage())
                                                .setPositiveButton(mActivity.getString(R.string.ok), null)
                                                .create()
                                                .show();
                                        return;
                                    }
                                    if (!ECommerce.getConfiguration().isFromHkProject()
                                            && limitRequestState == 3) {
                                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mActivity);
                                        builder.setMessage(mActivity.getString(R.string.ShopCartOrderConfirmationFragment1))
                                                .setPositiveButton(mActivity.getString(R.string.ok), null)
                                                .create()
                                                .show();
                                        return;
                                    }
                                    if (limitRequestState == 4) {
                                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mActivity);
                                        builder.setMessage(mActivity.getString(R.string.ShopCartOrderConfirmationFragment2))
                                                .setPositiveButton(mActivity.getString(R.string.ok), null)
                                                .create()
                                                .show();
                                        return;
                                    }
                                    if (-1 == limitRequestState) {
                                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mActivity);
                                        builder.setMessage(mOrderCreateModifyList.get(i).getInfoMessage())
                                                .setPositiveButton(mActivity.getString(R.string.ok), null)
                                                .create()
                                                .show();
                                        return;
                                    }
                                }
                            }
                            if (1110 == requestStatus.getStateCode()) {
                                com.welbelia.utils.resource.Toast.Short(mActivity, getString(R.string.flash_sale_not_start_yet));
                            }
                        }
                    }
                });
    }

    /**
     * Posts mVoucherUseCountsList as JSON with the user token and merchant id, using a 60-second
     * timeout. The reply goes to the listener from getBuyVoucherCount.
     */
    private void requestService_getBuyVoucherCount() {
        String token = null;
        try {
            token = ECommerce.getInstance().getPersonalCenterModule()
                    .getUser().getUserToken();
        } catch (PersonalCenterException.UserNotLoginException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        String ShopCartProductListJsonString = gson.toJson(mVoucherUseCountsList);
        HttpRequestable httpRequestable = ECommerceServerInterface.getBuyVoucherCount.getInstance(token, ECommerce.getConfiguration().getAppMerchantId(), ShopCartProductListJsonString);
        ECommerce.getInstance().getBuilder()
                .setHttpRequester(httpRequestable)
                .setTimeout(60 * 1000)
                .setOnReceiveHttpResultListener(getBuyVoucherCount())
                .start();
    }

    /**
     * Parses the reply into mVoucherCountList and rebuilds the adapter only when the list is
     * non-empty. A failed request does nothing, so the adapter keeps the empty list it got in
     * initUi.
     */
    public ServerRequest.OnReceiveHttpResultListener getBuyVoucherCount() {
        return new OnReceiveHttpSuccResultListener(mActivity) {
            @Override
            public void OnReceiveSuccHttpResult(String url, String resultData) {
                new ServerResultHandler(mActivity, resultData, new ServerResultHandler.Listener() {
                    @Override
                    public void onEcRequestFail(com.welbelia.mainland.publibs.serverrequest.RequestStatus requestStatus) {
                    }

                    @Override
                    protected void onResultSucc(com.welbelia.mainland.publibs.serverrequest.RequestStatus requestStatus, String resultData) {
                        mVoucherCountList = new Gson().fromJson(resultData, new TypeToken<ArrayList<VoucherUseCount>>() {
                        }.getType());
                        if (null != mVoucherCountList && mVoucherCountList.size() > 0) {
                            updateVoucherCount();
                        }
                    }
                }).start();
            }
        };
    }

    /**
     * Starts payment for the order just created, using its trading number, its actual payment and
     * its pay-way limit. With no PaymentFactory registered, it builds a one-item PayOrderBean with
     * quantity 1 and calls Pay.pay; otherwise it hands the same values to the factory's payment
     * callback. On both paths, success opens the order center, failure opens the unfinished
     * orders, and each result finishes the activity.
     */
    private void goToPay() {
        String mTradingNumCode = mOrderCreateSuccBean.getTradingNumCode();
        BigDecimal mActualPayment = mOrderCreateSuccBean.getActualPayment();
        int mIsLimitPayWay = mOrderCreateSuccBean.getIsLimitPayWay();
        // mUser stays null when the user is not logged in, and is passed on as it is.
        User mUser = null;
        try {
            mUser = ECommerce.getInstance().getPersonalCenterModule().getUser();
        } catch (PersonalCenterException.UserNotLoginException e) {
            e.printStackTrace();
        }
        String LocalCreateTime = mOrderCreateSuccBean.getLocalCreateTime();
        // The helper's price unit is static state, so it is set before getDecimalString formats
        // the payment. The formatted string is then parsed back into paymentAmount.
        Helper_BigDecimal.setmPriceUnit(mActivity.getResources().getString(R.string.price_unit_positive));
        String s = Helper_BigDecimal.getDecimalString(mActualPayment);
        BigDecimal paymentAmount = new BigDecimal(s);

        PaymentFactory paymentFactory = ECommerce.getInstance().getPaymentFactory();
        if (paymentFactory == null) {
            String orderTag = getString(R.string.ec_order_name_go_shop);
            String orderDesc = getString(R.string.ec_order_name_go_shop);
            ArrayList<OrderItemBean> orderItemList = new ArrayList<>();
            orderItemList.add(new OrderItemBean(orderTag, paymentAmount, 1L));
            PayOrderBean orderBean = new PayOrderBean(orderTag, mTradingNumCode, 3, paymentAmount, orderDesc, orderItemList);
            PayListener payListener = new PayListener() {
                @Override
                public void paySuccListener() {
                    ECommerce.getInstance().displayOrderCenterInActivity(mActivity, null);
                    mActivity.finish();
                }
                @Override
                public void payFailListener() {
                    com.welbelia.utils.resource.Toast.Long(mActivity, R.string.pay_fail);
                    ECommerce.getInstance().displayUnFinishOrderInActivity(mActivity, null);
                    mActivity.finish();
                }
            };
            boolean fromHkProject = ECommerce.getConfiguration().isFromHkProject();
            boolean isRelease = ECommerce.getConfiguration().isRelease();
            Pay.pay(
                    mActivity.getApplicationContext(),
                    mUser,
                    orderBean,
                    payListener,
                    IsAllCanOnlinePay,
                    IsAllCanCOD,
                    mIsLimitPayWay,
                    LocalCreateTime,
                    fromHkProject,
                    isRelease,
                    "OrderConfirm"
            );
        } else {
            paymentFactory.createPaymentCallback().go2pay(
                    mUser,
                    mTradingNumCode,
                    3,
                    paymentAmount,
                    mIsLimitPayWay,
                    new PaymentFactory.PaymentLisener() {
                        @Override
                        public void success() {
                            ECommerce.getInstance().displayOrderCenterInActivity(mActivity, null);
                            mActivity.finish();
                        }

                        @Override
                        public void fail() {
                            ECommerce.getInstance().displayUnFinishOrderInActivity(mActivity, null);
                            mActivity.finish();
                        }
                    },
                    IsAllCanOnlinePay,
                    IsAllCanCOD,
                    LocalCreateTime);
        }
    }

    /**
     * 获取默认地址
     */
    private void getDefaultAddr() {
        // On success the address is cast to AddressBean, then the page is redrawn. On failure only
        // the field is cleared; the rows are redrawn at the next updateAddressUi call, such as in
        // onResume.
        ECommerce.getInstance().getPersonalCenterModule().getDefultAddr(mActivity, new OrderListener() {
            @Override
            public void getAddressSuccess(AddressInterface addressInterface) {
                mAddressInterface = (AddressBean) addressInterface;
                AddressDataManager.sCache.setSelectedPosition(0);
                updateAddressUi();
            }

            @Override
            public void getAddressFailure() {
                mAddressInterface = null;
            }
        });
    }

    private void initUi() {
        SkinManager.getInstance().register(getActivity());
        // The toolbar is set up for this page with a title and without its cart or add buttons.
        updateAddressUi();

        mECommerceToolBarManager.init()
                .setTitle(mActivity.getString(R.string.order_confirmation))
                .showeCart(false)
                .showAdd(false);

        // The address block shows only if some cart cannot be picked up. For example, carts with
        // canSelf true and false make it visible and set mIfAllSelf to false.
        mCustomerData.setVisibility(View.GONE);
        mIfAllSelf = true;
        for (ShopCartBean ShopCartBean : mShopCartList) {
            if (!ShopCartBean.isCanSelf()) {
                mCustomerData.setVisibility(View.VISIBLE);
                mIfAllSelf = false;
            }
        }

        // Tapping the address opens the address chooser. The chosen address replaces
        // mAddressInterface and the rows are redrawn.
        mCustomerData.setOnClickListener(new OnDebouncedClickListener(){
            @Override
            public void onDebouncedClick(View clickedView) {
                super.showMethodPathInLogCat();
                getGoShopGAPresenter().sendGoShopTracker_OrderConfirm_ClickAddress();

                ECommerce.getInstance().getPersonalCenterModule().chooserAddr(mActivity, false, mAddressInterface, new OrderListener() {
                    @Override
                    public void getAddressSuccess(AddressInterface addressInterface) {
                        mAddressInterface = (AddressBean) addressInterface;
                        updateAddressUi();
                        if (null != mAddressInterface) {
                            changeConfirmBtnState(true);
                        } else {
                            changeConfirmBtnState(false);
                        }
                    }

                    @Override
                    public void getAddressFailure() {
                        super.getAddressFailure();
                    }
                });
            }
        });

        mRecyclerView.setHasFixedSize(true);
        HsaLinearLayoutManager linearLayoutManager = new HsaLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The pay flags and the price labels are set before the adapter is created.
        setPayType();
        calculatPrice();
        // The adapter gets the group list and the current voucher list reference. The group list
        // is shared, so choices made through the adapter appear in mShopCartGroupsList.
        lOrderConfirmationGroupAdapter = new ShopCartOrderAdapter(getActivity(), mShopCartGroupsList, mRealPriceTv, new RealPayChangeListener(), mVoucherCountList);
        mRecyclerView.setAdapter(lOrderConfirmationGroupAdapter);
        setOnIntaractListener();
    }

    /**
     * Connects the commit button, the agreement checkbox and the agreement text.
     */
    private void setOnIntaractListener() {
        mCommitOrderBtn.setOnClickListener(new OnDebouncedClickListener(){
            @Override
            public void onDebouncedClick(View clickedView) {
                super.showMethodPathInLogCat();
                // Any group with neither pickup nor delivery chosen blocks the commit. If some
                // group is not pickup, an address is also required, and its name and phone must
                // not be placeholder texts. With an empty group list, none of these checks run.
                for (int i = 0; i < mShopCartGroupsList.size(); i++) {
                    if (!mShopCartGroupsList.get(i).getCanSelf() && !mShopCartGroupsList.get(i).getIsDelivery()) {
                        com.welbelia.utils.resource.Toast.Short(getActivity(), mActivity.getString(R.string.ShopCartOrderConfirmationFragment3));
                        return;
                    }
                    if (!mIfAllSelf) {
                        if (null == mAddressInterface) {
                            com.welbelia.utils.resource.Toast.Short(getActivity(), mActivity.getString(R.string.ShopCartOrderConfirmationFragment4));
                            return;
                        } else {
                            String LName = mCustomerNameTv.getText().toString().trim();
                            String LPhoneNum = mCustomerTelTv.getText().toString().trim();
                            // Reads the name and phone back from the labels that updateAddressUi
                            // filled from the current address.
                            if (ifSystemDefault(LName) || ifSystemDefault(LPhoneNum)) {
                                com.welbelia.utils.resource.Toast.Short(mActivity, mActivity.getString(R.string.shop_cart_order_confirm_receiver_name_phone_not_provided));
                                return;
                            }
                        }
                    }
                }
                if (!mCheckBox.isChecked()) {
                    com.welbelia.utils.resource.Toast.Short(mActivity, mActivity.getString(R.string.agree_cic_merchant_buy_message));
                    return;
                }
                // Copies the choices into the carts by index. If the user never toggled, a cart
                // that supports both becomes delivery: canSelf false, delivering true.
                for (int i = 0; i < mShopCartGroupsList.size(); i++) {
                    if (HasChange) {
                        mShopCartList.get(i).setIsDeliverying(mShopCartGroupsList.get(i).getIsDelivery());
                        mShopCartList.get(i).setCanSelf(mShopCartGroupsList.get(i).getCanSelf());
                    } else {
                        if (mShopCartList.get(i).isDeliverying() && mShopCartList.get(i).isCanSelf()) {
                            mShopCartList.get(i).setCanSelf(false);
                            mShopCartList.get(i).setIsDeliverying(true);
                        }
                    }
                    // The remark and the voucher id are copied whether or not the user changed
                    // anything.
                    mShopCartList.get(i).setMessageRemark(mShopCartGroupsList.get(i).getMessage());
                    mShopCartList.get(i).setVoucherUserRelationId(mShopCartGroupsList.get(i).getVouchersId());
                }

                for (int j = 0; j < mShopCartGroupsList.size(); j++) {
                    // Any group with a payable amount of zero or less blocks the order, even when
                    // the other groups have amounts above zero.
                    if (Float.parseFloat(mShopCartGroupsList.get(j).getActualpayment() + "") <= 0) {
                        com.welbelia.utils.resource.Toast.Short(getActivity(), mActivity.getString(R.string.you_have_zero_order_can_not_commit));
                        return;
                    }
                }
                // 点击确定下单后记录skuId
                for (ShopCartBeanGroup shopCartBeanGroup : mShopCartGroupsList) {
                    // Tracks every product of every group, together with the action source that
                    // Builder stored under ARG_ActionSource.
                    String ActionSource = getArguments().getString("ARG_ActionSource");
                    for (ShopCartProductBean shopCartProductBean : shopCartBeanGroup.getShopCartBean().getShopCartProduct()) {
                        String skuId = String.valueOf(shopCartProductBean.getProductId());//sku
                        String name = shopCartProductBean.getProductName();
                        getGoShopGAPresenter().sendGoShopTracker_OrderConfirm_ClickConfirm(
                                ActionSource, skuId, name);
                    }
                }
                requestService_createOrders();
            }
        });
        mCheckBox.setOnClickListener(new OnDebouncedClickListener(){
            @Override
            public void onDebouncedClick(View clickedView) {
                super.showMethodPathInLogCat();
                changeConfirmBtnState(mCheckBox.isChecked());
            }
        });
        mCicAgreementTv.setOnClickListener(new OnDebouncedClickListener(){
            @Override
            public void onDebouncedClick(View clickedView) {
                super.showMethodPathInLogCat();
                // Opens the agreement web page in the host activity.
                ECommerceActivity.start(mActivity, ECommerceWebFragment.PAGE_TAG, 0, 0, 0);
            }
        });
    }

    /**
     * 单独写一个类处理
     */
    public class RealPayChangeListener implements ShopCartOrderItemCcv.RealChangeCallBack {

        /**
         * Called from a list item with the group position and whether pickup was chosen. It sets
         * the group to exactly one of pickup or delivery, then redoes the address visibility and
         * the payable total.
         */
        @Override
        public void onRealChanged(int position, boolean isTakeMySelf) {
            if (isTakeMySelf) getGoShopGAPresenter().sendGoShopTracker_OrderConfirm_ClickPickup();
            else getGoShopGAPresenter().sendGoShopTracker_OrderConfirm_ClickDelivery();
            // Once this is set, the commit copies these chosen flags instead of applying the
            // delivery default.
            HasChange = true;
            mShopCartGroupsList.get(position).setCanSelf(isTakeMySelf);
            mShopCartGroupsList.get(position).setIsDelivery(!isTakeMySelf);

            // Recomputes whether every group is pickup; a single non-pickup group shows the
            // address block again.
            boolean currIsAllSelf = true;
            for (ShopCartBeanGroup ShopCartBeanGroup : mShopCartGroupsList) {
                if (!ShopCartBeanGroup.getCanSelf()) {
                    currIsAllSelf = false;
                }
            }

            mIfAllSelf = currIsAllSelf;

            if (!currIsAllSelf) {
                mCustomerData.setVisibility(View.VISIBLE);
            } else {
                mCustomerData.setVisibility(View.GONE);
            }

            // A total of zero or less is shown as the unit followed by "0.0", but mRealTotalPrice
            // keeps the computed sum. For example, a sum of -2.00 shows "0.0" while the field
            // holds -2.00.
            mRealTotalPrice = new BigDecimal("0.00");
            for (int i = 0; i < mShopCartGroupsList.size(); i++) {
                BigDecimal Actualpayment = mShopCartGroupsList.get(i).getActualpayment();
                mRealTotalPrice = mRealTotalPrice.add(Actualpayment);
            }
            if (Float.parseFloat(mRealTotalPrice + "") <= 0) {
                mRealPriceTv.setText(ECommerce.getInstance().getPriceUnitPositive() + "0.0");
            } else {
                mRealPriceTv.setText(ECommerce.getInstance().getPriceUnitPositive() + mRealTotalPrice);
            }
        }

        @Override
        public void onChooseVouchers(int pos, VoucherBean bean) {
            if (null == bean) {
                mShopCartGroupsList.get(pos).setVouchersMoney(0);
                mShopCartGroupsList.get(pos).setVouchersId(0);
            } else {
                mShopCartGroupsList.get(pos).setVouchersMoney(Float.parseFloat(bean.getVoucherPrice() + ""));
                // The voucher relation id is narrowed to int before it is stored.
                mShopCartGroupsList.get(pos).setVouchersId((int) bean.getVoucherUserRelationId());
            }
            mRealTotalPrice = new BigDecimal("0.00");
            for (int i = 0; i < mShopCartGroupsList.size(); i++) {
                BigDecimal Actualpayment = mShopCartGroupsList.get(i).getActualpayment();
                mRealTotalPrice = mRealTotalPrice.add(Actualpayment);
            }

            // The total is raised to 0.00 when the sum is zero or less. For example, group amounts
            // of 10.00 and -15.00 give -5.00, which becomes 0.00 both here and in the value later
            // sent with the order.
            if (mRealTotalPrice.doubleValue() <= 0) {
                mRealTotalPrice = new BigDecimal("0.00");
            }
            mRealPriceTv.setText(mPriceUnit + String.valueOf(mRealTotalPrice));
        }
    }

    /**
     * Rebuilds the list-price total and the payable total from the groups. A group with neither
     * pickup nor delivery chosen adds its full product sum instead of its actual payment. For
     * example, an unchosen group with a sum of 30.00 and a pickup group paying 25.00 give a
     * payable total of 55.00.
     */
    private void calculatPrice() {
        mRealTotalPrice = new BigDecimal("0.00");
        mTotalPrice = new BigDecimal("0.00");
        for (int i = 0; i < mShopCartGroupsList.size(); i++) {
            BigDecimal ProductPriceSum = mShopCartGroupsList.get(i).getProductPriceSum();
            mTotalPrice = mTotalPrice.add(new BigDecimal(ProductPriceSum + ""));
            BigDecimal Actualpayment = !mShopCartGroupsList.get(i).getCanSelf() && !mShopCartGroupsList.get(i).getIsDelivery() ? mShopCartGroupsList.get(i).getProductPriceSum() : mShopCartGroupsList.get(i).getActualpayment();
            mRealTotalPrice = (mRealTotalPrice.add(new BigDecimal(Actualpayment + "")));
        }
        mRealPriceTv.setText(ECommerce.getInstance().getPriceUnitPositive() + mRealTotalPrice);
        mTotalPriceTv.setText(ECommerce.getInstance().getPriceUnitPositive() + mTotalPrice);
    }

    private void updateAddressUi() {
        // With no address, only the prompt row shows. Otherwise the receiver rows show, and a
        // placeholder name or phone is drawn in red.
        if (null == mAddressInterface) {
            mNoComfirmationTv.setVisibility(View.VISIBLE);
            mHaveComfirmation.setVisibility(View.GONE);
        } else {
            mNoComfirmationTv.setVisibility(View.GONE);
            mHaveComfirmation.setVisibility(View.VISIBLE);
            // English uses 12sp for all address fields; any other language changes only the name
            // and phone rows, to 15sp.
            if (ECommerce.LANGUAGE_ID_ENGLISH == ECommerce.getConfiguration().getLanguageId()) {
                mCustomerNameTitleTv.setTextSize(12);
                mCustomerNameTv.setTextSize(12);
                mCustomerTelTv.setTextSize(12);
                mCustomerAddressTitleTv.setTextSize(12);
                mCustomerAddressTv.setTextSize(12);
                mCustomerAddressDetailTv.setTextSize(12);
            } else {
                mCustomerNameTitleTv.setTextSize(15);
                mCustomerNameTv.setTextSize(15);
                mCustomerTelTv.setTextSize(15);
            }
            String name = mAddressInterface.getReceiver();
            String phone = mAddressInterface.getReceiverPhone();
            if (ifSystemDefault(name)) {
                mCustomerNameTv.setTextColor(mActivity.getResources().getColor(R.color.red));
            } else {
                mCustomerNameTv.setTextColor(mActivity.getResources().getColor(R.color.color_black_000000));
            }
            if (ifSystemDefault(phone)) {
                mCustomerTelTv.setTextColor(mActivity.getResources().getColor(R.color.red));
            } else {
                mCustomerTelTv.setTextColor(mActivity.getResources().getColor(R.color.color_black_000000));
            }
            mCustomerNameTv.setText(name);
            mCustomerTelTv.setText(phone);
            // The address row shows getAddressDetail, while the order request sends
            // getFullAddress.
            String Address = mAddressInterface.getAddressDetail();
            mCustomerAddressTv.setText(Address);
        }
    }

    /**
     * Returns true when the trimmed text equals one of three fixed placeholder strings. A null
     * argument throws NullPointerException at trim.
     */
    private boolean ifSystemDefault(String systemText) {
        systemText = systemText.trim();
        if ("未填写".equals(systemText) || "未填寫".equals(systemText) || "Not Provided".equals(systemText)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Creates a new adapter because the voucher reply reassigned mVoucherCountList. The group list
     * is passed again, so the choices made so far are kept.
     */
    private void updateVoucherCount() {
        lOrderConfirmationGroupAdapter = new ShopCartOrderAdapter(getActivity(), mShopCartGroupsList, mRealPriceTv, new RealPayChangeListener(), mVoucherCountList);
        mRecyclerView.setAdapter(lOrderConfirmationGroupAdapter);
    }

    private void changeConfirmBtnState(boolean enable) {
        if (enable) {
            for (int i = 0; i < mShopCartGroupsList.size(); i++) {
                if (!mShopCartGroupsList.get(i).getIsDelivery() && !mShopCartGroupsList.get(i).getCanSelf()) {
                    return;
                }
            }
        }
    }

    /**
     * COD is allowed only if every cart can use COD and the COD cheque config is enabled. Online
     * pay is allowed only if every cart can pay online. An empty cart list leaves both flags true.
     * Local variables are used here and copied into the fields at the end.
     */
    private void setPayType() {
        boolean IsAllCanCOD = true;
        boolean IsAllCanOnlinePay = true;
        for (int i = 0; i < mShopCartList.size(); i++) {
            ShopCartBean shopCartBean = mShopCartList.get(i);
            if (!shopCartBean.isCanCOD() || !ECommerce.getConfiguration().getCodChequeConfig().mIsEnable) {
                IsAllCanCOD = false;
            }
            if (!shopCartBean.isCanOnlinePay()) {
                IsAllCanOnlinePay = false;
            }
        }
        this.IsAllCanCOD = IsAllCanCOD;
        this.IsAllCanOnlinePay = IsAllCanOnlinePay;
    }


    private void dataChange() {
        for (int i = 0; i < mShopCartList.size(); i++) {
            // The commit overwrote each cart's flags with the chosen mode. Here they are reset to
            // what each shop supports, so a new commit applies the choices again from that base.
            mShopCartList.get(i).setCanSelf(mShopCartGroupsList.get(i).isSupportCanself());
            mShopCartList.get(i).setIsDeliverying(mShopCartGroupsList.get(i).isSupportDelivery());
        }

        if (mOrderCreateModifyList.size() > 0) {
            OrderCreateModifyBean orderCreateModifyBean = mOrderCreateModifyList.get(0);
            if (orderCreateModifyBean.getChangeType() != 1 && orderCreateModifyBean.getChangeType() != 2) {
                orderCreateModifyBean.getChangeType();
            }

            // Matches every change entry to products by inventoryAndPriceId across all groups.
            // Type 1 updates the price and recomputes the totals. Type 2 sets the stock to 0 and
            // type 3 sets it to -1, and both disable the commit button.
            for (int i = 0; i < mOrderCreateModifyList.size(); i++) {
                for (int j = 0; j < mShopCartGroupsList.size(); j++) {
                    ArrayList<ShopCartProductBean> listDataChild = mShopCartGroupsList.get(j).getShopCartBean().getShopCartProduct();
                    for (int k = 0; k < listDataChild.size(); k++) {
                        if (mOrderCreateModifyList.get(i).getInventoryAndPriceId() == mShopCartGroupsList.get(j).getShopCartBean().getShopCartProduct().get(k).getInventoryAndPriceId()) {
                            if (mOrderCreateModifyList.get(i).getChangeType() == 1) {
                                com.welbelia.utils.resource.Toast.Short(mActivity, mActivity.getString(R.string.ShopCartOrderConfirmationFragment5));
                                mShopCartGroupsList.get(j).getShopCartBean().getShopCartProduct().get(k).setPrice(mOrderCreateModifyList.get(i).getProductPrice());
                                calculatPrice();
                            } else if (mOrderCreateModifyList.get(i).getChangeType() == 2) {
                                mShopCartGroupsList.get(j).getShopCartBean().getShopCartProduct().get(k).setInventory(0);
                                com.welbelia.utils.resource.Toast.Short(mActivity, mActivity.getString(R.string.ShopCartOrderConfirmationFragment6));
                                mCommitOrderBtn.setEnabled(false);
                                changeConfirmBtnState(false);
                            } else if (mOrderCreateModifyList.get(i).getChangeType() == 3) {
                                com.welbelia.utils.resource.Toast.Short(mActivity, mActivity.getString(R.string.ShopCartOrderConfirmationFragment7));
                                mShopCartGroupsList.get(j).getShopCartBean().getShopCartProduct().get(k).setInventory(-1);
                                mCommitOrderBtn.setEnabled(false);
                                changeConfirmBtnState(false);
                            }
                        }
                    }
                }
            }
            // A single refresh after all changes lets the list show the new prices and stock
            // values.
            lOrderConfirmationGroupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Asks for the receiver's name and ID number before an order is submitted again. Saved values
     * are filled in first. The OK button is enabled only while the name is non-empty and isIDCard
     * accepts the number, and both text watchers recheck this after each edit.
     */
    public void showIDConfirmationDialog() {
        android.view.LayoutInflater inflater = mActivity.getLayoutInflater();
        View mView = inflater.inflate(R.layout.dialog_ec_shop_cart_order_confirmation_id, null);
        TextView idRequireReasonTv = mView.findViewById(R.id.id_require_reason_tv);
        final EditText lNameEt = mView.findViewById(R.id.receiver_name_et);
        final EditText lIdNumEt = mView.findViewById(R.id.receiver_id_num_et);
        TextView cancelTv = mView.findViewById(R.id.cancel_tv);
        final TextView lOkBt = mView.findViewById(R.id.confirm_tv);

        IdentifyCardBean identifyCardBean = ShopCartDataManager.getIdentifyCardBean(mActivity);
        if (null != identifyCardBean) {
            String IdName = identifyCardBean.getIdentifyName();
            String IdNumber = identifyCardBean.getIdentifyNumber();
            if (null != IdName && null != IdNumber) {
                lNameEt.setText(IdName);
                lIdNumEt.setText(IdNumber);
                // Saved values enable OK at once only when they would pass the same check the
                // watchers apply.
                if (IdName.length() > 0 && isIDCard(IdNumber)) {
                    lOkBt.setEnabled(true);
                }
            }
        }

        // Sets the explanation text from HTML, with one word in bold black.
        idRequireReasonTv.setText(Html.fromHtml("因跨境商品涉及入境清关，根据海关规定，需要您完善当前<font color='black'><b>收货人</b></font>身份证信息。我们承诺保守您的个人信息"));

        // The dialog uses the custom view; cancel only dismisses it and changes nothing else.
        final AlertDialog lAdsDialog = new AlertDialog.Builder(mActivity).setView(mView).create();

        lNameEt.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before,
                                              int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String lNameStr = lNameEt.getText().toString().trim();
                        Boolean idCard = isIDCard(lIdNumEt.getText().toString().trim());
                        if (lNameStr.length() > 0 && idCard) {
                            lOkBt.setEnabled(true);
                        } else {
                            lOkBt.setEnabled(false);
                        }
                    }
                });
        lIdNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String lNameStr = lNameEt.getText().toString().trim();
                Boolean idCard = isIDCard(lIdNumEt.getText().toString().trim());
                if (lNameStr.length() > 0 && idCard) {
                    lOkBt.setEnabled(true);
                } else {
                    lOkBt.setEnabled(false);
                }
            }
        });

        cancelTv.setOnClickListener(new OnDebouncedClickListener(){
            @Override
            public void onDebouncedClick(View clickedView) {
                super.showMethodPathInLogCat();
                if (null != lAdsDialog && lAdsDialog.isShowing()) {
                    lAdsDialog.dismiss();
                }
            }
        });

        lOkBt.setOnClickListener(new OnDebouncedClickListener(){
            @Override
            public void onDebouncedClick(View clickedView) {
                super.showMethodPathInLogCat();
                String IdName = lNameEt.getText().toString().trim();
                String IdNum = lIdNumEt.getText().toString().trim();
                Boolean mFormatIdNumCorrect = isIDCard(IdNum);
                // Rechecks the input on click. A valid entry is saved through ShopCartDataManager
                // and copied into every cart before the order is submitted again.
                if (IdName.length() > 0 && mFormatIdNumCorrect) {
                    IdentifyCardBean identifyCardBean = new IdentifyCardBean(IdName,IdNum);
                    ShopCartDataManager.setIdentifyCardBean(mActivity,identifyCardBean);
                    for (ShopCartBean shopCartBean : mShopCartList) {
                        shopCartBean.setFullName(IdName);
                        shopCartBean.setIDNumber(IdNum);
                    }
                    // The order is submitted again before the dialog is dismissed. If the server
                    // returns state 20012 again, a new dialog opens.
                    requestService_createOrders();
                    if (null != lAdsDialog && lAdsDialog.isShowing()) {
                        lAdsDialog.dismiss();
                    }
                } else {
                    com.welbelia.utils.resource.Toast.Short(mActivity, mActivity.getString(R.string.id_name_or_num_incorrect));
                }
            }
        });

        lAdsDialog.show();
    }

    public static boolean isIDCard(String IDCard) {
        // Accepts 15 digits, 18 digits, or 17 digits followed by a digit, X, x, Y or y. For
        // example, "123456789012345" and "12345678901234567Y" match, "12345" does not, and null
        // returns false.
        if (IDCard != null)
            return IDCard.matches("(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x|Y|y)$)");
        return false;
    }

    /**
     * Carries the cart list, the total string and the action source into the fragment's arguments
     * bundle.
     */
    public static class Builder extends ECommerceFragmentBuilder<ShopCartOrderConfirmationFragment> {
        private ArrayList<ShopCartBean> mShopCartList;
        private String mTotal;
        private final String mActionSource;

        public Builder(Context context, ArrayList<ShopCartBean> shopCartList, String total, String ActionSource) {
            super(context);
            mShopCartList = shopCartList;
            mTotal = total;
            mActionSource = ActionSource;
        }

        @Override
        public ShopCartOrderConfirmationFragment create() {
            ShopCartOrderConfirmationFragment fragment = new ShopCartOrderConfirmationFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(ARGS_SHOPCARTLIST, mShopCartList);
            bundle.putString(ARGS_TOTAL, mTotal);
            // This literal key must match the getString call in the commit handler, which reads
            // the action source for tracking.
            bundle.putString("ARG_ActionSource", mActionSource);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

    }
}
