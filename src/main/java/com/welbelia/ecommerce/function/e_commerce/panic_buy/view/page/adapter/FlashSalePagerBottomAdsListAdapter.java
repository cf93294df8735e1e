/*
 * Binds a list of advertisements to RecyclerView rows, each showing one image whose height is a
 * quarter of the screen width. Two kinds of event go to the single OnClickCallBack the host sets.
 * A tap calls onAdsItemClick. Every time a row attaches to the window, insertVisitRecord is called
 * with the visit type "6". Both are skipped when no callback is set.
 */
package com.welbelia.ecommerce.function.e_commerce.panic_buy.view.page.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.bean.AdvertisementListBean;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

public class FlashSalePagerBottomAdsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read directly by getItemCount and onBindViewHolder, so a change to this list needs a notify
     * call before the RecyclerView shows it.
     */
    ArrayList<AdvertisementListBean> mAdvertisementListBeen;
    OnClickCallBack mOnClickCallBack;
    private Context mContext;

    public FlashSalePagerBottomAdsListAdapter(
            Context context, ArrayList<AdvertisementListBean> advertisementListBeen) {
        mContext=context;
        mAdvertisementListBeen = advertisementListBeen;
    }

    public void setOnClickCallBack(OnClickCallBack onClickCallBack) {
        mOnClickCallBack = onClickCallBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_ec_flash_sale_ads, parent, false);
        return new FlashSalePagerBottomAdsHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AdvertisementListBean lAdvertisementListBean = mAdvertisementListBeen.get(position);
        FlashSalePagerBottomAdsHolder adsHolder = (FlashSalePagerBottomAdsHolder) holder;
        
        // Example: on a 1080-pixel-wide screen each image becomes 270 pixels tall. requestLayout
        // makes the new height take effect on a recycled row that has already been laid out.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        adsHolder.mAdsImg.getLayoutParams().height = screenWidth / 4;
        adsHolder.mAdsImg.requestLayout();
        // The same placeholder drawable is shown while loading, when the URL is empty and when
        // loading fails.
        new ImageBuilder().setImageResOnLoading(R.drawable.ec_loading_bg_cn_1_1)
                .setImageResForEmptyUri(R.drawable.ec_loading_bg_cn_1_1)
                .setImageResOnFail(R.drawable.ec_loading_bg_cn_1_1)
                .display(adsHolder.mAdsImg, lAdvertisementListBean.getImageUrl());

        // A new listener is set on every bind and captures that bind's bean, so a recycled row
        // always reports the advertisement it currently shows.
        adsHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                showMethodPathInLogCat();
                if (mOnClickCallBack != null) {
                    mOnClickCallBack.onAdsItemClick(lAdvertisementListBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAdvertisementListBeen.size();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The layout position is looked up at attach time. The size check then skips positions
        // past the end of the list.
        int position=holder.getLayoutPosition();
        if (mAdvertisementListBeen!=null&&mAdvertisementListBeen.size()>position){
            AdvertisementListBean ads=mAdvertisementListBeen.get(position);
            if (mOnClickCallBack!=null){
                mOnClickCallBack.insertVisitRecord(ads,"6");
            }
        }
    }

    public interface OnClickCallBack {
        void onAdsItemClick(AdvertisementListBean advertisementListBean);
        void insertVisitRecord(AdvertisementListBean advertisementListBean,String visitType);
    }

    /**
     * Looks up the image view once per inflated row, so binding does not search the view tree
     * again.
     */
    public static class FlashSalePagerBottomAdsHolder extends RecyclerView.ViewHolder {
        ImageView mAdsImg;

        public FlashSalePagerBottomAdsHolder(View itemView) {
            super(itemView);
            mAdsImg = (ImageView) itemView.findViewById(R.id.item_flash_sale_ads_img);
        }
    }
}
