/*
 * Shows the detail page of one trade: buyer name, phone, address and status of the trade's first
 * order, the trade's item view, and either the delivery address block or a shop pick-up note, plus
 * an ID block. The nested Builder puts the user and trade into the fragment arguments, and
 * onAttach reads them back. onViewCreated runs the data steps and then the UI steps. onStart
 * closes the page once the trade's remaining time is used up. The item view hands its countdown
 * timer back through a listener, and onDetach cancels it.
 */
package com.welbelia.ecommerce.function.e_commerce.order.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerceActivity;
import com.welbelia.ecommerce.function.e_commerce.ECommerceBaseFragment;
import com.welbelia.ecommerce.function.e_commerce.ECommerceUserFragmentBuilder;
import com.welbelia.ecommerce.function.e_commerce.order.EcOrderServerInterface;
import com.welbelia.ecommerce.function.e_commerce.order.cv.TradeItemCcv;
import com.welbelia.ecommerce.function.e_commerce.product_detail.EcProductDetailFragment;
import com.welbelia.ecommerce.function.e_commerce.util.ServerResultHandler;
import com.welbelia.mainland.e_commerce.publibs.bean.OrderBean;
import com.welbelia.mainland.e_commerce.publibs.bean.OrderProduct;
import com.welbelia.mainland.e_commerce.publibs.bean.TradeBean;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.mainland.publibs.serverrequest.RequestStatus;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.OnReceiveHttpSuccResultListener;
import com.umeng.analytics.MobclickAgent;
import com.zhy.changeskin.SkinManager;

import java.util.ArrayList;

public class TradeDetailFragment extends ECommerceBaseFragment{
    public static final String PAGE_TAG = TradeDetailFragment.class.getSimpleName();
    /**
     * Argument keys shared by Builder.create and onAttach; both must use the same constant or the
     * values are read back as null.
     */
    private static final String EXTRA_USER_BEAN = "EXTRA_USER_BEAN";
    private static final String EXTRA_TRADE_BEAN = "EXTRA_TRADE_BEAN";
    /**
     * Both fields are filled in onAttach and read by every later lifecycle step; onStart
     * dereferences mTradeBean without a null check.
     */
    User mUser;
    TradeBean mTradeBean;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Arguments are read without a null check, so the fragment must be created through
        // Builder.create, which always sets them.
        Bundle args = getArguments();
        mUser = (User) args.getSerializable(EXTRA_USER_BEAN);
        mTradeBean = args.getParcelable(EXTRA_TRADE_BEAN);
    }


    /**
     * Creates the fragment with the current user and a given trade, or opens it inside an
     * ECommerceActivity under this page tag.
     */
    public static class Builder extends ECommerceUserFragmentBuilder<TradeDetailFragment> {
        private final TradeBean mTradeBean;

        public Builder(Context context, TradeBean tradeBean) {
            super(context);
            mTradeBean = tradeBean;
        }

        @Override
        public TradeDetailFragment create() {
            TradeDetailFragment fragment = new TradeDetailFragment();
            Bundle args = new Bundle();
            // The user comes from the parent builder; it is stored as Serializable while the trade
            // is stored as Parcelable, matching the two getters in onAttach.
            args.putSerializable(EXTRA_USER_BEAN, getUser());
            args.putParcelable(EXTRA_TRADE_BEAN, mTradeBean);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        public void displayInActivity(Activity activity) {
            // Does not create the fragment directly: it passes the page tag and the trade to
            // ECommerceActivity.ABuilder, which displays the page together with the user.
            new ECommerceActivity.ABuilder(getContext(), PAGE_TAG).setTradeBean(mTradeBean).displayWhitUserLogin(activity, getUser());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getContext());
        // The page name given to onPageStart must equal the one given to onPageEnd in onPause, or
        // the analytics page session is not paired.
        MobclickAgent.onPageStart("Go购订单交易详情页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Go购订单交易详情页");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ec_trade_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers the hosting activity with the skin manager so skinned views on this page
        // follow the current theme.
        SkinManager.getInstance().register(getActivity());
        // Data steps run before UI steps, so argument and request handling is finished before the
        // views are filled.
        dataAction();
        uiAction(view);
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    void uiAction(View view) {
        findViews(view);
        initUI();
        // updateUI runs after initViews, so the visibility choices in updateSpeUI1 are applied
        // after the item view and text fields are set up.
        updateUI();
    }

    void findViews(View view) {
        mReceiverAddressInfoLy = (LinearLayout) view.findViewById(R.id.traid_detail_receiver_address_info_ly);
        mPickUpAttentionLy = (LinearLayout) view.findViewById(R.id.ec_order_detail_pick_up_attention_ly);
        mPickUpAttentionTv = (TextView) view.findViewById(R.id.ec_order_detail_pick_up_attention_tv);

        mIdCardLy = (LinearLayout) view.findViewById(R.id.ec_order_detail_id_info_ly);
        mFullNameTv = (TextView) view.findViewById(R.id.ec_order_detail_full_name_tv);
        mIdCardNumberTv = (TextView) view.findViewById(R.id.ec_order_detail_id_card_number_tv);

        mOrderStatusTv = (TextView) view.findViewById(R.id.OrderStatus_tv_trade_detail);
        mBuyerUserNameTv = (TextView) view.findViewById(R.id.BuyerUserName_tv_trade_detail);
        mBuyerTelTv = (TextView) view.findViewById(R.id.BuyerTel_tv_trade_detail);
        mReceivingAddrTv = (TextView) view.findViewById(R.id.ReceivingAddr_tv_trade_detail);
        mOrderItemCcv = (TradeItemCcv) view.findViewById(R.id.order_item_cv_trade_detail);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // mECommerceToolBarManager and mActivity are inherited from the base fragment.
        mECommerceToolBarManager.setTitle(mActivity.getString(R.string.OrderDetailFragment2));
        // An empty orders list throws IndexOutOfBoundsException, and a null list or order throws
        // NullPointerException. Both are only logged, so the listener and item view below are
        // still set up.
        try {
            OrderBean orderBean = mTradeBean.getOrdersList().get(0);
            String buyerUserName = orderBean.getBuyerUserName();
            mBuyerUserNameTv.setText(buyerUserName);
            mOrderStatusTv.setText(orderBean.getUserOrderStatusString(mActivity));
            String buyerTel = orderBean.getBuyerTel();
            mBuyerTelTv.setText(buyerTel);
            // The buyer address is shown after a label string, for example the label followed by
            // the order's address text.
            String customerAdd = mActivity.getString(R.string.customer_address) + orderBean.getBuyerAddr();
            mReceivingAddrTv.setText(customerAdd);
        } catch (IndexOutOfBoundsException | NullPointerException e) {
            e.printStackTrace();
        }
        // Of the listener callbacks, only product selection, the countdown handoff, page refresh
        // and buyer cancellation do anything on this page.
        mOrderItemCcv.setListener(new TradeItemCcv.Listener() {
            @Override
            public void onTradeClick(TradeBean tradeBean) {
            }
            @Override
            public void onOrderSelect(OrderBean orderBean, int position) {

            }

            @Override
            public void onProductSelect(OrderBean orderBean, int orderPosition, OrderProduct product, int productPosition) {
                // Opens the product detail page for the tapped product, passing 0 and the source
                // string "Orderdetail".
                new EcProductDetailFragment.Builder(getContext(), product.getProductId(), 0, "Orderdetail").display();
            }

            @Override
            public void onCloseCountDown(TradeItemCcv.TextCountDownTimer mTextCountDownTimer) {
                // Keeps the item view's timer so onDetach can cancel it when the fragment leaves.
                TradeDetailFragment.this.mTextCountDownTimer = mTextCountDownTimer;
            }

            @Override
            public void refreshPage() {
                // Marks the unfinished-order list for refresh and sets the list page's back-to-all
                // flag before closing, so the previous screen reloads.
                OrderCenterFragment.refreshUnfinishedOrderPageList();
                OrderListFragmentV2.isBackToAll = true;
                mActivity.finish();
            }

            // A cancelled trade is no longer payable: the page closes as after a time-out.
            @Override
            public void afterBuyerCancelTraderSucc(TradeBean tradeBean) {
                refreshPage();
            }

            @Override
            public void onPayTradeClick(TradeBean tradeBean) {
            }

        });
        // Binds the user and trade to the item view only after the listener is set, so callbacks
        // raised while the view is initialised reach this fragment.
        mOrderItemCcv.initView(mUser, mTradeBean, false);
        initUiForReceipt();
    }

    ///////////////////////////////////////////////////////////////////////////
    // UI necessary
    ///////////////////////////////////////////////////////////////////////////
    TextView mOrderStatusTv, mBuyerUserNameTv, mBuyerTelTv, mReceivingAddrTv;

    TradeItemCcv mOrderItemCcv;

    LinearLayout mReceiverAddressInfoLy;
    LinearLayout mPickUpAttentionLy;
    TextView mPickUpAttentionTv;
    LinearLayout mIdCardLy;
    TextView mFullNameTv;
    TextView mIdCardNumberTv;

    private void initUiForReceipt() {
    }

    /**
     * Sends a status-change request that confirms receipt for the order's id, then passes the raw
     * response text to dealResult4ComfirmReceipt2Succ.
     */
    private void toComfirmReceipt(OrderBean orderBean) {
        long orderId = orderBean.getOrderId();
        EcOrderServerInterface.EditOrdersStatus orderComfirm2SuccReqInterface = EcOrderServerInterface.EditOrdersStatus.getComfirmReceipt2SuccInstance(mUser, orderId);
        mActivity.getServerRequestBuilder().setHttpRequester(orderComfirm2SuccReqInterface)
                .setOnReceiveHttpResultListener(new OnReceiveHttpSuccResultListener(mActivity) {
                    @Override
                    public void OnReceiveSuccHttpResult(String reType, String resultData) {
                        dealResult4ComfirmReceipt2Succ(resultData);
                    }
                })
                .setDebugMode().start();
    }

    private void dealResult4ComfirmReceipt2Succ(String resultData) {
        new ServerResultHandler(mActivity, resultData, new ServerResultHandler.Listener() {
            @Override
            public void onResultSucc(RequestStatus requestStatus, String data) {
                try {
                    // the result is expected to be the order id
                    Integer.valueOf(data);
                    reqDatas();
                    updateUI();
                } catch (NumberFormatException e2) {
                    e2.printStackTrace();
                }
            }

            @Override
            public void onEcRequestFail(RequestStatus requestStatus) {
            }
        }).start();

    }

    private void reqDatas() {
    }

    private void initArgs() {

    }

    private void setOnInteractListener() {

    }

    private void updateUI() {
        // The trade-specific layout is applied only when a trade was passed; otherwise the
        // empty-state method is called.
        if (mTradeBean != null) {
            updateSpeUI1();
        } else {
            showEmptyUI();
        }
    }

    private void updateSpeUI1() {
        ArrayList<OrderBean> ordersList = mTradeBean.getOrdersList();
        // Only the first order is used for the delivery and ID sections, and only when the list
        // holds at least one non-null order.
        if (ordersList != null && ordersList.size() > 0) {
            OrderBean orderBean = ordersList.get(0);
            if (orderBean != null) {
                // delivery type 2 is pick-up at the shop
                if (2 == orderBean.getDelivery().getDeliveryType()) {
                    // Pick-up orders hide the address block and show the shop's pick-up note;
                    // every other delivery type shows the address and hides the note.
                    mReceiverAddressInfoLy.setVisibility(View.GONE);
                    mPickUpAttentionLy.setVisibility(View.VISIBLE);
                    String takeNote = orderBean.getShop().getTakeNote();
                    mPickUpAttentionTv.setText(takeNote);
                } else {
                    mReceiverAddressInfoLy.setVisibility(View.VISIBLE);
                    mPickUpAttentionLy.setVisibility(View.GONE);
                }

                String fullName = orderBean.getFullName();
                String idNumber = orderBean.getIDNumber();

                // Trimming lets whitespace-only values count as empty, so "  " becomes "" and
                // hides the ID block.
                fullName = fullName != null ? fullName.trim() : null;
                idNumber = idNumber != null ? idNumber.trim() : null;

                // The ID block is shown only when both the trimmed name and the trimmed ID number
                // are non-empty and neither equals "N/A".
                if (TextUtils.isEmpty(fullName) || TextUtils.isEmpty(idNumber)
                        || "N/A".equals(fullName) || "N/A".equals(idNumber)
                        || fullName == null || idNumber == null) {
                    mIdCardLy.setVisibility(View.GONE);
                } else {
                    mIdCardLy.setVisibility(View.VISIBLE);
                    mFullNameTv.setText(fullName);
                    mIdCardNumberTv.setText(idNumber);
                }
            }
        }
    }


    private void showEmptyUI() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Remaining time is derived from the trade's local creation time. When it is zero or less,
        // the trade has expired, so the lists are marked for refresh, a notice is shown and the
        // activity closes.
        long mTimeExist = TradeItemCcv.getMillisExist(mTradeBean.getLocalTradeCreateTime());
        if (mTimeExist <= 0) {
            OrderCenterFragment.refreshUnfinishedOrderPageList();
            OrderListFragmentV2.isBackToAll = true;
            Toast.Short(mActivity, mActivity.getString(R.string.OrderDetailFragment1));
            mActivity.finish();
        }
    }

    TradeItemCcv.TextCountDownTimer mTextCountDownTimer;

    @Override
    public void onDetach() {
        super.onDetach();
        // The timer is set only if the item view reported one through onCloseCountDown; otherwise
        // it stays null and nothing is cancelled.
        if (mTextCountDownTimer != null) {
            mTextCountDownTimer.cancel();
        }
    }
}
