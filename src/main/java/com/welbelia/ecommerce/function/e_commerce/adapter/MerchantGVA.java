/*
 * Fills a grid with one cell per shop. Each cell shows the shop logo, a distance label, the name,
 * and three feature icons switched on or off by the shop's flags. The whole delivery-way area is
 * made invisible when the configuration reports the HK project. getDistance turns a numeric
 * distance into a coarse label, so exact distances are never shown.
 */
package com.welbelia.ecommerce.function.e_commerce.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.bean.ShopListBean;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.zhy.changeskin.SkinManager;

import java.util.ArrayList;

public class MerchantGVA extends BaseAdapter {

    private Context mContext;
    private ArrayList<ShopListBean> mShopListBeans;


    public MerchantGVA(Context context, ArrayList<ShopListBean> list) {
        mContext = context;
        this.mShopListBeans = list;
    }

    @Override
    public int getCount() {
        return mShopListBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mShopListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.get(mContext, LayoutInflater.from(mContext), convertView, parent, R.layout.item_ec_merchantinformation_merchant, position);
        ImageView imageView = (ImageView) viewHolder.getConvertView().findViewById(R.id.merchant_list_merchantimage);

        new ImageBuilder().setImageResOnLoading(R.drawable.ec_loading_bg_cn_1_1)
            .setImageResOnFail(R.drawable.ec_loading_bg_cn_1_1)
            .setImageResForEmptyUri(R.drawable.ec_loading_bg_cn_1_1)
            .animate()
            .display(imageView, mShopListBeans.get(position).getLogoImage());
        // The raw distance is only used to pick a bucket label.
        String distance = getDistance(mShopListBeans.get(position).getDistance());


        viewHolder.setText(R.id.merchant_list_ic_distance_tv, distance);
        viewHolder.setText(R.id.merchantname, mShopListBeans.get(position).getName());
        // The three icons follow isDeliverying, canOnlinePay and canSelf. Each is set in both
        // states, so reused cells show no stale icons.
        viewHolder.setVisibility(R.id.merchant_list_deliver_im, mShopListBeans.get(position).getIsDeliverying() ? View.VISIBLE : View.GONE);
        viewHolder.setVisibility(R.id.merchant_list_pay_im, mShopListBeans.get(position).isCanOnlinePay() ? View.VISIBLE : View.GONE);
        viewHolder.setVisibility(R.id.merchant_list_take_im, mShopListBeans.get(position).getCanSelf() ? View.VISIBLE : View.GONE);

        boolean isFromHkClient = ECommerce.getConfiguration().isFromHkProject();
        // INVISIBLE keeps the area's space in the layout, so cells stay the same height whether it
        // shows or not.
        viewHolder.setVisibility(R.id.item_ec_merchant_info_delivery_way_ly,isFromHkClient ? View.INVISIBLE : View.VISIBLE);


        // The skin is applied after all the visibility changes, to the whole cell.
        SkinManager.getInstance().applySkin((ViewGroup) viewHolder.getConvertView());

        return viewHolder.getConvertView();
    }

    /**
     * Uses half-open buckets. For example, 120 gives "<200m", 1999.9 gives "<2km" and 2000 gives
     * ">2km". A negative value or NaN fails every comparison and returns the empty string.
     */
    private String getDistance(double distance) {
        if (distance >= 0 && distance < 50) {
            return "<50m";

        } else if (distance >= 50 && distance < 100) {
            return "<100m";
        } else if (distance >= 100 && distance < 200) {
            return "<200m";
        } else if (distance >= 200 && distance < 500) {
            return "<500m";
        } else if (distance >= 500 && distance < 1000) {
            return "<1km";
        }else if(distance >= 1000 && distance<2000){
            return "<2km";
        }else if(distance >=2000){
            return ">2km";
        }
        return "";
    }
}
