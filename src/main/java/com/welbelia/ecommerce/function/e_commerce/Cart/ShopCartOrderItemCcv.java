/*
 * Renders one merchant's slice of the order confirmation screen as a custom LinearLayout. It
 * covers the product list, pay tags, the choice between delivery and self pickup, the message to
 * the merchant, the voucher picker and the payable amount. The constructors inflate the layout and
 * onFinishInflate binds the child views, so initView can only fill them after binding has run. The
 * choose*Type methods and the voucher listener write into the shared ShopCartBeanGroup
 * (pickup/delivery flags, voucher money, message). They then redraw the price through
 * changeRealPaymentText and tell the host through RealChangeCallBack, passing the item's position.
 */
package com.welbelia.ecommerce.function.e_commerce.Cart;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ECommerceConfigUtils;
import com.welbelia.ecommerce.function.e_commerce.VoucherListener;
import com.welbelia.ecommerce.function.e_commerce.adapter.SimpleProductAdapter;
import com.welbelia.ecommerce.function.e_commerce.bean.ShopCartBean;
import com.welbelia.ecommerce.function.e_commerce.bean.ShopCartBeanGroup;
import com.welbelia.ecommerce.function.e_commerce.bean.ShopCartProductBean;
import com.welbelia.ecommerce.function.e_commerce.bean.VoucherUseCount;
import com.welbelia.ecommerce.function.e_commerce.voucher.Voucher;
import com.welbelia.ecommerce.function.e_commerce.voucher.bean.VoucherBean;
import com.welbelia.mainland.publibs.helper.Helper_String;
import com.welbelia.utils.helper.PriceUtils;
import com.welbelia.mainland.publibs.layout_manager.HsaLinearLayoutManager;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterException;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.zhy.changeskin.SkinManager;

import java.math.BigDecimal;
import java.util.ArrayList;

import skin.support.widget.SkinCompatTintColorAccentImageView;

/**
 * 购物车中，订单确认项
 */

public class ShopCartOrderItemCcv extends LinearLayout {


    private ImageView mMerchantIcon;
    private View mPayOnlineTag;
    /**
     * Container for the cash-on-delivery tag; initView shows or hides the whole container rather
     * than the text view inside it.
     */
    private View mPayDeliveryTagLl;
    private TextView mPayDeliveryTag;

    private TextView mMerchantName;
    private RecyclerView mProductListRv;
    private TextView mDeliveryType;
    private SkinCompatTintColorAccentImageView mDeliveryTypeIv;
    private ImageView mDeliveryTypeIvV2;
    private LinearLayout mDeliveryTypeLL;
    private TextView mSelfType;
    // 选自提时的打勾
    private SkinCompatTintColorAccentImageView mSelfTypeIv;
    private ImageView mSelfTypeIvV2;
    private LinearLayout mSelfTypeLL;
    private TextView mMessageTv;
    /**
     * Holds the fee note for the chosen method: the self pickup discount, the delivery fee, or the
     * free-delivery text.
     */
    private TextView mFeeWithSelfOrDeliveryText;
    private TextView mProductCountTv;
    private TextView mOrderPriceSumTv;
    private RelativeLayout mVouchersLayout;
    // 代金券数目
    private TextView mVouchersText;

    /**
     * Index passed unchanged to every RealChangeCallBack call, so the host can tell which merchant
     * row changed.
     */
    int mPosition;
    /**
     * Sum of price times quantity over this merchant's products, rebuilt on each initView. It is
     * used for the free-delivery threshold and handed to the voucher picker.
     */
    BigDecimal mPriceSum;
    // 币种单位
    String mPriceUnit;
    VoucherBean mVoucherBean;
    // 是否已选择代金券
    boolean IsChooseVoucher = false;

    private TextView mRealPriceTv;
    /**
     * Host callback set in initView. The click listeners call it without a null check, so initView
     * must receive a non-null one.
     */
    private RealChangeCallBack mRealChangeCallBack;

    /**
     * Total item count across the merchant's products, shown through the product_count_sum format.
     */
    long mProductCount = 0;

    public ShopCartOrderItemCcv(Context context) {
        super(context);
        initializeViews(context);
    }


    public ShopCartOrderItemCcv(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }


    private Listener mListener;

    /**
     * Merchant data taken from mShopCartBeanGroup in initView; it feeds the name, pay tags, fee
     * rules and shop id.
     */
    private ShopCartBean mShopCartBean;

    /**
     * Last confirmed merchant message. It is still null until the dialog is first confirmed, and
     * it prefills the next dialog.
     */
    private String mMessage;

    /**
     * Group bean shared with the host; this view writes its pickup/delivery flags, voucher money
     * and message into it.
     */
    private ShopCartBeanGroup mShopCartBeanGroup;

    /**
     * 初始化view
     */
    private void initializeViews(Context context) {
        // Inflating with this as root attaches the layout's children directly under this
        // LinearLayout.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPriceUnit = context.getResources().getString(R.string.price_unit_positive);
        inflater.inflate(R.layout.cv_ec_simple_order_item, this);
    }


    /**
     * Child views are looked up here and not in the constructor, so every view field stays null
     * until this has run.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findView();
    }


    /**
     * Fills the item from the group and wires all click handlers; position is captured and echoed
     * back in every host callback. The price sum is computed before any choose*Type call because
     * chooseDeliveryType compares mPriceSum with the free-delivery threshold.
     */
    public void initView(final int position, final ShopCartBeanGroup ShopCartBeanGroup,
                         final Context context, TextView payTv,
                         ShopCartOrderConfirmationFragment.RealPayChangeListener mChangeCallBack,
                         VoucherUseCount voucherUseCount){
        mPosition = position;
        mRealPriceTv = payTv;
        this.mRealChangeCallBack = mChangeCallBack;
        mShopCartBeanGroup = ShopCartBeanGroup;
        mShopCartBean = mShopCartBeanGroup.getShopCartBean();
        // 拿出当前ShopName下对应的商品列表
        ArrayList<ShopCartProductBean> shopCartProductBeans
                = mShopCartBeanGroup.getShopCartBean().getShopCartProduct();
        // Sum and count are reset so that calling initView again does not add onto the previous
        // totals.
        mPriceSum = new BigDecimal("0.00");
        mProductCount = 0;
        // 修改商户中的所有pid的总价格和数量， 为了计算代金券对应的actualPayment
        for (int i = 0; i < shopCartProductBeans.size(); i++) {
            BigDecimal oPrice = shopCartProductBeans.get(i).getPrice();
            // Quantity goes through its string form so the multiply stays exact; e.g. 12.50×2 +
            // 3.00×1 gives 28.00 with a count of 3.
            BigDecimal productQuantity = new BigDecimal(""+shopCartProductBeans.get(i).getQuantity());
            mPriceSum = mPriceSum.add(oPrice.multiply(productQuantity));
            mProductCount += shopCartProductBeans.get(i).getQuantity();
        }
        // 给代金券减之后该商品原本的实际付款
        changeRealPaymentText(context);
        mProductCountTv.setText(String.format(context.getString(R.string.product_count_sum), mProductCount));
        mMerchantName.setText(mShopCartBean.getShopName());
        if (mShopCartBean.isCanOnlinePay()) {
            mPayOnlineTag.setVisibility(VISIBLE);
        } else {
            mPayOnlineTag.setVisibility(GONE);
        }
        // Cash-on-delivery is shown only when the shop allows it and the global COD configuration
        // is enabled.
        if (mShopCartBean.isCanCOD()&&ECommerce.getConfiguration().getCodChequeConfig().mIsEnable) {
            mPayDeliveryTagLl.setVisibility(VISIBLE);
        } else {
            mPayDeliveryTagLl.setVisibility(GONE);
        }
        mPayDeliveryTag.setText(getResources().getString(ECommerceConfigUtils.getPaymentCodText()));

        // When both methods are supported, nothing is preselected and chooseNoneType leaves the
        // group's flags as they were. If only delivery is supported, delivery is preselected.
        // Every other case, including a group that reports neither, falls to self pickup.
        if (mShopCartBeanGroup.isSupportCanself() && mShopCartBeanGroup.isSupportDelivery()) {
            chooseNoneType(context);
            mDeliveryTypeLL.setVisibility(VISIBLE);
            mSelfTypeLL.setVisibility(VISIBLE);
        } else if (mShopCartBeanGroup.isSupportDelivery()) {
            chooseDeliveryType(context);
            mDeliveryTypeLL.setVisibility(VISIBLE);
            mSelfTypeLL.setVisibility(GONE);
        } else {
            chooseSelfType(context);
            mSelfTypeLL.setVisibility(VISIBLE);
            mDeliveryTypeLL.setVisibility(GONE);
        }
        // chooseSelfType updates the group flags and the price text before the host is told, so
        // the group already holds the new choice when onRealChanged runs.
        mSelfTypeLL.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                chooseSelfType(context);
                mRealChangeCallBack.onRealChanged(position, true);
            }
        });
        mDeliveryTypeLL.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                chooseDeliveryType(context);
                // false marks delivery, matching the true sent by the pickup handler.
                mRealChangeCallBack.onRealChanged(position, false);
            }
        });

        mMessageTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                showMessageDialog(context);
            }
        });
        // The adapter receives the group's out-of-stock and off-the-shelf flags together with its
        // products.
        SimpleProductAdapter ocProdListAdapter = new SimpleProductAdapter(getContext(),
                shopCartProductBeans,
                mShopCartBeanGroup.isOutOfStock(),
                mShopCartBeanGroup.isOffTheShelf());
        mProductListRv.setAdapter(ocProdListAdapter);
        // A click anywhere on the item forwards the merchant bean. With no listener set, the click
        // does nothing.
        setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                if (mListener != null) {
                    mListener.onShopCartOrderClick(mShopCartBean);
                }
            }
        });

        // 代金券
        if (null != voucherUseCount) {
            // The "vouchers available" count is filled in only when voucherUseCount is given;
            // otherwise the layout's own text stays.
            mVouchersText.setText(String.format(getContext().getString(R.string.voucher_can_use), String.valueOf(voucherUseCount.getVoucherCount())));
        }
        mVouchersLayout.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                User user = null;
                // If no user is logged in, the exception is only printed and user stays null;
                // chooseVoucher is still called with it.
                try {
                    user = ECommerce.getInstance().getPersonalCenterModule().getUser();
                } catch (PersonalCenterException.UserNotLoginException e) {
                    e.printStackTrace();
                }
                Voucher.getInstance().init(context);
                VoucherListener chooseListener = new VoucherListener() {
                    @Override
                    public void chooseSuccListener(boolean isChooseSuccess, VoucherBean voucherBean) {
                        // On success with a count object, the amount is shown after the negative
                        // price unit with two decimals (5.5 becomes 5.50), stored in the group as
                        // a float, and the price is redrawn. Only then is the host told and the
                        // flag set. Success without a count object only clears the flag.
                        if (isChooseSuccess) {
                            if (null != voucherUseCount) {
                                mVouchersText.setText(ECommerce.getInstance().getPriceUnitNegative() +
                                        String.format("%.2f", voucherBean.getVoucherPrice()));
                                mShopCartBeanGroup.setVouchersMoney(Float.parseFloat("" + voucherBean.getVoucherPrice()));
                                changeRealPaymentText(context);
                                mRealChangeCallBack.onChooseVouchers(position, voucherBean);
                                IsChooseVoucher = true;
                            } else {
                                IsChooseVoucher = false;
                            }
                        } else {
                            // Clearing puts the count text back, zeroes the group's voucher money
                            // and tells the host with a null voucher. Here the host is told before
                            // the price is redrawn.
                            if (null != voucherUseCount) {
                                mVouchersText.setText(String.format(getContext().getString(R.string.voucher_can_use), String.valueOf(voucherUseCount.getVoucherCount())));
                            }
                            mShopCartBeanGroup.setVouchersMoney(0);
                            IsChooseVoucher = false;
                            mRealChangeCallBack.onChooseVouchers(position, null);
                            changeRealPaymentText(context);
                        }
                    }

                    @Override
                    public void chooseFailListener() {

                    }
                };
                // mPriceSum is passed as its string form, e.g. "28.00", together with the shop id
                // and the current IsChooseVoucher flag.
                Voucher.chooseVoucher(context, user,
                        2, "" + mPriceSum,
                        mShopCartBean.getShopId(),
                        IsChooseVoucher, chooseListener);
            }
        });
    }

    private void changeRealPaymentText(Context context) {

        // moq商品设置为0时，0.00支付
        for(int m = 0; m < mShopCartBeanGroup.getShopCartBean().getShopCartProduct().size(); m++) {
            if(mShopCartBeanGroup.getShopCartBean().getShopCartProduct().get(m).getPrice().doubleValue()
                    == 0.0) {
                mOrderPriceSumTv.setText(ECommerce.getInstance().getPriceUnitPositive() + "" + "0.00");
                mOrderPriceSumTv.setTextColor(ContextCompat.getColor(context, R.color.red));
                return;
            }
        }
        // getActualpayment is turned into a string and parsed as a float, whatever its type. Any
        // value at or below zero, e.g. -1.5, is shown as 0.00 in red.
        if (Float.parseFloat(mShopCartBeanGroup.getActualpayment()+"") <= 0) {
            mOrderPriceSumTv.setText(ECommerce.getInstance().getPriceUnitPositive() + "" + "0.00");
            mOrderPriceSumTv.setTextColor(ContextCompat.getColor(context, R.color.red));
        } else {
            // setmPriceUnit is called on the PriceUtils class before formatting, so the positive
            // unit is applied to the strings made below.
            PriceUtils.setmPriceUnit(getResources().getString(R.string.price_unit_positive));
            // With neither delivery nor pickup flagged in the group, the plain product price sum
            // is shown; once a method is chosen, the group's actual payment is shown.
            if ((!mShopCartBeanGroup.getIsDelivery() && !mShopCartBeanGroup.getCanSelf())) {
                String realPayStr = PriceUtils.getPriceString2showCN(mShopCartBeanGroup.getProductPriceSum());
                mOrderPriceSumTv.setText(realPayStr);
                mOrderPriceSumTv.setTextColor(SkinManager.getInstance().getResourceManager().getColor("order_confirm_real_pay_text"));
            } else {
                String realPayStr = PriceUtils.getPriceString2showCN(mShopCartBeanGroup.getActualpayment()+"");
                mOrderPriceSumTv.setText(realPayStr);
                mOrderPriceSumTv.setTextColor(SkinManager.getInstance().getResourceManager().getColor("order_confirm_real_pay_text"));
            }
        }
    }


    /**
     * 选择到店自提
     */
    private void chooseSelfType(Context context) {
        // Highlights the pickup box (on background, white text, V2 icon) and dims the delivery
        // box. The group flags are set before changeRealPaymentText, which reads them to pick
        // which amount to show.
        mDeliveryTypeLL.setBackgroundResource(R.drawable.ec_order_confirmation_bg_box_off_v2);
        mDeliveryType.setTextColor(getResources().getColor(R.color.colorAccent));
        mDeliveryTypeIv.setVisibility(VISIBLE);
        mDeliveryTypeIvV2.setVisibility(GONE);
        mSelfTypeLL.setBackgroundResource(R.drawable.ec_order_confirmation_bg_box_on_v2);
        mSelfType.setTextColor(getResources().getColor(R.color.white));
        mSelfTypeIv.setVisibility(GONE);
        mSelfTypeIvV2.setVisibility(VISIBLE);

        // 设置自提功能扣除
        if (mShopCartBean.isSelfSub()) {
            if (mShopCartBean.getSelfSubtracting() == 0) {
                mFeeWithSelfOrDeliveryText.setText("");
            } else {
                String selfSubStr = PriceUtils.getPriceString2show(mShopCartBean.getSelfSubtracting());
                mFeeWithSelfOrDeliveryText.setText(
                        String.format(context.getString(R.string.self_sub), selfSubStr));
            }

        } else {
            mFeeWithSelfOrDeliveryText.setText("");
        }
        mShopCartBeanGroup.setCanSelf(true);
        mShopCartBeanGroup.setIsDelivery(false);
        changeRealPaymentText(context);
    }

    /**
     * 选择配送方式
     */
    private void chooseDeliveryType(Context context) {
        // Mirror of chooseSelfType: highlights delivery and dims pickup, then sets isDelivery true
        // and canSelf false before redrawing the price.
        mDeliveryTypeLL.setBackgroundResource(R.drawable.ec_order_confirmation_bg_box_on_v2);
        mDeliveryType.setTextColor(getResources().getColor(R.color.white));
        mDeliveryTypeIv.setVisibility(GONE);
        mDeliveryTypeIvV2.setVisibility(VISIBLE);
        mSelfTypeLL.setBackgroundResource(R.drawable.ec_order_confirmation_bg_box_off_v2);
        mSelfType.setTextColor(getResources().getColor(R.color.colorAccent));
        mSelfTypeIv.setVisibility(VISIBLE);
        mSelfTypeIvV2.setVisibility(GONE);
        // 设置满额包邮功能
        if (mShopCartBean.isFreeShipping()) {
            mFeeWithSelfOrDeliveryText.setText(context.getString(R.string.delivery_free));
        } else if (mShopCartBean.isDeliverySub()) { // 判断是否有减免功能
            // mPriceSum is compared as a float, so it must already be computed by initView.
            if (Float.parseFloat("" + mPriceSum)
                    >= mShopCartBean.getSatisfiedValue()) {
                mFeeWithSelfOrDeliveryText.setText(context.getString(R.string.delivery_free));
            } else {
                if (Float.parseFloat("" + mShopCartBeanGroup.getShopCartBean().getDeliveryFee()) == 0) {
                    mFeeWithSelfOrDeliveryText.setText(context.getString(R.string.delivery_free));
                } else {
                    String deliveryPlusStr = PriceUtils.getPriceString2show(mShopCartBean.getDeliveryFee());
                    mFeeWithSelfOrDeliveryText.setText(
                            String.format(context.getString(R.string.delivery_plus), deliveryPlusStr));
                }
            }
        } else {
            // Without a subtraction rule, only a zero delivery fee shows the free-delivery text.
            if (Float.parseFloat("" + mShopCartBeanGroup.getShopCartBean().getDeliveryFee()) == 0) {
                mFeeWithSelfOrDeliveryText.setText(context.getString(R.string.delivery_free));
            } else {
                String deliveryPlusStr = PriceUtils.getPriceString2show(mShopCartBean.getDeliveryFee());
                mFeeWithSelfOrDeliveryText.setText(
                        String.format(context.getString(R.string.delivery_plus), deliveryPlusStr));
            }
        }
        mShopCartBeanGroup.setCanSelf(false);
        mShopCartBeanGroup.setIsDelivery(true);
        changeRealPaymentText(context);
    }

    /**
     * 选择none类型
     */
    private void chooseNoneType(Context context) {
        // Dims both boxes and redraws the price. It changes neither the group's flags nor the fee
        // text, so the user still has to pick a method.
        mDeliveryTypeLL.setBackgroundResource(R.drawable.ec_order_confirmation_bg_box_off_v2);
        mDeliveryType.setTextColor(getResources().getColor(R.color.colorAccent));
        mDeliveryTypeIv.setVisibility(VISIBLE);
        mDeliveryTypeIvV2.setVisibility(GONE);
        mSelfTypeLL.setBackgroundResource(R.drawable.ec_order_confirmation_bg_box_off_v2);
        mSelfType.setTextColor(getResources().getColor(R.color.colorAccent));
        mSelfTypeIv.setVisibility(VISIBLE);
        mSelfTypeIvV2.setVisibility(GONE);
        changeRealPaymentText(context);
    }


    /**
     * 设置订单项点击事件监听器
     */
    public void setListener(Listener listener) {
        // The listener receives only whole-item clicks, through onShopCartOrderClick.
        this.mListener = listener;
    }

    private void findView() {
        mMerchantIcon = findViewById(R.id.merchantIcon_iv_soi);
        mMerchantName = findViewById(R.id.merchantName_tv_soi);
        mPayDeliveryTagLl = findViewById(R.id.pay_delivery_Ll_soi);
        mPayDeliveryTag = findViewById(R.id.pay_delivery_tv_soi);
        mPayOnlineTag = findViewById(R.id.pay_online_tv_soi);
        // The product list gets a vertical layout manager here, once; its adapter is attached
        // later in initView.
        mProductListRv = findViewById(R.id.productList_rv_simple_order_item);
        HsaLinearLayoutManager productListLayoutManager = new HsaLinearLayoutManager(getContext());
        productListLayoutManager.setOrientation(VERTICAL);
        mProductListRv.setLayoutManager(productListLayoutManager);
        mDeliveryType = findViewById(R.id.deliveryType_tv_soi);
        mDeliveryTypeIv = findViewById(R.id.deliveryType_iv_soi);
        mDeliveryTypeIvV2 = findViewById(R.id.deliveryType_iv_soi_v2);
        mDeliveryTypeLL = findViewById(R.id.deliveryType_ll_soi);
        mSelfType = findViewById(R.id.selfType_tv_soi);
        mSelfTypeIv = findViewById(R.id.selfType_iv_soi);
        mSelfTypeIvV2 = findViewById(R.id.selfType_iv_soi_v2);
        mSelfTypeLL = findViewById(R.id.selfType_ll_soi);
        mMessageTv = findViewById(R.id.message_tv_soi);
        mFeeWithSelfOrDeliveryText = findViewById(R.id.feeWithSelfOrDelivery_tv_soi);
        mProductCountTv = findViewById(R.id.productCount_rv_soi);
        mOrderPriceSumTv = findViewById(R.id.orderPriceSum_rv_soi);
        mVouchersLayout = findViewById(R.id.vouchers_rl_soi);
        mVouchersText = findViewById(R.id.vouchers_soi);
    }

    /**
     * Opens a non-cancelable dialog to edit the merchant message. Confirm stores the text, while
     * cancel leaves mMessage untouched, so edits are discarded.
     */
    private void showMessageDialog(final Context context) {
        final View messageCv = View.inflate(context, R.layout.dialog_ec_message, null);
        SkinManager.getInstance().applySkin(messageCv);
        final TextView confirmTv = messageCv.findViewById(R.id.confirm_tv_message);
        final TextView cancelTv = messageCv.findViewById(R.id.cancel_tv_message);
        final EditText lMessageEt = messageCv.findViewById(R.id.edit_ed_message);
        lMessageEt.setHint(context.getString(R.string.please_enter_message_to_merchant));
        // A one-element array lets the anonymous watcher write the snapshot that afterTextChanged
        // restores.
        final String[] lMessageStr = new String[1];
        lMessageEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //在文本变化之前保存上一次的数据
                lMessageStr[0] = lMessageEt.getText().toString().trim();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //在最后一个监听器中判断是否有表情，并做处理。
                if (Helper_String.containsEmoji(lMessageEt.getText().toString().trim())) {
                    // Calling setText here runs the watcher again with the restored text.
                    lMessageEt.setText(lMessageStr[0]);
                    Toast.Short(getContext(), R.string.emoji_not_supported);
                }
            }
        });
        confirmTv.setTextColor(SkinManager.getInstance().getResourceManager().getColor("main_color"));
        final AlertDialog lDialog = new AlertDialog.Builder(context).create();
        lDialog.setView(messageCv);
        lDialog.setCancelable(false);
        lDialog.show();
        // The text is set after the watcher is installed, so the earlier message also passes the
        // emoji check. Before the first confirm it is null, which a TextView shows as empty.
        lMessageEt.setText(mMessage);
        confirmTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                // The untrimmed text is copied into mMessage, the summary view and the group, so
                // the group carries the message the host reads.
                mMessage = lMessageEt.getText() + "";
                mMessageTv.setText(mMessage);
                mShopCartBeanGroup.setMessage(mMessage);
                lDialog.dismiss();
                hideSoftInput(lMessageEt, context);
            }
        });
        cancelTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();

                lDialog.dismiss();
                // Both the SysRes call and hideSoftInput run, so the keyboard is asked to close
                // twice on cancel.
                SysRes.showSoftInputOrNot(lMessageEt, false);
                hideSoftInput(lMessageEt, context);
            }
        });
    }

    private void hideSoftInput(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown explicitly forced; the EditText's
        // window token identifies the window.
        imm.hideSoftInputFromWindow(editText.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * Implemented by the owner to react when the whole order item is tapped.
     */
    public interface Listener {
        /**
         * 点击订单项的回调
         *
         * @param shopCartBean ShopCartBean数据
         */
        void onShopCartOrderClick(ShopCartBean shopCartBean);

    }

    /**
     * initView assigns a ShopCartOrderConfirmationFragment.RealPayChangeListener to a field of
     * this type, so that listener must implement it.
     */
    public interface RealChangeCallBack {
        /**
         * isSelf is true for the pickup box and false for the delivery box; the group flags are
         * already updated when this is called.
         */
        void onRealChanged(final int position, final boolean isSelf);

        /**
         * voucherBean is the chosen voucher, or null when the picker reports the choice was
         * cleared.
         */
        void onChooseVouchers(final int position, final VoucherBean voucherBean);

    }
}
