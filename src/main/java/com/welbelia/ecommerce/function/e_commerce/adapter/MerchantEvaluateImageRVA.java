/*
 * Shows review images in a RecyclerView, one cell per ImageBean, loaded from each bean's URL. Each
 * holder sends clicks on its item view, with its adapter position, to a callback made in
 * onCreateViewHolder. That callback opens ZoomPictureActivity with every image URL and the URL of
 * the tapped image, so the viewer opens at the picture that was tapped.
 */
package com.welbelia.ecommerce.function.e_commerce.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.bean.ImageBean;
import com.welbelia.mainland.publibs.widget.image_viewpager.ZoomPictureActivity;
import com.welbelia.utils.imageUtils.ImageBuilder;

import java.util.ArrayList;


public class MerchantEvaluateImageRVA extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The same list object passed to the constructor. Clicks read it when they happen, so they see
     * any later changes to it.
     */
    public ArrayList<ImageBean> mImageBeans;

    public MerchantEvaluateImageRVA(ArrayList<ImageBean> image) {
        mImageBeans = image;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // The callback uses parent for its Context and reads mImageBeans, both at click time.
        MerchantEvaluateImageViewHolder.MerchantEvaluateImageItemClicks clicks = new MerchantEvaluateImageViewHolder.MerchantEvaluateImageItemClicks() {
            @Override
            public void ItemClick(View view, int position) {
                Intent intent = new Intent(parent.getContext(), ZoomPictureActivity.class);
                // The extra keys are plain string literals, and the viewer must read them under
                // these exact names.
                intent.putExtra("intent.viewpager_pictures", ImageBean.getImageUrlArrayList(mImageBeans));
                // The current picture is given by its URL, not by its index in the list.
                intent.putExtra("intent.current_picture", mImageBeans.get(position).getImageUrl());
                parent.getContext().startActivity(intent);
            }
        };
        
        MerchantEvaluateImageViewHolder viewHolder = new MerchantEvaluateImageViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ec_merchantevaluate_image, parent, false), clicks);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MerchantEvaluateImageViewHolder viewHolder = (MerchantEvaluateImageViewHolder) holder;

        // One drawable is used while loading, after a failure and for an empty URL, so a cell
        // without a usable URL still shows a placeholder.
        new ImageBuilder().setImageResOnLoading(R.drawable.ec_loading_bg_cn_1_1)
                .setImageResOnFail(R.drawable.ec_loading_bg_cn_1_1)
                .setImageResForEmptyUri(R.drawable.ec_loading_bg_cn_1_1)
                .animate()
                .display(viewHolder.mImageView, mImageBeans.get(position).getImageUrl());

    }

    @Override
    public int getItemCount() {
        return mImageBeans.size();
    }

    /**
     * Holds the image view and forwards item clicks to the callback it was given.
     */
    public static class MerchantEvaluateImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView mImageView;
        public MerchantEvaluateImageItemClicks mMerchantViewHolderClicks;

        public MerchantEvaluateImageViewHolder(View itemView, MerchantEvaluateImageItemClicks listener) {
            super(itemView);

            mImageView = (ImageView) itemView.findViewById(R.id.evaluate_item_img);

            mMerchantViewHolderClicks = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read when the click happens, so it matches the item bound at that
            // moment.
            mMerchantViewHolderClicks.ItemClick(v,this.getPosition());
        }

        public static interface MerchantEvaluateImageItemClicks {
            void ItemClick(View view, int position);
        }
    }

}
