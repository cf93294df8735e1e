/*
 * Shows a merchant's products as cards in a RecyclerView. Tapping a card opens
 * EcProductDetailFragment through its Builder, with the product id, 0 and "Shopdetail". Binding
 * does several things: the weighing flag shows or hides the unit label and the weighing layout,
 * and both prices are formatted with PriceUtils. The struck-through original price and a discount
 * badge appear only when it differs from the current price. The sale flag can hide the price, and
 * privilege type 4 shows an extra image. mContext is taken from the parent in onCreateViewHolder,
 * so binding relies on a holder having been created first.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerceConfigUtils;
import com.welbelia.ecommerce.function.e_commerce.bean.ProductObj;
import com.welbelia.ecommerce.function.e_commerce.product_detail.EcProductDetailFragment;
import com.welbelia.utils.helper.PriceUtils;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.zhy.changeskin.SkinManager;

import java.util.ArrayList;


public class MerchantGoodsListRVA extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set from the parent in onCreateViewHolder and used by onBindViewHolder for resources and the
     * discount text.
     */
    private Context mContext;

    private ArrayList<ProductObj> mProductObjs;

    public MerchantGoodsListRVA(ArrayList<ProductObj> productObjs) {
        mProductObjs = productObjs;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        mContext = parent.getContext();

        MerchantGoodsListViewHolder.MerchantViewHolderClicks clicks = new MerchantGoodsListViewHolder.MerchantViewHolderClicks() {
            @Override
            public void MerchantNameClick(View view, int position) {
                // The builder gets the product at the clicked position at click time, not at bind
                // time.
                new EcProductDetailFragment.Builder(parent.getContext(), mProductObjs.get(position).getProductId(), 0, "Shopdetail")
                            .display();
            }
        };

        MerchantGoodsListViewHolder viewHolder = new MerchantGoodsListViewHolder(LayoutInflater.from(parent
                .getContext())
                .inflate(R.layout.item_ecommerce_product, parent, false), clicks);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        MerchantGoodsListViewHolder viewHolder = (MerchantGoodsListViewHolder) holder;

        ProductObj productObj;

        // An out-of-range position or a null element leaves the holder as it was last bound and
        // returns without changing it.
        try {
            productObj = mProductObjs.get(position);
            if (productObj == null) {
                return;
            }
        } catch (Exception e) {
            return;
        }


        // Both views below are shown for weighed products and hidden for all others.
        boolean enable = false;

        if (productObj.isWeighing()) {
            enable = true;
        } else {
            enable = false;
        }
        viewHolder.mProductPriceUnitTv.setVisibility(enable ? View.VISIBLE : View.GONE);
        viewHolder.mProductIsWeighingRy.setVisibility(enable ? View.VISIBLE : View.GONE);

        // Sets PriceUtils' price unit from a string resource on every bind, before the price
        // formatting below.
        PriceUtils.setmPriceUnit(mContext.getResources().getString(R.string.price_unit_positive));
        new ImageBuilder().setImageResOnLoading(R.drawable.ec_loading_bg_cn_1_1)
                .setImageResOnFail(R.drawable.ec_loading_bg_cn_1_1)
                .setImageResForEmptyUri(R.drawable.ec_loading_bg_cn_1_1)
                .display(viewHolder.mProductImage, productObj.getLogoImageSmall());

        viewHolder.mProductName.setText(productObj.getProductName());
        String priceNowTheString;
        priceNowTheString = PriceUtils.getPriceString2showCN(productObj.getPrice());
        viewHolder.mProductPrice.setText(priceNowTheString);
        String targetThePrice;
        targetThePrice = PriceUtils.getPriceString2showCN(productObj.getOriginalPrice());
        viewHolder.mProductOriginalPrice.setText(targetThePrice);
        // Draws the original price with a strike-through line, as a crossed-out former price.
        viewHolder.mProductOriginalPrice.getPaint().setFlags(
                Paint.STRIKE_THRU_TEXT_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        // The badge is hidden first, then the branch below decides whether it shows.
        viewHolder.mProductDiscount.setVisibility(View.GONE);
        // Compares the two prices as doubles. For example, 12.0 and 12.0 hide both the badge and
        // the original price. An original of 15.0 with a price of 12.0 shows the original price
        // and a badge with the text from ECommerceConfigUtils.getDiscountString.
        if (productObj.getOriginalPrice().doubleValue() == productObj.getPrice().doubleValue()) {
            viewHolder.mProductDiscount.setVisibility(View.GONE);
            viewHolder.mProductOriginalPrice.setVisibility(View.GONE);
        } else {
            viewHolder.mProductOriginalPrice.setVisibility(View.VISIBLE);
            String cartproductDiscount = ECommerceConfigUtils.getDiscountString(mContext, productObj);
            viewHolder.mProductDiscountTv.setText(cartproductDiscount);
            viewHolder.mProductDiscount.setVisibility(View.VISIBLE);
        }
        // A product that is not for sale hides its price only when it is exactly 0.1; any other
        // price shows it.
        if (productObj.isSellProduct()) {
            viewHolder.mProductPrice.setVisibility(View.VISIBLE);

        } else {
            if (productObj.getPrice().doubleValue() == 0.1) {
                viewHolder.mProductPrice.setVisibility(View.GONE);
            } else {
                viewHolder.mProductPrice.setVisibility(View.VISIBLE);
            }
        }

        // Each branch sets mShouImg, so a reused card never keeps the image from another product.
        if (productObj.getPrivilegeType() == 4) {
            viewHolder.mShouImg.setVisibility(View.VISIBLE);
        }else{
            viewHolder.mShouImg.setVisibility(View.GONE);
        }

        // The skin is applied after every visibility and text change on the card.
        SkinManager.getInstance().applySkin(holder.itemView);
    }


    @Override
    public int getItemCount() {
        return mProductObjs.size();
    }

    /**
     * Finds the card's views once, when it is created, and sends clicks on the whole card to the
     * callback.
     */
    public static class MerchantGoodsListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView mProductImage;
        public TextView mProductName;
        public TextView mProductPrice;
        public TextView mProductOriginalPrice;
        public FrameLayout mProductDiscount;
        public TextView mProductDiscountTv;
        public ImageView mShouImg;
        public MerchantViewHolderClicks mMerchantViewHolderClicks;

        public LinearLayout mProductIsWeighingRy;
        public TextView mProductPriceUnitTv;

        public MerchantGoodsListViewHolder(View view, MerchantViewHolderClicks listener) {
            super(view);
            mProductImage = (ImageView) view.findViewById(R.id.e_commerce_product_image);
            mProductName = (TextView) view.findViewById(R.id.e_commerce_product_name);
            mProductPrice = (TextView) view.findViewById(R.id.e_commerce_product_price);
            mProductOriginalPrice = (TextView) view.findViewById(R.id.e_commerce_product_originalPrice);
            mProductDiscount = (FrameLayout) view.findViewById(R.id.e_commerce_product_discount);
            mProductDiscountTv = (TextView) view.findViewById(R.id.e_commerce_product_discount_tv);
            mMerchantViewHolderClicks = listener;
            mProductIsWeighingRy = (LinearLayout) view.findViewById(R.id.e_commerce_product_is_weighing_ly);
            mProductPriceUnitTv = (TextView) view.findViewById(R.id.e_commerce_product_price_unit_tv);
            mShouImg  = (ImageView) view.findViewById(R.id.e_commerce_shou_img);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reads the position when the click happens and passes it to the callback.
            mMerchantViewHolderClicks.MerchantNameClick(v, this.getPosition());
        }

        /**
         * The callback the adapter gives each holder; it receives the clicked view and position.
         */
        public static interface MerchantViewHolderClicks {
            void MerchantNameClick(View view, int position);
        }
    }


}
