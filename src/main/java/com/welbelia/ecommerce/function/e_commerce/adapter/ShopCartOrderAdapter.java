/*
 * Feeds a RecyclerView with one row per ShopCartBeanGroup, and each row view is a
 * ShopCartOrderItemCcv that fills itself through initView. Every row receives its position, its
 * group, the shared real-price TextView and the RealPayChangeListener. When voucher data is
 * present, each row also gets the VoucherUseCount at its own position.
 */
package com.welbelia.ecommerce.function.e_commerce.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.Cart.ShopCartOrderConfirmationFragment;
import com.welbelia.ecommerce.function.e_commerce.Cart.ShopCartOrderItemCcv;
import com.welbelia.ecommerce.function.e_commerce.bean.ShopCartBeanGroup;
import com.welbelia.ecommerce.function.e_commerce.bean.VoucherUseCount;
import com.zhy.changeskin.SkinManager;

import java.util.ArrayList;

public class ShopCartOrderAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private ArrayList<ShopCartBeanGroup> mShopCartBeansGroup;
    private TextView mRealPriceTv;
    /**
     * Either empty, meaning no voucher data, or indexed by the same positions as
     * mShopCartBeansGroup.
     */
    private ArrayList<VoucherUseCount> mVoucherCountsList;
    private ShopCartOrderConfirmationFragment.RealPayChangeListener mRealChangeCallBack;

    public ShopCartOrderAdapter(Context context, ArrayList<ShopCartBeanGroup> shopCartBeansGroup, TextView realPriceTv, ShopCartOrderConfirmationFragment.RealPayChangeListener realChangeCallBack, ArrayList<VoucherUseCount>
            voucherCountsList) {
        mContext = context;
        this.mShopCartBeansGroup = shopCartBeansGroup;
        mRealPriceTv = realPriceTv;
        mRealChangeCallBack = realChangeCallBack;
        mVoucherCountsList = voucherCountsList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent; the layout's root must be a ShopCartOrderItemCcv, because
        // GroupViewHolder casts the view to that type.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ec_shopcart_order, null);
        return new GroupViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder(((GroupViewHolder) holder), position);
        SkinManager.getInstance().applySkin(holder.itemView);
    }

    private void bindHolder(GroupViewHolder holder, final int position) {

        // An empty voucher list gives every row null; otherwise the list needs an entry for each
        // position, or get throws IndexOutOfBoundsException.
        if (mVoucherCountsList.size() == 0) {

            holder.mShopCartOrderItemCcv.initView(position, mShopCartBeansGroup.get(position), mContext, mRealPriceTv, mRealChangeCallBack, null);

        } else {
            holder.mShopCartOrderItemCcv.initView(position, mShopCartBeansGroup.get(position), mContext, mRealPriceTv, mRealChangeCallBack, mVoucherCountsList.get(position));
        }

        SkinManager.getInstance().applySkin(holder.itemView);
    }

    @Override
    public int getItemCount() {
        return mShopCartBeansGroup.size();
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {

        public ShopCartOrderItemCcv mShopCartOrderItemCcv;

        public GroupViewHolder(View view) {
            super(view);

            mShopCartOrderItemCcv=(ShopCartOrderItemCcv)view;
        }
    }

    /**
     * Only swaps the reference; rows already bound keep their old voucher data until they are
     * bound again.
     */
    public void setVoucherCountsList(ArrayList<VoucherUseCount> voucherCountsList) {
        mVoucherCountsList = voucherCountsList;
    }
}
