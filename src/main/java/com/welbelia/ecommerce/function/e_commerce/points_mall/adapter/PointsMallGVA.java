/*
 * Binds a list of points-mall voucher beans to item rows for an Android AdapterView, where each
 * row shows the voucher name, its point cost and a logo image. The adapter reads the caller's list
 * directly, so the count and rows follow whatever that list holds when the view asks. getView
 * fills a holder for the item layout and starts the logo load, using one placeholder drawable for
 * loading, failure and an empty source. It then applies the current skin to the row before
 * returning it.
 */
package com.welbelia.ecommerce.function.e_commerce.points_mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.points_mall.bean.PointsMallVoucherBean;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.zhy.changeskin.SkinManager;

import java.util.ArrayList;

public class PointsMallGVA extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, not copied, so adding to or removing from the caller's list changes
     * getCount and getView, though the attached view refreshes only after notifyDataSetChanged.
     */
    private ArrayList<PointsMallVoucherBean> mPointsMallVoucherBeans;

    public PointsMallGVA(Context context, ArrayList<PointsMallVoucherBean> pointsMallVoucherBeans) {
        mContext = context;
        mPointsMallVoucherBeans = pointsMallVoucherBeans;
    }

    @Override
    public int getCount() {
        return mPointsMallVoucherBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return mPointsMallVoucherBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids, so an id names a slot rather than a voucher and shifts when the
        // list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = ViewHolder.get(mContext, LayoutInflater.from(mContext), convertView, viewGroup, R.layout.item_ec_points_mall, i);
        holder.setText(R.id.item_voucher_tv, mPointsMallVoucherBeans.get(i).getVoucherName());
        // The long point cost is shown as its plain decimal digits, e.g. 1500 becomes "1500".
        holder.setText(R.id.item_integral_tv, String.valueOf(mPointsMallVoucherBeans.get(i).getPoint()));
        ImageView img = (ImageView) holder.getConvertView().findViewById(R.id.item_voucher_img);
        new ImageBuilder()
                .setImageResOnLoading(R.drawable.ec_loading_bg_cn_1_1)
                .setImageResOnFail(R.drawable.ec_loading_bg_cn_1_1)
                .setImageResForEmptyUri(R.drawable.ec_loading_bg_cn_1_1)
                .animate()
                .display(img, mPointsMallVoucherBeans.get(i).getVoucherLogo());
        // The skin is applied after every field is filled, so the colours of the returned row
        // match the active skin.
        SkinManager.getInstance().applySkin(holder.getConvertView());
        return holder.getConvertView();
    }
}
