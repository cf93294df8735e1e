/*
 * Shows a list of bitmaps, each in a plain ImageView created in code, and reports taps by position
 * through the Listener given at construction. Clicks go through OnDebouncedClickListener and are
 * dropped when the listener is null.
 */
package com.welbelia.ecommerce.function.e_commerce.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welbelia.ecommerce.function.e_commerce.order.cv.MultiImageCv;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

public class MultiImageAdapter extends RecyclerView.Adapter {

    private ArrayList<MultiImageCv.ImageBean> mImageBeans;

    public interface Listener{
        void onImageBtnClick(int position);
    }

    private Context mContext;

    private Listener mListener;

    public MultiImageAdapter(Context context, ArrayList<MultiImageCv.ImageBean> imageBeans, Listener listener) {
        mContext = context;
        mImageBeans = imageBeans;
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the default, so every position shares one view type and one holder kind.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No layout params are set here, so the view takes whatever defaults the RecyclerView's
        // layout manager supplies.
        ImageView view = new ImageView(mContext);
        return new ChildViewHold(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ChildViewHold)holder,position);
    }

    private void bindHolder(ChildViewHold hold, final int position) {
        MultiImageCv.ImageBean imageBean = mImageBeans.get(position);
        hold.mImageView.setImageBitmap(imageBean.getBitmap());
        // A fresh click listener replaces the previous one on a recycled view, so the position it
        // reports is the one just bound; after items are inserted or removed, holders must be
        // rebound for that index to match the list.
        hold.mImageView.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                if (mListener != null) {
                    mListener.onImageBtnClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per ImageBean in the list passed at construction.
        return mImageBeans.size();
    }

    class ChildViewHold extends RecyclerView.ViewHolder {

        ImageView mImageView;

        public ChildViewHold(View view) {
            super(view);
            mImageView = (ImageView) view;
        }
    }
}
