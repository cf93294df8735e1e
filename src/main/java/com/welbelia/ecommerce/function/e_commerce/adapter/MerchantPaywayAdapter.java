/*
 * Lists cart products in a RecyclerView, one row per ShopCartProductBean. Each row is a
 * SimpleProductItemCcv, which is the inflated layout root itself. Binding gives the bean to
 * initView. An inventory of -1 then calls setProductStatus(true), an inventory of 0 calls
 * setProductStatus(false), and any other inventory leaves the status call out. Every row is
 * skinned after binding.
 */
package com.welbelia.ecommerce.function.e_commerce.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.bean.ShopCartProductBean;
import com.welbelia.ecommerce.function.e_commerce.util.SimpleProductItemCcv;
import com.zhy.changeskin.SkinManager;

import java.util.ArrayList;


public class MerchantPaywayAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private ArrayList<ShopCartProductBean> mProductDatas;
    private boolean IsOutOfStock = false;
    private boolean IsOffTheShelf = false;

    public MerchantPaywayAdapter(Context context, ArrayList<ShopCartProductBean> productDatas, boolean isOutOfStock, boolean isOffTheShelf) {
        mContext = context;
        mProductDatas = productDatas;
        IsOutOfStock = isOutOfStock;
        IsOffTheShelf = isOffTheShelf;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The layout is inflated with no parent, and its root is used directly as the holder's
        // item view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ec_simple_good, null);

        return new ChildViewHold(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder is the only place that creates ChildViewHold
        // holders.
        bindHolder((ChildViewHold) holder, position);

        SkinManager.getInstance().applySkin(holder.itemView);
    }


    private void bindHolder(ChildViewHold holder, int position) {

        ShopCartProductBean shopCartProductBean = mProductDatas.get(position);

        holder.mSimpleProductItemCcv.initView(shopCartProductBean);
        // Only the values -1 and 0 call setProductStatus; for any other inventory the row keeps
        // whatever status it had.
        if(shopCartProductBean.getInventory() == -1){
            holder.mSimpleProductItemCcv.setProductStatus(true);

        }else if(shopCartProductBean.getInventory() == 0){
            holder.mSimpleProductItemCcv.setProductStatus(false);
        }
    }

    @Override
    public int getItemCount() {
        return mProductDatas.size();
    }


    class ChildViewHold extends RecyclerView.ViewHolder {

        SimpleProductItemCcv mSimpleProductItemCcv;

        public ChildViewHold(View view) {
            super(view);
            // The root of item_ec_simple_good must be a SimpleProductItemCcv, or this cast throws
            // a ClassCastException.
            mSimpleProductItemCcv = (SimpleProductItemCcv) view;
        }

    }

}
