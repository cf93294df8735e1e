/*
 * Binds favorited goods into a load-more RecyclerView list, showing the image, the name, a
 * two-decimal price behind the app's price unit, and a formatted server time. Each row reports
 * taps and long presses to a Listener with the bound GoodsFavouriteBean. Holders and their layout
 * are created through GoodsHolder.newInstance.
 */
package com.welbelia.ecommerce.function.e_commerce.my_favorite.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.my_favorite.model.bean.FavoriteItem;
import com.welbelia.ecommerce.function.e_commerce.my_favorite.model.bean.GoodsFavouriteBean;
import com.welbelia.utils.helper.Helper_Date;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.github.zalbevik.recyclerviewutils.BaseLoadMoreRecyclerAdapter;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class GoodsAdapter extends BaseLoadMoreRecyclerAdapter<FavoriteItem, RecyclerView.ViewHolder> {

    private Context mContext;
    private Listener mListener;

    public GoodsAdapter(Context mContext, Listener listener) {
        this.mContext = mContext;
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same goods layout.
        return GoodsHolder.newInstance(mContext, parent);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        GoodsHolder holder = (GoodsHolder) viewHolder;
        FavoriteItem lFavouriteBean = getItem(i);
        // The holder is kept out of the recycled pool, so each bound row keeps its own views.
        holder.setIsRecyclable(false);
        // Every item in this adapter must be a GoodsFavouriteBean; any other FavoriteItem throws
        // ClassCastException here.
        final GoodsFavouriteBean lFavouriteBean1 = (GoodsFavouriteBean) lFavouriteBean;
        // The same placeholder drawable is shown while loading, on failure and for an empty image
        // URI.
        new ImageBuilder().setImageResOnLoading(R.drawable.ec_loading_bg_cn_1_1)
                .setImageResOnFail(R.drawable.ec_loading_bg_cn_1_1)
                .setImageResForEmptyUri(R.drawable.ec_loading_bg_cn_1_1).animate()
                .display(holder.mImageView, lFavouriteBean1.getGoodsImage());
        holder.mTitle.setText(lFavouriteBean1.getGoodsName());
        BigDecimal goodsPriceBigDecimal = lFavouriteBean1.getGoodsPrice();
        // Always shows two decimals, so 12.5 shows as 12.50 and 3 as 3.00. The price unit is then
        // prefixed with no space. A null price makes DecimalFormat.format throw
        // IllegalArgumentException.
        String goodsPriceStr = new DecimalFormat("0.00").format(goodsPriceBigDecimal);
        String priceUnitPositive = ECommerce.getInstance().getPriceUnitPositive();
        String goods_price = priceUnitPositive + goodsPriceStr;
        holder.mDescribe.setText(goods_price);
        holder.mTime.setText(Helper_Date.Date_Transform_ToDateTime(lFavouriteBean1.getCurrentServerTime()));
        // The bean is captured as final, so both listeners report the item bound at this position
        // without looking it up again on click.
        holder.itemView.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mListener.itemClick(lFavouriteBean1);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mListener.longClick(lFavouriteBean1);
                // Returning true consumes the long press, so a normal click does not run after it.
                return true;
            }
        });
    }

    private static class GoodsHolder extends RecyclerView.ViewHolder {

        private TextView mDescribe;
        private ImageView mImageView;
        private TextView mTitle;
        private TextView mTime;

        public GoodsHolder(View itemView, Context context) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.pc_my_favourite_image);
            mTitle = (TextView) itemView.findViewById(R.id.pc_my_favourite_goods_title);
            mDescribe = (TextView) itemView.findViewById(R.id.pc_my_favourite_goods_describse);
            mTime = (TextView) itemView.findViewById(R.id.time_tv);
        }

        public static GoodsHolder newInstance(Context context, ViewGroup parent) {
            // attachToRoot is false, so the parent's layout params apply while RecyclerView
            // attaches the view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_ec_favourite_goods, parent, false);
            return new GoodsHolder(view, context);
        }
    }

    /**
     * Receives the bound GoodsFavouriteBean: itemClick comes through the debounced click listener,
     * and longClick on each long press.
     */
    public interface Listener {
        void itemClick(GoodsFavouriteBean pGoodsFavouriteBean);

        void longClick(GoodsFavouriteBean pGoodsFavouriteBean);
    }


}
