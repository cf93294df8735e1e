package com.welbelia.MerchantModule.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.MerchantModule.R;
import com.welbelia.MerchantModule.search.model.bean.KeyWordBySearchBean;

import java.util.List;

/**
 * RecyclerView adapter for a user's past search keywords. Each row has the keyword text and a
 * delete icon, and the two are reported separately to one listener by position: onItemDel for the
 * icon and onItemClick for the rest of the row. setData refills the list object passed to the
 * constructor, so the adapter and its caller share one list.
 */
public class HotSearchRecordAdapter extends RecyclerView.Adapter<HotSearchRecordAdapter.ViewHolder> {


    private List<KeyWordBySearchBean> mHots;
    private Context mContext;

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView ivDelete;

        public ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            ivDelete = view.findViewById(R.id.iv_delete);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    /**
     * Both callbacks receive the adapter position at bind time. It is up to the implementer to
     * remove the entry and refresh the list after onItemDel.
     */
    public interface OnItemClickListener {
        void onItemDel(int position);

        void onItemClick(int position);
    }

    public HotSearchRecordAdapter(List<KeyWordBySearchBean> Hots) {
        mHots = Hots;
    }

    /**
     * Clears and refills the shared list, then redraws all rows. Null input leaves the current
     * rows unchanged.
     */
    public void setData(List<KeyWordBySearchBean> hots) {
        if (hots != null) {
            mHots.clear();
            mHots.addAll(hots);
            notifyDataSetChanged();
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.merchant_moudule_hot_search_record_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        mContext = parent.getContext();
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        KeyWordBySearchBean hot = mHots.get(position);
        String name = hot.getKeyWord();
        holder.tvName.setText(name);
        // The delete icon has its own listener, so a tap on the icon triggers onItemDel and not
        // onItemClick. The listener must be set before the user can tap, because there is no null
        // check.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemDel(position);
            }
        });
        // A tap on any other part of the row reports the same bound position through onItemClick.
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
