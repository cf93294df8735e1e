/*
 * Binds a list of HomePageMidBoardBean entries into RecyclerView rows that each show a title, a
 * subtitle and an icon, and passes row taps on to a listener. onCreateViewHolder inflates one row
 * layout and wraps it in EcHomePageMidBoardHolder, which looks up the three child views once.
 * onBindViewHolder then fills those views from the bean at the row's position. The list given to
 * the constructor is stored as the same reference, so changes the caller makes to it are what
 * getItemCount and binding read. The item listener may be set or replaced at any time, and taps
 * made while it is null do nothing.
 */
package com.welbelia.ecommerce.function.e_commerce.home.view.page.adapter;

import android.content.Context;
import android.os.Build;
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
import com.welbelia.ecommerce.function.e_commerce.home.model.bean.HomePageMidBoardBean;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

public class EcHomePageMidBoardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Package-private and shared with the constructor's caller; its size is the item count.
     */
    ArrayList<HomePageMidBoardBean> mHomePageMidBoardBeen;

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public EcHomePageMidBoardAdapter(Context context, ArrayList<HomePageMidBoardBean> homePageMidBoardBeen) {
        mContext = context;
        mHomePageMidBoardBeen = homePageMidBoardBeen;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder lViewHolder;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ec_home_go_shop_theme, parent, false);
        // The viewType is ignored: every row gets this same holder, which is what makes the cast
        // in onBindViewHolder hold.
        lViewHolder = new EcHomePageMidBoardHolder(view);
        return lViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // On a null or empty list the holder is returned untouched, so a recycled view keeps
        // whatever it showed before.
        if (mHomePageMidBoardBeen == null || mHomePageMidBoardBeen.size() <= 0) {
            return;
        }
        final EcHomePageMidBoardHolder lHolder = (EcHomePageMidBoardHolder) holder;

        final HomePageMidBoardBean lHomePageMidBoardBean = mHomePageMidBoardBeen.get(position);

        if (lHomePageMidBoardBean == null) {
            return;
        }

        // ===== 按顺序设置字体的颜色 ==in== >>>
        if (position == 0) {
            // Only positions 0, 1 and 2 get a title color here (the green, yellow and red
            // resources). From API 23 (M) on, the Theme overload of getColor is used; older
            // versions use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                lHolder.mTitleTv.setTextColor(mContext.getResources().getColor(R.color.color_green_49bf99, null));
            } else {
                lHolder.mTitleTv.setTextColor(mContext.getResources().getColor(R.color.color_green_49bf99));
            }
        } else if (1 == position) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                lHolder.mTitleTv.setTextColor(mContext.getResources().getColor(R.color.color_yellow_f9c036, null));
            } else {
                lHolder.mTitleTv.setTextColor(mContext.getResources().getColor(R.color.color_yellow_f9c036));
            }
        } else if (2 == position) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                lHolder.mTitleTv.setTextColor(mContext.getResources().getColor(R.color.color_red_ee657f, null));
            } else {
                lHolder.mTitleTv.setTextColor(mContext.getResources().getColor(R.color.color_red_ee657f));
            }
        }

        lHolder.mTitleTv.setText(lHomePageMidBoardBean.getTitle());

        lHolder.mSubTitleTv.setText(lHomePageMidBoardBean.getSubTitle());

        // This custom target keeps Glide's request under the R.id.glide_tag_id key instead of the
        // view's plain tag. getRequest reads the request back from that same key.
        ImageViewTarget<GlideDrawable> imageViewTarget = new ImageViewTarget<GlideDrawable>(lHolder.mIconImg) {
            @Override
            protected void setResource(GlideDrawable resource) {
                lHolder.mIconImg.setImageDrawable(resource);
            }

            @Override
            public void setRequest(Request request) {
                // The plain tag holds the row position, so it does not clash with the keyed
                // request tag.
                lHolder.mIconImg.setTag(position);
                lHolder.mIconImg.setTag(R.id.glide_tag_id, request);
            }

            @Override
            public Request getRequest() {
                Request request = (Request) lHolder.mIconImg.getTag(R.id.glide_tag_id);
                return request;
            }
        };

        // The same placeholder drawable is shown while loading, on failure, and when the logo URI
        // is empty.
        new ImageBuilder()
                .setImageResOnLoading(R.drawable.ec_loading_bg_cn_1_1)
                .setImageResOnFail(R.drawable.ec_loading_bg_cn_1_1)
                .setImageResForEmptyUri(R.drawable.ec_loading_bg_cn_1_1)
                .setImageViewTarget(imageViewTarget)
                .display(lHolder.mIconImg, lHomePageMidBoardBean.getImageLogo());


        // ===== item的点击事件 ==in== >>>
        lHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Logs the method path first, then forwards the tap only when a listener is set.
                super.showMethodPathInLogCat();
                if (mOnItemClickListener != null) {
                    // Passes the bean and the position that were captured when this row was bound.
                    mOnItemClickListener.onItemClick(lHomePageMidBoardBean, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mHomePageMidBoardBeen.size();
    }

    /**
     * Holds the title, subtitle and icon views found by id in the inflated row.
     */
    public static class EcHomePageMidBoardHolder extends RecyclerView.ViewHolder {
        TextView mTitleTv;
        TextView mSubTitleTv;
        ImageView mIconImg;

        public EcHomePageMidBoardHolder(View view) {
            super(view);
            mTitleTv = (TextView) view.findViewById(R.id.item_ec_home_go_shop_theme_title_tv);
            mSubTitleTv = (TextView) view.findViewById(R.id.item_ec_home_go_shop_theme_subtitle_tv);
            mIconImg = (ImageView) view.findViewById(R.id.item_ec_home_go_shop_theme_img);
        }
    }

    //custom OnItemClickListener
    public interface OnItemClickListener {
        /**
         * Receives the tapped row's bean together with its adapter position.
         */
        void onItemClick(HomePageMidBoardBean homePageMidBoardBean, int position);
    }

}
