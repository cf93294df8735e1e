/*
 * Fills a list with one row per ShopCategoryBean and shows each category name. The row whose name
 * equals the text given to the constructor is highlighted with the main color and a visible
 * indicator image. The list and the text are stored as given, so the adapter reflects later
 * changes to that same list.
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
import com.welbelia.ecommerce.function.e_commerce.bean.ShopCategoryBean;
import com.welbelia.utils.adapter.ViewHolder;
import com.zhy.changeskin.SkinManager;

import java.util.ArrayList;

import skin.support.content.res.SkinCompatResources;

public class ClassifyAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<ShopCategoryBean> mShopCategoryBeans;
    /**
     * The label of the selected category. It is set only in the constructor, so the highlight
     * can't move without a new adapter.
     */
    private String mClassifyText;


    public ClassifyAdapter(Context context, ArrayList<ShopCategoryBean> list, String text) {
        mContext = context;
        this.mShopCategoryBeans = list;
        this.mClassifyText = text;
    }

    @Override
    public int getCount() {
        return mShopCategoryBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mShopCategoryBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Gets a holder for the row layout and passes convertView so the helper can reuse it.
        ViewHolder viewHolder = ViewHolder.get(mContext, LayoutInflater.from(mContext), convertView, parent, R.layout.item_ec_merchantinformation_classity, position);
        TextView textView = (TextView) viewHolder.getConvertView().findViewById(R.id.classityitem_tv);
        ImageView imageView = (ImageView) viewHolder.getConvertView().findViewById(R.id.classityitem_im);
        textView.setText(mShopCategoryBeans.get(position).getName());
        // Each branch sets both the text color and the indicator visibility, so a reused row never
        // keeps the previous row's highlight.
        if(mClassifyText.equals(textView.getText())){
            textView.setTextColor(SkinCompatResources.getColor(mContext, R.color.main_color));
            imageView.setVisibility(View.VISIBLE);
        }else{
            textView.setTextColor(SkinCompatResources.getColor(mContext, R.color.color_impart_big_text));
            imageView.setVisibility(View.GONE);
        }

        // Applies the current skin to the finished row before it is returned.
        SkinManager.getInstance().applySkin(viewHolder.getConvertView());

        return viewHolder.getConvertView();
    }



}
