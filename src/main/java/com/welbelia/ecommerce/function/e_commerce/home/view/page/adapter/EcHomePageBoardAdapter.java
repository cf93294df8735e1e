/*
 * Shows home-page board tiles, each an icon image and a title, from a list of HomePageBoardBean
 * passed to the constructor. The adapter keeps that list reference and reads it on every count and
 * bind, so getItemCount reports zero for a null list. Binding loads the icon through a custom
 * Glide ImageViewTarget and wires a tap on the tile to the OnItemClickListener, which receives the
 * whole bean.
 */
package com.welbelia.ecommerce.function.e_commerce.home.view.page.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.home.model.bean.HomePageBoardBean;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

public class EcHomePageBoardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    /**
     * A replaced listener takes effect on the next tap; null makes taps do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(HomePageBoardBean homePageBoardBean);
    }

    /**
     * Stored by reference, so changes to the caller's list show up here once the adapter is
     * notified.
     */
    ArrayList<HomePageBoardBean> mHomePageBoardBeen;

    public EcHomePageBoardAdapter(Context context, ArrayList<HomePageBoardBean> homePageBoardBeen) {
        mContext = context;
        mHomePageBoardBeen = homePageBoardBeen;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ec_home_page_board, parent, false);
        return new EcHomePageBoardHolder(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Guards against a null or empty list, which getItemCount already reports as zero items.
        if (mHomePageBoardBeen == null || mHomePageBoardBeen.size() <= 0) {
            return;
        }
        final EcHomePageBoardHolder lHolder = (EcHomePageBoardHolder) holder;
        final HomePageBoardBean lHomePageMidBoardBean = mHomePageBoardBeen.get(position);
        // A null bean at this position leaves the holder's previous icon, title and listener
        // untouched.
        if (lHomePageMidBoardBean != null) {
            final int position2NoHead = position;
            // keeps the Glide request in a separate tag so the plain tag can hold the position
            ImageViewTarget imageViewTarget = new ImageViewTarget<GlideDrawable>(lHolder.mIconImg) {
                @Override
                protected void setResource(GlideDrawable resource) {
                    lHolder.mIconImg.setImageDrawable(resource);
                }

                @Override
                public void setRequest(Request request) {
                    // Stores the bound position under the plain tag and the request under
                    // R.id.glide_tag_id; getRequest reads only the keyed slot, so Glide finds this
                    // view's previous request there.
                    lHolder.mIconImg.setTag(position2NoHead);
                    lHolder.mIconImg.setTag(R.id.glide_tag_id, request);
                }

                @Override
                public Request getRequest() {

                    return (Request) lHolder.mIconImg.getTag(R.id.glide_tag_id);
                }
            };
            // The custom target is passed in so the icon loads through it; the placeholder covers
            // loading, failure and an empty URL.
            new ImageBuilder()
                    .setImageResOnLoading(R.drawable.ec_loading_bg_cn_1_1)
                    .setImageResOnFail(R.drawable.ec_loading_bg_cn_1_1)
                    .setImageResForEmptyUri(R.drawable.ec_loading_bg_cn_1_1).animate()
                    .setImageViewTarget(imageViewTarget)
                    .display(lHolder.mIconImg, lHomePageMidBoardBean.getImageLogo());
            lHolder.mTitleTv.setText(lHomePageMidBoardBean.getTitle());

            lHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    if (mOnItemClickListener != null) {
                        // The bean captured at bind time is passed whole, so the listener gets the
                        // tile's data rather than a position.
                        mOnItemClickListener.onItemClick(lHomePageMidBoardBean);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mHomePageBoardBeen == null ? 0 : mHomePageBoardBeen.size();
    }

    /**
     * Caches the icon and title views of one inflated tile.
     */
    public static class EcHomePageBoardHolder extends RecyclerView.ViewHolder {
        ImageView mIconImg;
        TextView mTitleTv;

        public EcHomePageBoardHolder(View itemView) {
            super(itemView);
            mIconImg = itemView.findViewById(R.id.item_ec_home_first_level_img);
            mTitleTv = itemView.findViewById(R.id.item_ec_home_first_level_tv);
        }
    }
}
