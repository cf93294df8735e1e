/*
 * Shows the details of a single order, either from an OrderBean passed in the arguments or by
 * asking the server for it by order id. A Builder stores the id and the optional bean in the
 * arguments, and onAttach reads them back. onViewCreated then runs dataAction, which loads the
 * user, clears the static signals and starts the requests, followed by uiAction, which finds the
 * views, wires the listeners and renders whatever bean is already present. When a detail reply
 * arrives it replaces mOrderBean and the screen is rendered again. Two static flags let other
 * screens ask an open detail page to close itself on its next resume.
 */
package com.welbelia.ecommerce.function.e_commerce.order.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ECommerceActivity;
import com.welbelia.ecommerce.function.e_commerce.ECommerceBaseFragment;
import com.welbelia.ecommerce.function.e_commerce.ECommerceServerInterface;
import com.welbelia.ecommerce.function.e_commerce.ECommerceUserFragmentBuilder;
import com.welbelia.ecommerce.function.e_commerce.bean.ShopDetailsBean;
import com.welbelia.ecommerce.function.e_commerce.order.EcOrderServerInterface;
import com.welbelia.ecommerce.function.e_commerce.order.cv.OrderActionBtnCv;
import com.welbelia.ecommerce.function.e_commerce.order.cv.OrderItem4DetailCcv;
import com.welbelia.ecommerce.function.e_commerce.order.cv.OrderRemarkCv;
import com.welbelia.ecommerce.function.e_commerce.order.model.OrderCenterDataManager;
import com.welbelia.ecommerce.function.e_commerce.util.ServerResultHandler;
import com.welbelia.mainland.e_commerce.publibs.bean.OrderBean;
import com.welbelia.mainland.e_commerce.publibs.bean.OrderProduct;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterException;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.mainland.publibs.serverrequest.RequestStatus;
import com.welbelia.mainland.publibs.widget.BottomSelectorPopDialog;
import com.welbelia.utils.helper.PermissionHelper;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.OnReceiveHttpSuccResultListener;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.view.CaBaseWebview;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.zhy.changeskin.SkinManager;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class OrderDetailFragment extends ECommerceBaseFragment {
    /**
     * Serves as the Builder's page tag and as the key the hosting activity uses to show this page.
     */
    public static final String PAGE_TAG = OrderDetailFragment.class.getSimpleName();


    /**
     * Argument keys that Builder.create writes and onAttach reads; the two sides must use the same
     * constants.
     */
    private static final String EXTRA_ORDER_ID = "EXTRA_ORDER_ID";
    private static final String EXTRA_ORDER_BEAN = "EXTRA_ORDER_BEAN";
    /**
     * Static flag set outside this class. On resume it makes the order list go back to all orders
     * and pops this page; initArgs clears it so a value left over from an earlier visit cannot
     * close a freshly opened page.
     */
    public static boolean backFromEvaluationRefresh;

    /**
     * Null when the page was opened by id only, until the detail reply is parsed. Every render,
     * the phone dialog and the cheque section read it.
     */
    OrderBean mOrderBean;
    /**
     * Only used to build the detail request; getLong yields 0 when the key is absent.
     */
    long mOrderId;

    /**
     * Stays null when the user is not logged in, because initArgs catches that exception. It is
     * still passed as is to the requests and the custom views.
     */
    User mUser;


    /**
     * Static signal written by changeOrderStatusIfFragmentExist and consumed by checkUpdate on the
     * next resume.
     */
    private static boolean sIsNeedRefreshIfFragmentExist;
    private static int sNewOrderStatus;


    private OrderActionBtnCv mOrderActionBtnCv;
    TextView mOrderStatusTv;
    TextView mBuyerUserNameTv;
    TextView mBuyerTelTv;
    TextView mReceivingAddrTv;
    LinearLayout mReceiverAddressInfoLy;
    OrderItem4DetailCcv mOrderItem4DetailCcv;
    OrderRemarkCv mOrderRemarkCv;
    LinearLayout mPickUpAttentionLy;
    TextView mPickUpAttentionTv;
    LinearLayout mIdCardLy;
    TextView mFullNameTv;
    TextView mIdCardNumberTv;
    private TextView mChequeSampleTv;
    private CaBaseWebview mShopDetailWebview;
    /**
     * Shows child 1 from findViews until an order is rendered, after which updateOrderBeanUI and
     * initChequeDescUi switch to child 0.
     */
    private ViewAnimator viewAnimator;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle args = getArguments();
        mOrderBean = args.getParcelable(EXTRA_ORDER_BEAN);
        mOrderId = args.getLong(EXTRA_ORDER_ID);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs before the evaluation check, and both steps may pop the page on the same resume.
        checkUpdate();

        // Resets the flag before popping so the next visible page does not repeat the back
        // navigation.
        if (backFromEvaluationRefresh) {
            OrderListFragmentV2.isBackToAll = true;
            backFromEvaluationRefresh = false;
            mActivity.onBackPressed();
        }
        // Umeng session and page tracking, paired with onPause; the page name must be the same
        // string in onPageStart and onPageEnd.
        MobclickAgent.onResume(getContext());
        MobclickAgent.onPageStart("Go购订单详情页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Go购订单详情页");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ec_order_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SkinManager.getInstance().register(getActivity());
        // dataAction must come first because it sets mUser, which updateUI inside uiAction hands
        // to the custom views.
        dataAction();
        uiAction(view);
    }


    /**
     * Must run before any render, since every view field stays null until it is looked up here.
     */
    void findViews(View root) {
        mReceiverAddressInfoLy = (LinearLayout) root.findViewById(R.id.order_detail_receiver_address_info_ly);

        mOrderStatusTv = (TextView) root.findViewById(R.id.OrderStatus_tv_order_detail);
        mBuyerUserNameTv = (TextView) root.findViewById(R.id.BuyerUserName_tv_order_detail);
        mBuyerTelTv = (TextView) root.findViewById(R.id.BuyerTel_tv_order_detail);
        mReceivingAddrTv = (TextView) root.findViewById(R.id.ReceivingAddr_tv_order_detail);
        mPickUpAttentionLy = (LinearLayout) root.findViewById(R.id.ec_order_detail_pick_up_attention_ly);
        mPickUpAttentionTv = (TextView) root.findViewById(R.id.ec_order_detail_pick_up_attention_tv);

        mIdCardLy = (LinearLayout) root.findViewById(R.id.ec_order_detail_id_info_ly);
        mFullNameTv = (TextView) root.findViewById(R.id.ec_order_detail_full_name_tv);
        mIdCardNumberTv = (TextView) root.findViewById(R.id.ec_order_detail_id_card_number_tv);

        mOrderItem4DetailCcv = (OrderItem4DetailCcv) root.findViewById(R.id.order_item_cv_order_detail);
        mOrderRemarkCv = (OrderRemarkCv) root.findViewById(R.id.OrderRemarkCv_order_detail);
        mShopDetailWebview = (CaBaseWebview) root.findViewById(R.id.ShopDetailWebview_for_shipment_order_item);
        mChequeSampleTv = (TextView) root.findViewById(R.id.ChequeSampleTv_for_shipment_order_item);
        mOrderActionBtnCv = (OrderActionBtnCv) root.findViewById(R.id.OrderActionBtnCv_order_item_4_detail);

        viewAnimator = (ViewAnimator) root.findViewById(R.id.viewAnimator);
        viewAnimator.setDisplayedChild(1);
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    /**
     * A not-logged-in user only prints a stack trace, and the page keeps going with a null mUser.
     */
    private void initArgs() {
        try {
            mUser = ECommerce.getInstance().getPersonalCenterModule().getUser();
        } catch (PersonalCenterException.UserNotLoginException e) {
            e.printStackTrace();
        }

        // Clears both static signals so that requests made before this page opened do not close it
        // on its first resume.
        sIsNeedRefreshIfFragmentExist = false;
        backFromEvaluationRefresh = false;
    }

    /**
     * With a bean from the arguments no detail fetch is needed, so only the customer service
     * number is loaded. Otherwise the detail reply triggers that load itself in
     * parseResultData4QueryOrdersDetailsV2.
     */
    private void reqDatas() {
        if (mOrderBean == null) {
            requestService_QueryOrdersDetailsV2();
        } else {
            requestService_GetCustomerServiceTel();
        }
    }

    /**
     * Builds a QueryOrdersDetailsV3 request from mUser and mOrderId. It is also called again after
     * a receipt is confirmed so the status and buttons refresh.
     */
    private void requestService_QueryOrdersDetailsV2() {
        EcOrderServerInterface.QueryOrdersDetailsV3 httpRequester = new EcOrderServerInterface.QueryOrdersDetailsV3(mUser, mOrderId);
        mActivity.getServerRequestBuilder()
                .setHttpRequester(httpRequester)
                .setDebugMode()
                .setOnReceiveHttpResultListener(new OnReceiveHttpSuccResultListener(mActivity) {
                    @Override
                    public void OnReceiveSuccHttpResult(String request, String serverResultJson) {
                        handleServerResult4QueryOrdersDetailsV2(serverResultJson);
                    }
                })
                .start();
    }

    /**
     * ServerResultHandler splits the raw reply. A success passes the data JSON on for parsing, and
     * the failure callback does nothing. State code 2002 shows a toast and finishes the whole
     * hosting activity, returning true; every other code returns false.
     */
    private void handleServerResult4QueryOrdersDetailsV2(String serverResultJson) {
        ServerResultHandler.Listener l = new ServerResultHandler.Listener() {
            @Override
            public void onEcRequestFail(RequestStatus status) {

            }

            @Override
            public void onResultSucc(RequestStatus status, String resultDataJson) {
                parseResultData4QueryOrdersDetailsV2(resultDataJson);
            }
        };
        new ServerResultHandler(mActivity, serverResultJson, l) {
            @Override
            protected boolean dealSpecialError(RequestStatus status) {
                if (status.getStateCode() == 2002) {
                    Toast.Short(mActivity, mActivity.getString(R.string.OrderDetailFragment1));
                    //退出详情界面
                    mActivity.finish();
                    return true;
                }
                return false;
            }
        }.start();
    }


    /**
     * Replaces mOrderBean with the parsed reply, then fetches the service number and redraws. For
     * an empty data string Gson returns null, so updateUI takes the empty branch.
     */
    private void parseResultData4QueryOrdersDetailsV2(String dataJson) {
        Gson gson = new Gson();
        mOrderBean = gson.fromJson(dataJson, OrderBean.class);
        requestService_GetCustomerServiceTel();
        updateUI();
    }


    /**
     * Keeps the emitted number and unsubscribes after the first value, so later emissions are
     * ignored. Errors are swallowed, which leaves mCustomerServiceTel null; callphone then offers
     * only the shop number.
     */
    private void requestService_GetCustomerServiceTel() {
        mCustomTelSubscription = OrderCenterDataManager.getCustomTelObservable().subscribe(new Action1<String>() {
            @Override
            public void call(String customServiceTel) {
                mCustomerServiceTel = customServiceTel;

                if (mCustomTelSubscription != null && !mCustomTelSubscription.isUnsubscribed()) {
                    mCustomTelSubscription.unsubscribe();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * Held so the first-value callback can cancel it.
     */
    private Subscription mCustomTelSubscription;
    /**
     * Null until the observable emits; isPhoneValid treats null as absent.
     */
    private String mCustomerServiceTel;

    void uiAction(View root) {
        findViews(root);
        initUI();
        updateUI();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * Sets the toolbar title and shows the phone button, whose click handler is attached in
     * setOnInteractListener.
     */
    private void initViews() {
        getECommerceToolBarManager()
                .setTitle(mActivity.getString(R.string.OrderDetailFragment2))
                .showPhone(true);
        initUiForReceipt();
    }

    private void setOnInteractListener() {
        mOrderActionBtnCv.setOnBtnListener(new OrderActionBtnCv.OnBtnListener() {

            @Override
            public void afterReqComfirmReceiptSucc(OrderBean orderBean) {
                OrderCenterFragment.refreshCurrentPage(mActivity);
                requestService_QueryOrdersDetailsV2(); //再次请求订单详情
            }

            @Override
            public void onDeleteOrderBtnClickForSucc(OrderBean orderBean) {
                OrderCenterFragment.refreshCurrentPage(mActivity);
                mActivity.onBackPressed();
            }
        });


        mOrderItem4DetailCcv.setOnItemSelectListener(new OrderItem4DetailCcv.onItemSelectListener() {
            @Override
            public void onOrderSelect(OrderBean orderBean) {
            }

            @Override
            public void onProductSelect(OrderBean orderBean, OrderProduct product, int position) {
            }
        });


        // A debounced tap on the toolbar phone button asks for CALL_PHONE first, because callphone
        // dials with ACTION_CALL.
        mECommerceToolBarManager.clickPhone(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                getPermission();
            }
        });

        // This listener only logs. initChequeDescUi replaces it with the sample-image preview when
        // cheque display is configured.
        mChequeSampleTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
            }
        });
    }

    /**
     * Builds the list shop first, then customer service, and feeds the same order into the dialog
     * labels, so a dialog position indexes lPhoneItems directly. Example: shopTel "null" and a
     * non-empty service number give a single entry, and position 0 dials the service number. With
     * no valid number a toast is shown and no dialog opens.
     */
    private void callphone(String CustomerServiceTel, String shopTel) {
        final ArrayList<PhoneItem> lPhoneItems = new ArrayList<>();
        if(isPhoneValid(shopTel))
            lPhoneItems.add(new PhoneItem(mActivity.getString(R.string.OrderDetailFragment3), shopTel));
        if (isPhoneValid(CustomerServiceTel))
            lPhoneItems.add(new PhoneItem(mActivity.getString(R.string.OrderDetailFragment4), CustomerServiceTel));

        if(lPhoneItems.size() == 0) {
            Toast.Short(mActivity, mActivity.getString(R.string.OrderDetailFragment5));
            return;
        }
        ArrayList<String> strList = new ArrayList<>();
        for (PhoneItem item : lPhoneItems) {
            strList.add(item.name + item.phone);
        }
        CharSequence[] nums = strList.toArray(new String[lPhoneItems.size()]);
        // The text color is looked up by resource name through the skin manager so the dialog
        // follows the current skin.
        int textColor = SkinManager.getInstance().getResourceManager().getColor("home_popwindow_textcolor");
        BottomSelectorPopDialog pop = new BottomSelectorPopDialog(mActivity,
                nums,
                textColor);

        pop.setListener(new BottomSelectorPopDialog.Listener() {
            @Override
            public void onBtnItemClick(int position) {
                // ACTION_CALL dials at once rather than opening the dialer, which is why
                // getPermission gates this path.
                Uri uri = Uri.parse("tel:" + lPhoneItems.get(position).phone);
                Intent i = new Intent(Intent.ACTION_CALL, uri);
                mActivity.startActivity(i);
            }

            @Override
            public void onCancelBtnClick() {

            }
        });
        pop.show();
    }

    /**
     * Rejects null, empty and the literal strings "null" and "NULL"; other spellings such as
     * "Null" count as valid.
     */
    private boolean isPhoneValid(String phone){
        return !TextUtils.isEmpty(phone) && !"null".equals(phone) && !"NULL".equals(phone);
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }


    private void updateUI() {
        if (mOrderBean != null) {
            updateOrderBeanUI();
        } else {
            showEmptyUI();
        }
    }

    /**
     * Delivery type 2 hides the address block and shows the shop's take note instead. The method
     * dereferences getDelivery() and getShop() without checks, so both must be present in the
     * bean.
     */
    private void updateOrderBeanUI() {
        // 2: the order is picked up at the shop
        if (2 == mOrderBean.getDelivery().getDeliveryType()) {
            mReceiverAddressInfoLy.setVisibility(View.GONE);
            mPickUpAttentionLy.setVisibility(View.VISIBLE);
            mPickUpAttentionTv.setText(mOrderBean.getShop().getTakeNote());
        } else {
            mReceiverAddressInfoLy.setVisibility(View.VISIBLE);
            mPickUpAttentionLy.setVisibility(View.GONE);
        }
        String fullName = mOrderBean.getFullName();
        String iDNumber = mOrderBean.getIDNumber();

        // Trimming first means a name of only spaces becomes empty and hides the ID block.
        if (fullName != null) fullName = fullName.trim();
        if (iDNumber != null) iDNumber = iDNumber.trim();

        // The ID block shows only when both values are non-empty and neither is "N/A". For
        // example, name "A B" with ID "N/A" hides it.
        if (!TextUtils.isEmpty(fullName) && !TextUtils.isEmpty(iDNumber) &&
                !"N/A".equals(fullName) && !"N/A".equals(iDNumber) &&
                fullName != null && iDNumber != null) {
            mIdCardLy.setVisibility(View.VISIBLE);
            mFullNameTv.setText(fullName);
            mIdCardNumberTv.setText(iDNumber);
        } else {
            mIdCardLy.setVisibility(View.GONE);
        }

        mOrderStatusTv.setText(mOrderBean.getUserOrderStatusString(mActivity));

        mBuyerUserNameTv.setText(mOrderBean.getBuyerUserName());
        mBuyerTelTv.setText(mOrderBean.getBuyerTel());

        String ReceivingAddressHead = mActivity.getString(R.string.customer_address);
        // The localized label and the address are joined without a separator.
        String ReceivingAddress = ReceivingAddressHead + mOrderBean.getBuyerAddr();
        mReceivingAddrTv.setText(ReceivingAddress);

        mOrderItem4DetailCcv.initViewForOrderDetail(mUser, mOrderBean);

        mOrderActionBtnCv.initView(mUser, mOrderBean, true);


        // The remark view is initialized only when the remark is non-empty, and is otherwise just
        // hidden.
        if (TextUtils.isEmpty(mOrderBean.getMessageRemark())) {
            mOrderRemarkCv.setVisibility(View.GONE);
        } else {
            mOrderRemarkCv.setVisibility(View.VISIBLE);
            mOrderRemarkCv.initView(mOrderBean);
        }

        mOrderActionBtnCv.setVisibility(View.VISIBLE);

        viewAnimator.setDisplayedChild(0);
        initChequeDescUi(mOrderBean);
    }

    /**
     * Label and number pair used by callphone: name plus phone forms the dialog text, and phone
     * alone is dialed.
     */
    private class PhoneItem {
        String name;
        String phone;

        public PhoneItem(String name, String phone) {
            this.name = name;
            this.phone = phone;
        }
    }

    /**
     * Consumes the signal from changeOrderStatusIfFragmentExist by leaving the page, then clears
     * it so it fires once.
     */
    private void checkUpdate() {
        // the order status changed elsewhere: leave the detail page
        if (sIsNeedRefreshIfFragmentExist) {
            mActivity.onBackPressed();
            sIsNeedRefreshIfFragmentExist = false;
        }
    }

    private void showEmptyUI() {

    }

    /**
     * Static, so it works when no detail page exists. A signal sent with no page open is cleared
     * by initArgs when the next page's view is created.
     */
    public static void changeOrderStatusIfFragmentExist(int newOrderStaus) {
        OrderDetailFragment.sIsNeedRefreshIfFragmentExist = true;
        sNewOrderStatus = newOrderStaus;
    }


    /**
     * On grant, reads the shop number from mOrderBean at that moment, so the order and its shop
     * must be loaded. On denial, a missing-permission dialog is shown, and errors are ignored.
     */
    private void getPermission() {
        RxPermissions.getInstance(mActivity)
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if(granted) {
                            String shopTel = mOrderBean.getShop().getShopTel();
                            callphone(mCustomerServiceTel, shopTel);
                        } else {
                            PermissionHelper.showMissingPermissionDialog(mActivity);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    private void initUiForReceipt() {

    }

    private void initChequeDescUi(final OrderBean pMOrderBean) {
        // Cheque display needs both the enable and show switches of the COD cheque config. The
        // description additionally requires the order's pay way to be 4.
        boolean mIsEnable = ECommerce.getConfiguration().getCodChequeConfig().mIsEnable;
        boolean isShowCheque = (mIsEnable)
                && ECommerce.getConfiguration().getCodChequeConfig().mIsShowCheque;

        // pay way 4: cheque payment
        boolean isShowChequeDesp = isShowCheque && (pMOrderBean.getPayWay() == 4);


        // Visibility is set before the early return so that turning the feature off still hides
        // both views.
        SysRes.setVisibleOrGone(mChequeSampleTv, isShowChequeDesp);
        SysRes.setVisibleOrGone(mShopDetailWebview, isShowChequeDesp);
        long shopId = pMOrderBean.getShop().getShopId();

        ECommerce.EcConfiguration config = ECommerce.getConfiguration();
        // Example: with both switches on but pay way 1, the views stay hidden, yet the shop
        // details are still fetched into the hidden web view.
        if (!isShowCheque) {
            return;
        }
        Observable<ShopDetailsBean> lShopDetailsBeanObservable = GetShopDetailsObservable(shopId, config);

        lShopDetailsBeanObservable.subscribe(new Action1<ShopDetailsBean>() {
            @Override
            public void call(ShopDetailsBean shopDetailsBean) {
                // The shop details text is loaded as HTML into the web view; failures only print a
                // stack trace.
                String shopDetails = shopDetailsBean.getShopDetails();
                mShopDetailWebview.loadHtmlContent(shopDetails);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });

        // Replaces the logging-only listener from setOnInteractListener with a preview of the
        // bundled cheque sample image.
        mChequeSampleTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                ArrayList<String> chequeSampleUrls = new ArrayList<>();
                String chequeSampleUrl = ImageModule.getDrawablePathUrl(R.drawable.cheque_sample);
                chequeSampleUrls.add(chequeSampleUrl);
                ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), chequeSampleUrls, 0);
            }
        });

        viewAnimator.setDisplayedChild(0);

    }


    /**
     * Static so it can build a shop-details observable without a fragment. It uses the global
     * context, the merchant server option and the configured language, and parses the data JSON
     * with Gson. A reply counts as valid only when parsing yields a non-null bean, and error codes
     * pass through the shared pre-handler.
     */
    public static Observable<ShopDetailsBean> GetShopDetailsObservable(long shopId, ECommerce.EcConfiguration config) {
        Context context = ECommerce.getContext();
        ServerOption serverOption = config.getMerchantServerOption();
        ECommerceServerInterface.GetShopDetails requester = new ECommerceServerInterface.GetShopDetails(shopId, config.getLanguageId());
        Func1<String, ShopDetailsBean> dataJsonParseFun = new Func1<String, ShopDetailsBean>() {
            @Override
            public ShopDetailsBean call(String dataJson) {
                Gson gSon = new Gson();
                return gSon.fromJson(dataJson, ShopDetailsBean.class);
            }
        };
        ModelSource<ShopDetailsBean, HttpRequestable> modelSource =
                new ModelSource<ShopDetailsBean, HttpRequestable>(context, serverOption, requester, dataJsonParseFun);
        return modelSource.setIsDataValidFun(new Func1<ShopDetailsBean, Boolean>() {
            @Override
            public Boolean call(ShopDetailsBean shopDetailsBean) {
                return shopDetailsBean != null;
            }
        })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_MND)
                .Observable();
    }

    /**
     * Parcelable so the builder itself can be handed to the hosting activity. create() turns its
     * id and optional bean into the fragment's arguments.
     */
    public static class Builder extends ECommerceUserFragmentBuilder<OrderDetailFragment> implements Parcelable {

        private final long mOrderId;
        private OrderBean mOrderBean;

        /**
         * The id-only constructors leave mOrderBean null, which makes the fragment fetch the
         * detail itself.
         */
        public Builder(long orderId) {
            this.mOrderId = orderId;
        }

        public Builder(Context context, long orderId) {
            super(context);
            this.mOrderId = orderId;
        }

        /**
         * Takes the id from the bean, so both arguments always describe the same order.
         */
        public Builder(Context context, OrderBean orderBean) {
            super(context);
            this.mOrderBean = orderBean;
            this.mOrderId = orderBean.getOrderId();
        }

        @Override
        public OrderDetailFragment create() {
            OrderDetailFragment fragment = new OrderDetailFragment();
            Bundle configBundle = new Bundle();
            configBundle.putLong(EXTRA_ORDER_ID, mOrderId);
            configBundle.putParcelable(EXTRA_ORDER_BEAN, mOrderBean);
            fragment.setArguments(configBundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }


        /**
         * Opens the hosting activity under PAGE_TAG and passes this builder along for it to create
         * the fragment.
         */
        public void displayInActivity(Context activityContext) {
            new ECommerceActivity.AuserBuilder(activityContext, PAGE_TAG)
                    .setOrderDetailFragmentBuilder(this)
                    .display();
        }


        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the bean before the id; the Parcel constructor must read in the same order. A
            // null bean is written as null and read back as null.
            dest.writeParcelable(mOrderBean, 0);
            dest.writeLong(mOrderId);
        }

        public Builder(Parcel in) {
            mOrderBean = in.readParcelable(OrderBean.class.getClassLoader());
            mOrderId = in.readLong();
        }
    }

}
