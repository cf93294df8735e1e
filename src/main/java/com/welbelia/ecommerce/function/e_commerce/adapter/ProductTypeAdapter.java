/*
 * Shows a list of product type names as tappable text rows. The list passed in is held by
 * reference and read for both the count and the text. Each row's tap is debounced and reported,
 * with its current layout position, to a listener that may be set at any time.
 */
package com.welbelia.ecommerce.function.e_commerce.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

public class ProductTypeAdapter extends RecyclerView.Adapter
{

    private Context mContext;
    /**
     * Must be non-null, because getItemCount and binding read it directly.
     */
    private ArrayList<String> mProductTypeName;
    private OnItemClickListener mOnItemClickListener;
    public ProductTypeAdapter(Context context,ArrayList<String> productTypeName)
    {
        mContext=context;
        mProductTypeName=productTypeName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ecommerce_product_type, null);
        RecyclerView.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ViewHolder viewholder = (ViewHolder) holder;
        // After the text is set, every row gets the same selected background, whatever its
        // position.
        viewholder.mTextView.setText(mProductTypeName.get(position));
        //设计选中效果
        viewholder.mTextView.setBackgroundResource(R.drawable.pub_sta_on);
    }

    @Override
    public int getItemCount()
    {
        return mProductTypeName.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView mTextView;

        public ViewHolder(View view)
        {
            super(view);
            mTextView=(TextView)view.findViewById(R.id.item_e_commerce_product_type);
            // The listener field is read at tap time, so a listener set after the rows exist still
            // takes effect, and until then taps do nothing. getLayoutPosition gives the row's
            // current place, not the place it had when bound.
            view.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    if (mOnItemClickListener != null)
                    {
                        mOnItemClickListener.onItemClick(v, getLayoutPosition());
                    }
                }
            });
        }
    }
    public interface OnItemClickListener
    {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        mOnItemClickListener=onItemClickListener;
    }
}
