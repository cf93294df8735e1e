/*
 * Feeds a list of sort option labels to an AdapterView and marks the one currently selected. Each
 * row shows one label, and getView compares it with the selected text given at construction. A
 * matching row gets the skin's main_color and a visible check image. Every other row gets the
 * normal text colour and has the image hidden.
 */
package com.welbelia.ecommerce.function.e_commerce.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.utils.adapter.ViewHolder;
import com.zhy.changeskin.SkinManager;

public class SortingAdapter extends BaseAdapter {

    private Context mContext;

    private String[] mSortings;

    /**
     * Text of the currently selected sort option, compared against each row's label in getView.
     */
    private String mSortingText;

    public SortingAdapter(Context context,
                          String[] sortings,
                          String sortingText) {

        mContext = context;

        mSortings = sortings;

        mSortingText = sortingText;
    }

    @Override
    public int getCount() {

        return mSortings.length;
    }

    @Override
    public Object getItem(int position) {

        return mSortings[position];
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Rows may be recycled, so every branch below sets both the text colour and the image
        // visibility.
        ViewHolder viewHolder = ViewHolder.get(mContext,
                LayoutInflater.from(mContext),
                convertView,
                parent,
                R.layout.item_ec_merchantinformation_sorting,
                position);

        TextView sortingTv = (TextView) viewHolder.getConvertView().findViewById(R.id.sorting_tv);

        ImageView sortingIm = (ImageView) viewHolder.getConvertView().findViewById(R.id.sorting_im);

        sortingTv.setText(mSortings[position]);

        // While the selection still equals the generic R.string.sorting label, the row labelled
        // R.string.MerchantInformationFragment1 is highlighted instead. This way one option shows
        // as chosen before the user picks any.
        if (mSortingText.equals(mContext.getString(R.string.sorting)) && sortingTv.getText().equals(mContext.getString(R.string.MerchantInformationFragment1))) {
            sortingTv.setTextColor(SkinManager.getInstance().getResourceManager().getColor("main_color"));

            sortingIm.setVisibility(View.VISIBLE);

        } else if (mSortingText.equals(sortingTv.getText())) {
            sortingTv.setTextColor(SkinManager.getInstance().getResourceManager().getColor("main_color"));

            sortingIm.setVisibility(View.VISIBLE);

        } else {
            sortingTv.setTextColor(mContext.getResources().getColor(R.color.color_impart_big_text));

            sortingIm.setVisibility(View.GONE);
        }

        SkinManager.getInstance().applySkin((ViewGroup) viewHolder.getConvertView());

        return viewHolder.getConvertView();
    }

}
