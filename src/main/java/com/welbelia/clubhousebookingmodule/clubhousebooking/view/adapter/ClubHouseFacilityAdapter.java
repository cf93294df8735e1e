/*
 * Shows club house facilities in a RecyclerView, one tile per ChbFacilityBean, and reports taps
 * back to the caller. The adapter inflates chb_item_facility rows. Each FacilityListHolder finds
 * its views once and wires its click handler in its constructor, then fills image, name and
 * booking badge in bindTo on every bind. Adapter and holders share the bean list given to the
 * constructor, so the position a click reports indexes the same list the adapter binds from.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.clubhousebookingmodule.R;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ChbFacilityBean;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;

import java.util.ArrayList;

public class ClubHouseFacilityAdapter extends RecyclerView.Adapter<ClubHouseFacilityAdapter.FacilityListHolder> {
    private final Context mContext;
    /**
     * Replaced in the constructor by the caller's own list object, not a copy, and the click
     * handler reads from that same list.
     */
    private ArrayList<ChbFacilityBean> mChbFacilityBeanArrayList = new ArrayList<>();
    /**
     * May be null; clicks are then ignored.
     */
    private Listener mListener;

    public ClubHouseFacilityAdapter(Context context, ArrayList<ChbFacilityBean> facilityBeenArrayList
            , final Listener listener) {
        this.mContext = context;
        this.mChbFacilityBeanArrayList = facilityBeenArrayList;
        this.mListener = listener;
    }

    @Override
    public ClubHouseFacilityAdapter.FacilityListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chb_item_facility, parent, false);

        return new FacilityListHolder(view);
    }

    @Override
    public void onBindViewHolder(ClubHouseFacilityAdapter.FacilityListHolder holder, int position) {

        holder.bindTo(mChbFacilityBeanArrayList.get(position));
    }

    @Override
    public int getItemCount() {
        return mChbFacilityBeanArrayList.size();
    }

    public interface Listener {
        void itemClick(ChbFacilityBean facilityBean, int position);
    }

    public class FacilityListHolder extends RecyclerView.ViewHolder {

        View mItem;
        ImageView mFacilityImage;
        TextView mFacilityName;
        View mFacilityIcon;

        public FacilityListHolder(View itemView) {
            super(itemView);
            mFacilityImage = (ImageView) itemView.findViewById(R.id.facility_image);
            mFacilityName = (TextView) itemView.findViewById(R.id.facility_name);
            mFacilityIcon = itemView.findViewById(R.id.enable_book);
            mItem = itemView.findViewById(R.id.rl_chb_item_facility);

            bindListener(itemView);
        }

        /**
         * 绑定数据
         *
         * @param bean
         */
        public void bindTo(ChbFacilityBean bean) {
            // The same drawable is shown while the image loads, when the load fails and when the
            // bean has no image URI.
            new ImageBuilder()
                    .setImageResOnLoading(R.drawable.loading_bg_cn_2_1)
                    .setImageResOnFail(R.drawable.loading_bg_cn_2_1)
                    .setImageResForEmptyUri(R.drawable.loading_bg_cn_2_1)
                    .display(mFacilityImage, bean.getFacilityImage());

            mFacilityName.setText(bean.getFacilityName());

            SysRes.setVisibleOrGone(mFacilityIcon, bean.isNeedBook());

            // Each tile is made as tall as half the screen width, e.g. a 1080 px wide screen gives
            // 540 px tiles; the cast to RecyclerView.LayoutParams holds only while
            // rl_chb_item_facility is the row's root view.
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) mItem.getLayoutParams();
            layoutParams.height = dm.widthPixels / 2;
            mItem.setLayoutParams(layoutParams);
        }

        /**
         * 绑定点击事件
         *
         * @param itemView
         */
        private void bindListener(View itemView) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is NO_POSITION when the row is no longer tied to an
                    // adapter item, for example just after a removal, so such clicks are dropped
                    // rather than indexing the list with -1.
                    int position = getAdapterPosition();
                    if (mListener != null && position != RecyclerView.NO_POSITION) {
                        mListener.itemClick(mChbFacilityBeanArrayList.get(position), position);
                    }
                }
            });
        }
    }
}
