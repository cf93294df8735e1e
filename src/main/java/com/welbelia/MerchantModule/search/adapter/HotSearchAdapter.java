package com.welbelia.MerchantModule.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbelia.MerchantModule.R;
import com.welbelia.MerchantModule.search.model.bean.HotKeyWordBySearchBean;

import java.util.List;

/**
 * RecyclerView adapter that shows hot search keywords, one text row per item, and reports a tapped
 * row by its position to an OnItemClickListener. It keeps the list passed to its constructor and
 * refills that same list object in setData, so the caller's list and the adapter's rows always
 * match after a refresh.
 */
public class HotSearchAdapter extends RecyclerView.Adapter<HotSearchAdapter.ViewHolder> {


    private List<HotKeyWordBySearchBean> mHots;
    private Context mContext;

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvHistory;

        public ViewHolder(View view) {
            super(view);
            tvHistory = view.findViewById(R.id.tv_hot);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public HotSearchAdapter(List<HotKeyWordBySearchBean> Hots) {
        mHots = Hots;
    }

    /**
     * Empties and refills the list given to the constructor, then redraws every row. A null
     * argument is ignored, leaving the current rows on screen.
     */
    public void setData(List<HotKeyWordBySearchBean> hots) {
        if (hots != null) {
            mHots.clear();
            mHots.addAll(hots);
            notifyDataSetChanged();
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.merchant_moudule_hot_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        mContext = parent.getContext();
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each row shows only the keyword text, for example a bean with keyword "coffee" shows
        // "coffee".
        HotKeyWordBySearchBean hot = mHots.get(position);
        String name = hot.getKeyWord();
        holder.tvHistory.setText(name);
        // The position is captured when the row is bound. The listener must be set before any row
        // can be tapped, because the handler calls it without a null check.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mHots.size();
    }
}
