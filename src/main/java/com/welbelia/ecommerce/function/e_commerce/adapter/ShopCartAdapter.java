/*
 * Backs an expandable shopping-cart list in which each group row is a shop and each child row is
 * one product, with quantity buttons, spec text and a check box. Row content such as names,
 * prices, quantities and inventory comes from mShopCartBeans, while check state comes from
 * merchantGroups, looked up by the same group and child indices, so the two lists must stay
 * parallel. Check-box and quantity clicks change that state and then call setTotalAndSettlement.
 * It recounts the checked products, sums price times quantity, writes the results into the
 * external views and enables or disables the settlement and toolbar delete buttons. The context
 * must be an ECommerceActivity, because setDeleteAndSettlement casts it to one.
 */
package com.welbelia.ecommerce.function.e_commerce.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ECommerceActivity;
import com.welbelia.ecommerce.function.e_commerce.ECommerceConfigUtils;
import com.welbelia.ecommerce.function.e_commerce.bean.MerchantGroup;
import com.welbelia.ecommerce.function.e_commerce.bean.ProductGroup;
import com.welbelia.ecommerce.function.e_commerce.bean.ShopCartBean;
import com.welbelia.ecommerce.function.e_commerce.bean.ShopCartProductBean;
import com.welbelia.ecommerce.function.e_commerce.product_detail.EcProductDetailFragment;
import com.welbelia.ecommerce.function.e_commerce.util.ToastUtil;
import com.welbelia.utils.helper.PriceUtils;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.Toast;
import com.zhy.changeskin.SkinManager;

import java.util.ArrayList;

public class ShopCartAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * The total-price label, settlement button and select-all box belong to the hosting screen;
     * the adapter only writes their text, checked state and enabled state.
     */
    private TextView mTotal;
    private CheckBox selectAll;
    private Button mSettlement;
    private ArrayList<ShopCartBean> mShopCartBeans;
    /**
     * Reassigned on every getChildView call to that row's quantity field, and the increase and
     * reduce listeners write the new number through this field rather than through their own row's
     * holder.
     */
    private EditText mGoodsNum;
    /**
     * Check state per shop and per product, indexed like mShopCartBeans; getChildView also copies
     * each product's inventory into it as rows are drawn.
     */
    private ArrayList<MerchantGroup> merchantGroups;

    public ShopCartAdapter(Context context, ArrayList<MerchantGroup> merchantGroups, ArrayList<ShopCartBean> shopCartBeans, CheckBox
            checkBox, TextView mTotal, Button mSettlement) {
        // Only references are stored, so later edits to either list show up on the next refresh.
        mContext = context;
        this.selectAll = checkBox;
        this.mTotal = mTotal;
        this.mSettlement = mSettlement;
        mShopCartBeans = shopCartBeans;
        this.merchantGroups = merchantGroups;

    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * 获取分组的个数
     *
     * @return 返回商家个数
     */
    @Override
    public int getGroupCount() {
        return mShopCartBeans.size();
    }

    /**
     * 获取指定分组中的子选项的个数
     *
     * @param groupPosition 各个商家的位置
     * @return 该商家的商品个数
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Child counts come from the bean list; merchantGroups must hold the same number of
        // products per shop, or the check-state lookups by childPosition fail.
        return mShopCartBeans.get(groupPosition).getShopCartProduct().size();
    }

    /**
     * 获取指定的该组数据
     *
     * @param groupPosition 返回各个商家分组
     */
    @Override
    public Object getGroup(int groupPosition) {
        return mShopCartBeans.get(groupPosition);
    }

    /**
     * 获取指定分组中的指定子选项数据
     *
     * @param groupPosition 返回各个商家分组
     * @param childPosition 返回各个商家分组下的商品
     * @return 商品
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mShopCartBeans.get(groupPosition).getShopCartProduct().get(childPosition);
    }

    /**
     * 获取指定分组的ID，这个ID必须是唯一的
     *
     * @param groupPosition 返回商家分组位置
     */
    @Override
    public long getGroupId(int groupPosition) {
        // A group's id is its position in mShopCartBeans.
        return groupPosition;
    }


    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * 商家标签UI的绘制
     *
     * @param groupPosition 商家各种的位置
     * @param isExpanded    是否展开
     * @param contentView        ListView控件自带的适配器所需
     * @param parent        ListView控件
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View contentView, ViewGroup parent) {

        ViewHolder viewHolder = ViewHolder.get(mContext, LayoutInflater.from(mContext), contentView, parent, R.layout.item_ec_shoppingcar_merchantname, groupPosition);
        RelativeLayout
                merchantlayout = (RelativeLayout) viewHolder.getConvertView().findViewById(R.id.merchant_cart_ll);
        TextView
                merchanName = (TextView) viewHolder.getConvertView().findViewById(R.id.shoppingcar_merchantname);

        String shopName = mShopCartBeans.get(groupPosition).getShopName();

        viewHolder.setText(R.id.shoppingcar_merchantname, shopName);
        //判断商户是否支持线上付款
        int visibility = mShopCartBeans.get(groupPosition).isCanOnlinePay() ? View.VISIBLE : View.GONE;
        viewHolder.setVisibility(R.id.pay_online, visibility);
        //判断商户是够支持线下付款
        boolean canCod = mShopCartBeans.get(groupPosition).isCanCOD() && ECommerce.getConfiguration().getCodChequeConfig().mIsEnable;
        visibility = canCod ? View.VISIBLE : View.GONE;
        viewHolder.setVisibility(R.id.pay_delivery_ll_item_ec_shoppingcar_merchantname, visibility);
        viewHolder.setText(R.id.pay_delivery, ECommerceConfigUtils.getPaymentCodText());

        //第一个商家不添加灰色间隔条

        if (groupPosition == 0) {
            viewHolder.setVisibility(R.id.space_strip, View.GONE);
        } else {
            viewHolder.setVisibility(R.id.space_strip, View.VISIBLE);
        }

        CheckBox groupCb = (CheckBox) viewHolder.getConvertView().findViewById(R.id.merchant_cb);

        // Set from merchantGroups on every bind, so a recycled row view shows this shop's stored
        // state and not the state it last showed.
        groupCb.setChecked(merchantGroups.get(groupPosition).isChecked());
        groupCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //改变被点击的商户所有商品的状态
                merchantGroups.get(groupPosition).toggle();
                //获取指定下商品的数量
                int lProductSized = merchantGroups.get(groupPosition).getProductGroupList().size();
                // After toggle(), the shop's resulting checked value is copied to every product of
                // that shop, so checking a shop with one checked and one unchecked product leaves
                // both checked.
                boolean isChecked = merchantGroups.get(groupPosition).isChecked();
                for (int i = 0; i < lProductSized; i++) {
                    merchantGroups.get(groupPosition).getProductGroupList().get(i).setIsChecked(isChecked);
                }
                //  判断是否全选
                boolean lCbFlag = true;
                // Select-all ends up checked only if every shop is checked; a single unchecked
                // shop clears it.
                for (int i = 0; i < merchantGroups.size(); i++) {
                    if (!merchantGroups.get(i).isChecked()) {
                        lCbFlag = false;
                    }
                }
                selectAll.setChecked(lCbFlag);
                //每次改变商品状态之后都是重新计算价格和合计
                setTotalAndSettlement();
            }
        });


        merchantlayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the shop's detail page by shop id; mContext is cast to Activity
                        // here, so a non-Activity context fails only when this row is clicked.
                        long shopId = mShopCartBeans.get(groupPosition).getShopId();
                        // 详情页跳转
                        ECommerce.getInstance().displayMerchantDetailInActivity((Activity) mContext, shopId, 9, "Cart");
                    }
                }
        );
        SkinManager.getInstance().applySkin(viewHolder.getConvertView());
        return viewHolder.getConvertView();
    }

    /**
     * 商品UI的绘制
     *
     * @param groupPosition 返回商家
     * @param childPosition 返回选中商家中的商品
     * @param contentView        ListView控件自带的适配器所需
     * @param parent        ListView控件
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View contentView, ViewGroup parent) {

        final ViewHolder lViewHolder = ViewHolder.get(mContext, LayoutInflater.from(mContext), contentView, parent, R.layout.item_ec_shoppingcar_merchantgoods, childPosition);


        final ShopCartProductBean lShopCartProductBean = mShopCartBeans.get(groupPosition).getShopCartProduct().get(childPosition);
        final long lNumBer = lShopCartProductBean.getQuantity();

        ImageView mCartImg = (ImageView) lViewHolder.getConvertView().findViewById(R.id.cart_goods_img);
        mGoodsNum = (EditText) lViewHolder.getConvertView().findViewById(R.id.goods_nums);
        Button increase = (Button) lViewHolder.getConvertView().findViewById(R.id.increase);
        Button reduce = (Button) lViewHolder.getConvertView().findViewById(R.id.reduce);

        // The loading, failure and empty-URI placeholders all use the same drawable.
        new ImageBuilder().setImageResOnLoading(R.drawable.ec_loading_bg_cn_1_1).setImageResOnFail(R.drawable.ec_loading_bg_cn_1_1).setImageResForEmptyUri(R.drawable.ec_loading_bg_cn_1_1).animate().display(mCartImg, lShopCartProductBean.getProductLogo());

        lViewHolder.setOnClickListener(R.id.increase, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the stored quantity already equals inventory, increasing only shows
                        // the out-of-stock toast and changes nothing.
                        if (lShopCartProductBean.getQuantity() == lShopCartProductBean.getInventory()) {
                            ToastUtil.showToast(mContext, mContext.getString(R.string.insufficient_stock));
                            return;
                        } else {
                            //从输入框里取出当前数量并加一
                            long lNumberNow = Long.parseLong(((TextView) lViewHolder.getView(R.id.goods_nums)).getText() + "") + 1;
                            //商品库存
                            long inventory = lShopCartProductBean.getInventory();
                            // The new value is the row's text field plus one, not the bean's
                            // quantity, so the field must parse as a long. For example, field 3
                            // with inventory 5 gives 4, which is stored, shown, and the totals are
                            // recomputed. If the result passes inventory, the quantity is clamped
                            // to inventory with a toast, and totals are not recomputed.
                            if (lNumberNow <= inventory) {
                                long number = lNumberNow;
                                lShopCartProductBean.setQuantity((int) number);
                                mGoodsNum.setText(number + "");
                                setTotalAndSettlement();
                            } else {
                                lShopCartProductBean.setQuantity(lShopCartProductBean.getInventory());
                                mGoodsNum.setText(lShopCartProductBean.getInventory() + "");
                                Toast.Short(mContext, mContext.getString(R.string.insufficient_stock));
                            }
                        }
                    }
                }
        );

        lViewHolder.setOnClickListener(R.id.reduce, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //从EditText里面获取值
                long lReduceNumber = Long.parseLong(((TextView) lViewHolder.getView(R.id.goods_nums)).getText() + "");
                // Quantity 1 is the floor: it stays 1 and the list is refreshed without
                // recomputing totals. A value of 0 stays 0 with no refresh. Any larger value drops
                // by one and the totals are recomputed, for example 4 becomes 3.
                if (lReduceNumber == 1) {
                    lShopCartProductBean.setQuantity(1);
                    mGoodsNum.setText(lReduceNumber + "");
                    notifyDataSetChanged();
                } else if (lReduceNumber == 0) {
                    lShopCartProductBean.setQuantity(0);
                    mGoodsNum.setText(lReduceNumber + "");
                } else {
                    //往集合里面放值
                    long number = lReduceNumber - 1;
                    lShopCartProductBean.setQuantity((int) number);
                    mGoodsNum.setText(number + "");
                    setTotalAndSettlement();
                }
            }
        });


        // Out-of-stock rows get a tinted overlay and the understock label, and their quantity
        // buttons stop taking clicks and show disabled backgrounds. In-stock rows undo all of
        // this, which a recycled row view needs. Both branches copy the stock into merchantGroups.
        if (lShopCartProductBean.getInventory() == 0) {
            lViewHolder.getConvertView().findViewById(R.id.understock_fl).setBackgroundDrawable(new ColorDrawable(0x55000000));
            lViewHolder.getConvertView().findViewById(R.id.understock).setVisibility(View.VISIBLE);

            increase.setClickable(false);
            reduce.setClickable(false);

            // The quantity field is unfocusable in both branches, so its number changes only
            // through the buttons.
            mGoodsNum.setFocusable(false);

            increase.setBackgroundResource(R.drawable.ec_shopping_cart_bg_number_3_no);
            reduce.setBackgroundResource(R.drawable.ec_shopping_cart_bg_number_1_no);


            //记录库存为零
            merchantGroups.get(groupPosition).getProductGroupList().get(childPosition).setInventory(0);
        } else {

            lViewHolder.getConvertView().findViewById(R.id.understock_fl).setBackgroundDrawable(new ColorDrawable(0x00000000));
            lViewHolder.getConvertView().findViewById(R.id.understock).setVisibility(View.GONE);

            increase.setClickable(true);
            reduce.setClickable(true);

            mGoodsNum.setFocusable(false);

            increase.setBackgroundResource(R.drawable.ec_shopping_cart_bg_number_3);
            reduce.setBackgroundResource(R.drawable.ec_shopping_cart_bg_number_1);

            //记录当前库存
            merchantGroups.get(groupPosition).getProductGroupList().get(childPosition).setInventory(lShopCartProductBean.getInventory());
        }

        // Clamps quantity to stock. Quantity 7 with inventory 5 shows and stores 5 and grays the
        // increase button. With inventory 0, the quantity is left as it is and both buttons are
        // grayed. Otherwise the stored quantity is shown and increase looks active.
        if (lShopCartProductBean.getQuantity() >= lShopCartProductBean.getInventory() && lShopCartProductBean.getInventory() != 0) {

            mGoodsNum.setText(lShopCartProductBean.getInventory() + "");
            lShopCartProductBean.setQuantity(lShopCartProductBean.getInventory());

            increase.setBackgroundResource(R.drawable.ec_shopping_cart_bg_number_3_no);

        } else if ((lShopCartProductBean.getQuantity() >= lShopCartProductBean.getInventory() && lShopCartProductBean.getInventory() == 0)) {

            mGoodsNum.setText(lShopCartProductBean.getQuantity() + "");
            lShopCartProductBean.setQuantity(lShopCartProductBean.getQuantity());

            increase.setBackgroundResource(R.drawable.ec_shopping_cart_bg_number_3_no);
            reduce.setBackgroundResource(R.drawable.ec_shopping_cart_bg_number_1_no);

        } else {

            increase.setBackgroundResource(R.drawable.ec_shopping_cart_bg_number_3);
            mGoodsNum.setText(lShopCartProductBean.getQuantity() + "");
            lShopCartProductBean.setQuantity(lShopCartProductBean.getQuantity());

        }


        //判断当为一借减少按钮不可点击（灰色显示）
        if (lShopCartProductBean.getQuantity() == 1 || lShopCartProductBean.getInventory() == 0) {
            // Reduce looks disabled at quantity 1 or zero stock; this runs after the clamp above,
            // so it sees the clamped quantity.
            reduce.setBackgroundResource(R.drawable.ec_shopping_cart_bg_number_1_no);
        } else {
            reduce.setBackgroundResource(R.drawable.ec_shopping_cart_bg_number_1);
        }

        lViewHolder.setText(R.id.goods_name, lShopCartProductBean.getProductName());
        //商品原价
        PriceUtils.setmPriceUnit(mContext.getResources().getString(R.string.price_unit_positive));
        // The unit is set on PriceUtils just before formatting, so the price string carries the
        // positive price unit.
        lViewHolder.setText(R.id.goods_price, PriceUtils.getPriceString2showCN(lShopCartProductBean.getPrice()));
        //商品规格
        if (TextUtils.isEmpty(lShopCartProductBean.getTwoSpecName())) {
            // Shows only the first spec name when the second is empty, otherwise both joined as
            // "first/second".
            lViewHolder.setText(R.id.goods_standard, lShopCartProductBean.getOneSpecName());
        } else {
            lViewHolder.setText(R.id.goods_standard, lShopCartProductBean.getOneSpecName() + "/" + lShopCartProductBean.getTwoSpecName());
        }

        //最后一个商品不显示底部空白
        if (isLastChild) {
            lViewHolder.setVisibility(R.id.blank_tv, View.GONE);
        } else {
            lViewHolder.setVisibility(R.id.blank_tv, View.VISIBLE);
        }
        //购物车的子item 点击事件 （结算按钮状态改变）
        CheckBox lGoodsChechBox = (CheckBox) lViewHolder.getConvertView().findViewById(R.id.goods_cb);

        // Product check state is read from merchantGroups, not from the bean.
        lGoodsChechBox.setChecked(merchantGroups.get(groupPosition).getProductGroupList().get(childPosition).isChecked());
        lGoodsChechBox.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //改变商品状态
                        merchantGroups.get(groupPosition).getProductGroupList().get(childPosition).toggle();
                        //获取指定商户里面得商品长度
                        int productsize = merchantGroups.get(groupPosition).getProductGroupList().size();
                        //获取商品数据集合大小
                        int sized = merchantGroups.size();
                        //判断商户的多选按钮
                        boolean checkedResult = true;
                        // The shop becomes checked only if every product in it is checked, and
                        // then select-all is checked only if every shop is; unchecking one product
                        // therefore unchecks both its shop and select-all.
                        for (int i = 0; i < productsize; i++) {
                            if (!merchantGroups.get(groupPosition).getProductGroupList().get(i).isChecked()) {
                                checkedResult = false;
                            }
                        }

                        merchantGroups.get(groupPosition).setIsChecked(checkedResult);
                        //判断全选按钮
                        boolean lCheckBox = true;
                        for (int i = 0; i < sized; i++) {

                            if (!merchantGroups.get(i).isChecked()) {
                                lCheckBox = false;
                            }
                        }
                        selectAll.setChecked(lCheckBox);
                        //每次改变商品状态的时候都要设置结算（包括没有选中状态的处理）
                        setTotalAndSettlement();
                    }
                });


        //购物车ItemImg的点击事件
        mCartImg.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Opens the product detail page for this row's product id.
                        new EcProductDetailFragment.
                                Builder(mContext,
                                lShopCartProductBean.getProductId(),
                                0,
                                "CartProduct").display();
                    }
                }
        );
        SkinManager.getInstance().applySkin(lViewHolder.getConvertView());
        return lViewHolder.getConvertView();
    }


    /**
     * 总计以及去结算的设置
     */
    public void setTotalAndSettlement() {

        //总个数
        int totalNum = 0;
        //总计
        double totalMoney = 0.00;

        // An empty cart shows a zero count and amount and disables both buttons. Otherwise every
        // product in merchantGroups is visited, counting the checked ones and adding price times
        // quantity taken from the same indices in mShopCartBeans.
        if (mShopCartBeans.size() == 0) {
            mSettlement.setText(String.format(mContext.getString(R.string.shoping_cart_settlement), 0));
            mTotal.setText(String.format(mContext.getString(R.string.shoping_cart_total), 0.00));
            setDeleteAndSettlement(false);
        } else {
            // Worked example: checked products at 2.50 x 2 and 1.00 x 3, plus one unchecked
            // product, give a count of 2 and a total of 8.00. The labels are rewritten after each
            // product, so the last write holds the final figures; with shops but no products, the
            // labels keep their previous text.
            for (int i = 0; i < merchantGroups.size(); i++) {
                for (int j = 0; j < merchantGroups.get(i).getProductGroupList().size(); j++) {
                    if (merchantGroups.get(i).getProductGroupList().get(j).isChecked()) {
                        totalNum++;
                    }
                    mSettlement.setText(String.format(mContext.getString(R.string.shoping_cart_settlement), totalNum));
                    if (merchantGroups.get(i).getProductGroupList().get(j).isChecked()) {
                        totalMoney += mShopCartBeans.get(i).getShopCartProduct().get(j).getPrice().doubleValue() * mShopCartBeans.get(i).getShopCartProduct().get(j).getQuantity();
                    }
                    mTotal.setText(String.format(mContext.getString(R.string.shoping_cart_total), totalMoney));
                }
            }
            setDeleteAndSettlement(checked());
            // Redraws every row so check boxes and quantities match the new state.
            notifyDataSetChanged();
        }
    }

    /**
     * 总计以及去结算的设置（不刷新列表）
     */
    public void setTotalAndSettlement1() {
        // Same counting and summing as setTotalAndSettlement, but it never calls
        // notifyDataSetChanged, so rows are not redrawn.
        int totalNum = 0;
        double totalMoney = 0.00;

        if (mShopCartBeans.size() == 0) {
            mSettlement.setText(String.format(mContext.getString(R.string.shoping_cart_settlement), 0));
            mTotal.setText(String.format(mContext.getString(R.string.shoping_cart_total), 0.00));
            setDeleteAndSettlement(false);
        } else {
            for (int i = 0; i < merchantGroups.size(); i++) {
                for (int j = 0; j < merchantGroups.get(i).getProductGroupList().size(); j++) {
                    if (merchantGroups.get(i).getProductGroupList().get(j).isChecked()) {
                        totalNum++;
                    }
                    mSettlement.setText(String.format(mContext.getString(R.string.shoping_cart_settlement), totalNum));
                    if (merchantGroups.get(i).getProductGroupList().get(j).isChecked()) {
                        totalMoney += mShopCartBeans.get(i).getShopCartProduct().get(j).getPrice().doubleValue() * mShopCartBeans.get(i).getShopCartProduct().get(j).getQuantity();
                    }
                    mTotal.setText(String.format(mContext.getString(R.string.shoping_cart_total), totalMoney));
                }
            }
            setDeleteAndSettlement(checked());
        }
    }


    public boolean checked() {
        // Returns true as soon as any product in merchantGroups is checked, and false when none
        // are or there are no shops.
        for (int i = 0; i < merchantGroups.size(); i++) {
            for (int j = 0; j < merchantGroups.get(i).getProductGroupList().size(); j++) {
                if (merchantGroups.get(i).getProductGroupList().get(j).isChecked()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 设置删除和去结算按钮是否可用
     *
     * @param enable 是否可用
     */
    public void setDeleteAndSettlement(boolean enable) {
        // mContext is cast to ECommerceActivity to reach the toolbar's delete icon, so any other
        // context throws ClassCastException here. The enable flag switches the settlement button
        // and the icon's background and clickability together.
        ImageView
                cartDeleteView = ((ECommerceActivity) mContext).getToolBarManager().getCartDeleteView();

        if (enable) {
            mSettlement.setEnabled(true);
            cartDeleteView.setBackgroundResource(R.drawable.ec_shopping_cart_ic_delete);
            cartDeleteView.setClickable(true);

        } else {
            cartDeleteView.setBackgroundResource(R.drawable.ec_shopping_cart_ic_delete_off);
            cartDeleteView.setClickable(false);
            mSettlement.setEnabled(false);
        }

    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
