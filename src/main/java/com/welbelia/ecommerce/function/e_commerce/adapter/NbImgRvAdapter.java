/*
 * Shows a list of image URLs in a RecyclerView, one ImageView per row, and reports taps back to
 * the caller. Both constructors end up holding an ArrayList of ImageBean. onBindViewHolder reads
 * each bean's URL and loads it through ImageBuilder, using one placeholder drawable for loading,
 * failure and an empty URI. It also attaches a debounced click listener that passes the bean and
 * its position to onImageListRvItemClickListener.
 */
package com.welbelia.ecommerce.function.e_commerce.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welbelia.ecommerce.R;
import com.welbelia.mainland.publibs.image_module.bean.ImageBean;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

/**
 * 用于展示商品图片的RV
 */
public class NbImgRvAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Stored by reference, not copied, so getItemCount and every bind read the caller's live list;
     * the caller must notify the adapter after changing it.
     */
    private final ArrayList<ImageBean> mImageBeans;
    /**
     * May be null; the click handler checks it before calling.
     */
    private onImageListRvItemClickListener mListener;
    // mImageType随便传，这里不适用
    private int mImageType;


    public NbImgRvAdapter(Context context,
                          ArrayList<ImageBean> imageBeans,
                          onImageListRvItemClickListener listener,
                          int imageType) {
        this.mContext = context;
        this.mImageBeans = imageBeans;
        this.mListener = listener;
        this.mImageType = imageType;
    }

    /**
     * Turns plain URL strings into beans through ImageBean.createImageBeanList and fixes the image
     * type at 0.
     */
    public NbImgRvAdapter(Context context,
                          String[] urls,
                          onImageListRvItemClickListener listener) {
        this(context, ImageBean.createImageBeanList(urls), listener, 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same holder, whatever viewType is.
        return NmMessageImgHolder.newNmMessageImgHolder(parent, mContext);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NmMessageImgHolder imgHolder = (NmMessageImgHolder) holder;

        String imgPath = mImageBeans.get(position).getImageUrl();

        new ImageBuilder()
                .setImageResOnLoading(R.drawable.ec_loading_bg_cn_1_1)
                .setImageResOnFail(R.drawable.ec_loading_bg_cn_1_1)
                .setImageResForEmptyUri(R.drawable.ec_loading_bg_cn_1_1)
                .animate()
                .display(imgHolder.mNmMessageImg, imgPath);

        // A new listener is set on each bind and replaces the one left from the view's previous
        // row; position is the final parameter captured here, so the callback reports the index as
        // it was when bound.
        imgHolder.mNmMessageImg.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                if (mListener != null) {

                    // The bean is fetched again from the live list at click time, using the bound
                    // position.
                    mListener.onImageItemClick(mImageBeans.get(position), position);

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mImageBeans.size();
    }

    private static class NmMessageImgHolder extends RecyclerView.ViewHolder {
        private final ImageView mNmMessageImg;

        private static NmMessageImgHolder newNmMessageImgHolder(ViewGroup parent,Context mContext) {
            // Inflating against parent with attachToRoot false keeps the item XML's layout params
            // and leaves attaching the view to RecyclerView.
            return new NmMessageImgHolder(mContext,LayoutInflater.from(mContext).inflate(R.layout.nb_item_detail_rv_img,parent,false));
        }

        public NmMessageImgHolder(Context context, View itemView) {
            super(itemView);
            mNmMessageImg = (ImageView) itemView.findViewById(R.id.item_nm_detail_img);
        }
    }


    public interface onImageListRvItemClickListener {

        void onImageItemClick(ImageBean imageBean, int position);

    }

}
