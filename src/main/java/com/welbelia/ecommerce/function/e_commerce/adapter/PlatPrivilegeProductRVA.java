/*
 * Binds platform-privilege products into a load-more RecyclerView. BaseLoadMoreRecyclerAdapter
 * calls the item-level create and bind hooks, and items come from its getItem. Each bound row is
 * cast to PlatPrivilegeBean and shows the name, shop, logo, current price and struck-through
 * original price, plus a discount badge hidden when the discount is zero. Taps go through a
 * debounced listener to PlatPrivilegeProductRVAListener with the bound position, and the skin
 * manager restyles views on creation and after each bind.
 */
package com.welbelia.ecommerce.function.e_commerce.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerceConfigUtils;
import com.welbelia.ecommerce.function.e_commerce.bean.ECProductListItem;
import com.welbelia.ecommerce.function.e_commerce.bean.PlatPrivilegeBean;
import com.welbelia.utils.helper.PriceUtils;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.github.zalbevik.recyclerviewutils.BaseLoadMoreRecyclerAdapter;
import com.zhy.changeskin.SkinManager;

import java.math.BigDecimal;
import java.util.ArrayList;

public class PlatPrivilegeProductRVA extends BaseLoadMoreRecyclerAdapter<ECProductListItem, RecyclerView.ViewHolder> {


    private Context mContext;
    private ArrayList<ECProductListItem> mProductList;
    /**
     * Must be non-null: the click handler calls it without a check.
     */
    private PlatPrivilegeProductRVAListener mPlatPrivilegeProductRVAListener;

    public PlatPrivilegeProductRVA(
            Context context,
            ArrayList<ECProductListItem> productList,
            PlatPrivilegeProductRVAListener listener) {
        this.mContext = context;
        this.mProductList = productList;
        this.mPlatPrivilegeProductRVAListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout_* attributes on the item XML's root are not
        // applied.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ecommerce_platprinvilege, null);
        // The new row is not yet attached to parent, so this restyles only the existing children;
        // the row itself is skinned at the end of onBindItemViewHolder.
        SkinManager.getInstance().applySkin(parent);
        return new ViewHolder(v);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // When getItem returns null, the bind returns early and the recycled row keeps its
        // previous content and click listener.
        ECProductListItem ecProductListItem = getItem(position);

        if (ecProductListItem == null)
            return;

        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Reports the position captured at bind time.
                mPlatPrivilegeProductRVAListener.onItemClick(position);
            }
        });

        // The cast assumes every item handed to this adapter is a PlatPrivilegeBean; any other
        // ECProductListItem subtype throws ClassCastException here.
        PlatPrivilegeBean tmPlatPrivilegeBean = (PlatPrivilegeBean) ecProductListItem;
        viewHolder.mProductName.setText(tmPlatPrivilegeBean.getProductName());
        viewHolder.mStoreName.setText(tmPlatPrivilegeBean.getShopName());

        String imgUrl = tmPlatPrivilegeBean.getLogoImage();

        new ImageBuilder()
                .setImageResOnLoading(R.drawable.ec_loading_bg_cn_1_1)
                .setImageResOnFail(R.drawable.ec_loading_bg_cn_1_1)
                .setImageResForEmptyUri(R.drawable.ec_loading_bg_cn_1_1)
                .animate()
                .display(viewHolder.mProductImage, tmPlatPrivilegeBean.getLogoImage());

        BigDecimal price = new BigDecimal(tmPlatPrivilegeBean.getPrice());
        BigDecimal tmDiscount = new BigDecimal(tmPlatPrivilegeBean.getDiscount());
        BigDecimal tmZKRate2Float = new BigDecimal("0.01");
        // The price unit is set through a static setter before formatting, because
        // getPriceString2showCN uses it; the other product adapters make the same call before they
        // format prices.
        PriceUtils.setmPriceUnit(mContext.getResources().getString(R.string.price_unit_positive));
        viewHolder.mProductPrice.setText(PriceUtils.getPriceString2showCN(tmPlatPrivilegeBean.getPrice()));

        // Only a discount of exactly zero hides the badge frame; any other value shows it with the
        // text built by ECommerceConfigUtils.getDiscountString.
        viewHolder.mProductDiscountFL.setVisibility(tmPlatPrivilegeBean.getDiscount() == 0 ? View.GONE : View.VISIBLE);
        String discountString = ECommerceConfigUtils.getDiscountString(mContext, tmPlatPrivilegeBean.getDiscount());
        viewHolder.mProductDiscountTV.setText(discountString);

        // The original price is turned into a string by concatenating it onto an empty string
        // before formatting, while getPrice is passed as it is.
        viewHolder.mProductOriginalPrice.setText(PriceUtils.getPriceString2showCN("" + tmPlatPrivilegeBean.getOriginalPrice()));

        viewHolder.mProductOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Run after all content is set, so text and images set in this bind are restyled too.
        SkinManager.getInstance().applySkin(viewHolder.itemView);
    }


    public interface PlatPrivilegeProductRVAListener {

        void onItemClick(int position);

    }

    /**
     * Looks up the seven child views once when the row is created, so binding does no findViewById
     * calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout mProductDiscountFL;
        public TextView mProductDiscountTV;
        public ImageView mProductImage;
        public TextView mProductName;
        public TextView mProductPrice;
        public TextView mProductOriginalPrice;
        public TextView mStoreName;

        public ViewHolder(View itemView) {
            super(itemView);
            mProductDiscountFL = (FrameLayout) itemView.findViewById(R.id.e_commerce_product_discount);
            mProductDiscountTV = (TextView) itemView.findViewById(R.id.e_commerce_product_discount_tv);

            mProductImage = (ImageView) itemView.findViewById(R.id.e_commerce_product_image);
            mProductName = (TextView) itemView.findViewById(R.id.e_commerce_product_name);
            mProductPrice = (TextView) itemView.findViewById(R.id.e_commerce_product_price);
            mProductOriginalPrice = (TextView) itemView.findViewById(R.id.e_commerce_product_originalPrice);
            mStoreName = (TextView) itemView.findViewById(R.id.e_commerce_store_name);
        }
    }

}
