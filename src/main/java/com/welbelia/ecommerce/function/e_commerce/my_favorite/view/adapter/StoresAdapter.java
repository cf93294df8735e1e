/*
 * Binds favorited stores into a load-more RecyclerView list using the goods row layout, with a
 * bucketed distance label where goods show a price. Each row reports taps and long presses to a
 * FavouriteListener with the bound StoresFavouriteBean. getDistance turns the raw distance into
 * that label.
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
import com.welbelia.ecommerce.function.e_commerce.my_favorite.model.bean.FavoriteItem;
import com.welbelia.ecommerce.function.e_commerce.my_favorite.model.bean.StoresFavouriteBean;
import com.welbelia.utils.helper.Helper_Date;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.github.zalbevik.recyclerviewutils.BaseLoadMoreRecyclerAdapter;

public class StoresAdapter extends BaseLoadMoreRecyclerAdapter<FavoriteItem, RecyclerView.ViewHolder> {
    private Context mContext;
    private FavouriteListener mFavouriteListener;

    public StoresAdapter(Context mContext, FavouriteListener mFavouriteListener) {
        this.mContext = mContext;
        this.mFavouriteListener = mFavouriteListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row inflates the same layout.
        return StoresHolder.newInstance(mContext, parent);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        StoresHolder holder = (StoresHolder) viewHolder;
        // The holder is kept out of the recycled pool, so each bound row keeps its own views.
        holder.setIsRecyclable(false);
        // Every item here must be a StoresFavouriteBean; a goods item throws ClassCastException.
        final StoresFavouriteBean lStoresFavouriteBean = (StoresFavouriteBean) getItem(i);
        // One placeholder drawable serves for loading, failure and an empty image URI.
        new ImageBuilder().setImageResOnLoading(R.drawable.ec_loading_bg_cn_1_1)
                .setImageResOnFail(R.drawable.ec_loading_bg_cn_1_1)
                .setImageResForEmptyUri(R.drawable.ec_loading_bg_cn_1_1).animate()
                .display(holder.mImageView, lStoresFavouriteBean.getStoreImage());
        holder.mTitle.setText(lStoresFavouriteBean.getStoreName());
        int storeDistance = lStoresFavouriteBean.getStoreDistance();
        String distance = getDistance(storeDistance);
        // mDescribe, which holds the price in the goods rows, carries the distance label here.
        holder.mDescribe.setText(distance);
        holder.mTime.setText(Helper_Date.Date_Transform_ToDateTime(lStoresFavouriteBean.getCurrentServerTime()));
        // The bean is captured as final, so both listeners report the store bound at this position
        // without looking it up again on click.
        holder.itemView.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mFavouriteListener.itemClick(lStoresFavouriteBean);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mFavouriteListener.longClick(lStoresFavouriteBean);
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
    }

    /**
     * Maps a distance into the smallest bucket above it, read as meters by the labels: 30 gives
     * "<50m", 50 gives "<100m", 150 gives "<200m" and 1000 gives "<2km". Anything from 2000 up
     * gives ">2km". A negative distance matches no branch and returns an empty label.
     */
    private String getDistance(int storeDistance) {
        String distance = "";
        if (storeDistance >= 0 && storeDistance < 50) {
            distance = "<50m";
        } else if (storeDistance >= 50 && storeDistance < 100) {
            distance = "<100m";
        } else if (storeDistance >= 100 && storeDistance < 200) {
            distance = "<200m";
        } else if (storeDistance >= 200 && storeDistance < 500) {
            distance = "<500m";
        } else if (storeDistance >= 500 && storeDistance < 1000) {
            distance = "<1km";
        } else if (storeDistance >= 1000 && storeDistance < 2000) {
            distance = "<2km";
        } else if (storeDistance >= 2000) {
            distance = ">2km";
        }
        return distance;
    }


    private static class StoresHolder extends RecyclerView.ViewHolder {
        private TextView mTime;
        private ImageView mImageView;
        private TextView mTitle;
        private TextView mDescribe;

        public StoresHolder(View itemView, Context context) {
            super(itemView);
            mTime = (TextView) itemView.findViewById(R.id.time_tv);
            mImageView = (ImageView) itemView.findViewById(R.id.pc_my_favourite_image);
            mTitle = (TextView) itemView.findViewById(R.id.pc_my_favourite_goods_title);
            mDescribe = (TextView) itemView.findViewById(R.id.pc_my_favourite_goods_describse);
        }

        public static StoresHolder newInstance(Context context, ViewGroup parent) {
            // Inflates item_ec_favourite_goods, the same row GoodsAdapter uses, with attachToRoot
            // false so RecyclerView attaches it.
            View view = LayoutInflater.from(context).inflate(R.layout.item_ec_favourite_goods, parent, false);
            return new StoresHolder(view, context);
        }
    }

    /**
     * itemClick arrives through the debounced click listener and longClick on each long press,
     * both with the bound store.
     */
    public interface FavouriteListener {
        void itemClick(StoresFavouriteBean pStoresFavouriteBean);

        void longClick(StoresFavouriteBean pStoresFavouriteBean);
    }
}
