/*
 * Builds product rows for a list-style AdapterView from ProductObj items, using one of two layouts
 * chosen by the constructor flag. getView picks the layout and fills the name, logo, current price
 * and original price. It shows the discount badge and struck-through original price only when the
 * two prices differ, and toggles the weighing-unit views. One extra image appears only for
 * privilege type 4. The non-detail layout also gets a store name and an early discount text.
 */
package com.welbelia.ecommerce.function.e_commerce.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerceConfigUtils;
import com.welbelia.ecommerce.function.e_commerce.bean.ProductObj;
import com.welbelia.utils.helper.PriceUtils;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.zhy.changeskin.SkinManager;

import java.util.ArrayList;

public class ProductListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<ProductObj> mProductObjList;
    /**
     * When true, the detail layout is used and the store name and early discount text are skipped.
     */
    private boolean IsDetailWithLove;

    public ProductListAdapter(Context context, ArrayList<ProductObj> productObjList, boolean _isDetailWithLove) {
        mContext = context;
        mProductObjList = productObjList;
        IsDetailWithLove = _isDetailWithLove;
    }

    @Override
    public int getCount() {
        return mProductObjList.size();
    }

    @Override
    public Object getItem(int position) {
        return mProductObjList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null list or a position at or past the end yields null instead of a row.
        if (mProductObjList == null || mProductObjList.size() <= position)
            return null;

        ViewHolder viewHolder;
        if (IsDetailWithLove) {
            viewHolder = ViewHolder.get(mContext, LayoutInflater.from(mContext), convertView, parent, R.layout.item_ecommerce_product_detail, position);
        } else {
            viewHolder = ViewHolder.get(mContext, LayoutInflater.from(mContext), convertView, parent, R.layout.item_ecommerce_product_v2, position);
            // Prices are compared as doubles, so for example 8.0 and 8.00 count as equal and hide
            // the badge.
            viewHolder.setVisibility(R.id.e_commerce_product_discount, mProductObjList.get(position).getPrice().doubleValue() == mProductObjList.get(position).getOriginalPrice().doubleValue() ? View.GONE : View.VISIBLE);
            // Text is price over original price times 100; for example 8 over 10 gives 80.0. The
            // shared block below replaces this text with getDiscountString whenever the prices
            // differ, and hides the badge when they are equal.
            viewHolder.setText(R.id.e_commerce_product_discount_tv, "" + mProductObjList.get(position).getPrice().doubleValue() / mProductObjList.get(position).getOriginalPrice().doubleValue() * 100);
            viewHolder.setText(R.id.e_commerce_store_name, mProductObjList.get(position).getShopName());
        }

        ImageView productImage = (ImageView) viewHolder.getView(R.id.e_commerce_product_image);

        TextView productName = (TextView) viewHolder.getView(R.id.e_commerce_product_name);
        TextView productPrice = (TextView) viewHolder.getView(R.id.e_commerce_product_price);
        TextView productOriginalPrice = (TextView) viewHolder.getView(R.id.e_commerce_product_originalPrice);
        FrameLayout productDiscountFL = (FrameLayout) viewHolder.getView(R.id.e_commerce_product_discount);
        TextView productDiscountTV = (TextView) viewHolder.getView(R.id.e_commerce_product_discount_tv);
        ImageView shouImg = (ImageView) viewHolder.getView(R.id.e_commerce_shou_img);

        ProductObj tmECProductListItem = mProductObjList.get(position);

        // Both this unit text and the layout below follow isWeighing.
        TextView mProductPriceUnitTV = (TextView) viewHolder.getView(R.id.e_commerce_product_price_unit_tv);

        LinearLayout mProductPriceLY = (LinearLayout) viewHolder.getView(R.id.e_commerce_product_is_weighing_ly);


        // A null item skips all content updates, but the row is still skinned and returned with
        // whatever a recycled view last showed.
        if (tmECProductListItem != null) {

            mProductPriceUnitTV.setVisibility(tmECProductListItem.isWeighing() ? View.VISIBLE : View.GONE);
            // 称重商品显示称重布局
            mProductPriceLY.setVisibility(tmECProductListItem.isWeighing() ? View.VISIBLE : View.GONE);
            PriceUtils.setmPriceUnit(mContext.getResources().getString(R.string.price_unit_positive));

            // Prefers the small logo and falls back to the full logo only when the small one is
            // null.
            String imgUrl = tmECProductListItem.getLogoImageSmall();

            if (imgUrl == null) {
                imgUrl = tmECProductListItem.getLogoImage();
            }

            new ImageBuilder()
                    .setImageResOnLoading(R.drawable.ec_loading_bg_cn_1_1)
                    .setImageResOnFail(R.drawable.ec_loading_bg_cn_1_1)
                    .setImageResForEmptyUri(R.drawable.ec_loading_bg_cn_1_1)
                    .animate()
                    .display(productImage, imgUrl);

            productName.setText(tmECProductListItem.getProductName());

            productPrice.setText(PriceUtils.getPriceString2showCN(tmECProductListItem.getPrice()));
            productOriginalPrice.setText(PriceUtils.getPriceString2showCN(tmECProductListItem.getOriginalPrice()));

            // Set before the visibility check, so the strike-through is already in place whenever
            // the original price is shown.
            productOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // Equal prices hide both the badge and the original price, leaving only the current
            // price.
            if (tmECProductListItem.getOriginalPrice().doubleValue() == tmECProductListItem.getPrice().doubleValue()) {
                productDiscountFL.setVisibility(View.GONE);
                productOriginalPrice.setVisibility(View.GONE);
            } else {
                productOriginalPrice.setVisibility(View.VISIBLE);
                // Replaces the discount text written in the non-detail branch above.
                productDiscountTV.setText(ECommerceConfigUtils.getDiscountString(mContext, tmECProductListItem));
                productDiscountFL.setVisibility(View.VISIBLE);
            }

            // Other privilege types set the image to GONE explicitly, so a recycled row does not
            // keep it.
            if (tmECProductListItem.getPrivilegeType() == 4) {
                shouImg.setVisibility(View.VISIBLE);
            } else {
                shouImg.setVisibility(View.GONE);
            }
        }
        // Skinning after the content is set restyles reused rows as well as new ones.
        SkinManager.getInstance().applySkin(viewHolder.getConvertView());
        return viewHolder.getConvertView();
    }
}
