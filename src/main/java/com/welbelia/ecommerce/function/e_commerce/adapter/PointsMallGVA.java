/*
 * Supplies points-mall voucher cells to an AdapterView. Each cell shows the voucher name, its
 * voucher price and its logo. getView gets a holder from the shared ViewHolder helper for the
 * item_ec_points_mall layout, sets the two texts by id, and loads the logo through ImageBuilder
 * with one placeholder for loading, failure and an empty URI.
 */
package com.welbelia.ecommerce.function.e_commerce.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.bean.PointsMallVoucherBean;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.imageUtils.ImageBuilder;

import java.util.ArrayList;

/**
 * 积分商城代金券
 */

public class PointsMallGVA extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, so the count and the rows follow the caller's list.
     */
    private ArrayList<PointsMallVoucherBean> mPointsMallVoucherBeans;


    public PointsMallGVA(Context mContext, ArrayList<PointsMallVoucherBean> pointsMallVoucherBeans) {
        this.mContext = mContext;
        this.mPointsMallVoucherBeans = pointsMallVoucherBeans;
    }

    @Override
    public int getCount() {
        return mPointsMallVoucherBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mPointsMallVoucherBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so an id does not follow an item when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The holder's convertView is the row that is filled below and returned at the end.
        ViewHolder viewHolder = ViewHolder.get(mContext, LayoutInflater.from(mContext), convertView, parent, R.layout.item_ec_points_mall, position);

        viewHolder.setText(R.id.item_voucher_tv,mPointsMallVoucherBeans.get(position).getVoucherName());
        // String.valueOf turns the numeric voucher price into its text form.
        viewHolder.setText(R.id.item_integral_tv,String.valueOf(mPointsMallVoucherBeans.get(position).getVoucherPrice()));
        // The logo view is found through the holder's root view rather than through a holder
        // lookup by id.
        ImageView voucherImage = (ImageView) viewHolder.getConvertView().findViewById(R.id.item_voucher_img);

        new ImageBuilder()
                .setImageResOnLoading(R.drawable.ec_loading_bg_cn_1_1)
                .setImageResOnFail(R.drawable.ec_loading_bg_cn_1_1)
                .setImageResForEmptyUri(R.drawable.ec_loading_bg_cn_1_1)
                .animate()
                .display(voucherImage,mPointsMallVoucherBeans.get(position).getVoucherLogo());

        return viewHolder.getConvertView();
    }

}
