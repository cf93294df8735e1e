/*
 * Shows shopping-cart products in a RecyclerView, one SimpleProductItemCcv per row.
 * onCreateViewHolder inflates the row layout, whose root must be that custom view.
 * onBindViewHolder fills the row from the bean at the same index and marks its stock status from
 * the inventory value. It then re-applies the current skin to the row.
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

public class SimpleProductAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private ArrayList<ShopCartProductBean> mProductDatas;

    private boolean IsOutOfStock;

    private boolean IsOffTheShelf;



    //构造
    public SimpleProductAdapter(Context context,
                                ArrayList<ShopCartProductBean> datas,
                                boolean isOutOfStock,
                                boolean isOffTheShelf) {

        mContext = context;

        mProductDatas = datas;

        IsOutOfStock = isOutOfStock;

        IsOffTheShelf = isOffTheShelf;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View item = LayoutInflater.from(mContext).inflate(R.layout.item_ec_simple_good, null);

        // The holder casts the inflated root itself, so item_ec_simple_good must have
        // SimpleProductItemCcv as its root view or this throws ClassCastException.
        return new ChildViewHold(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindHolder((ChildViewHold) holder, position);

        // Runs after bindHolder so the current skin is applied to the row as it was just filled.
        SkinManager.getInstance().applySkin(holder.itemView);
    }

    private void bindHolder(ChildViewHold holder, int position) {

        ShopCartProductBean bean=mProductDatas.get(position);

        holder.mSimpleProductItemCcv.initView(bean);

        // An inventory of -1 passes true and 0 passes false to setProductStatus. Any other value
        // makes no call, so the row keeps whatever initView(bean) left.
        if(bean.getInventory()==-1){
            holder.mSimpleProductItemCcv.setProductStatus(true);
        }else if(bean.getInventory()==0){
            holder.mSimpleProductItemCcv.setProductStatus(false);
        }
    }

    @Override
    public int getItemCount() {

        return mProductDatas.size();
    }

    class ChildViewHold extends RecyclerView.ViewHolder {

        SimpleProductItemCcv mSimpleProductItemCcv;

        public ChildViewHold(View itemView) {

            super(itemView);

            mSimpleProductItemCcv = (SimpleProductItemCcv) itemView;
        }
    }


}
