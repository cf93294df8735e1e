/*
 * Binds product cards for a load-more RecyclerView from ProductObj items: image, name, current
 * price, a struck-through original price with a discount badge, weighing indicators and a badge
 * image. onCreateItemViewHolder inflates the card and the holder caches its views.
 * onBindItemViewHolder fills them from getItem(position) and then applies the current skin. Taps
 * on a card report the product id to the OnItemClickListener set through setOnItemClickListener,
 * which is read at tap time, so it may be set after binding.
 */
package com.welbelia.ecommerce.function.e_commerce.home.view.page.adapter;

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
import com.welbelia.utils.helper.PriceUtils;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.github.zalbevik.recyclerviewutils.BaseLoadMoreRecyclerAdapter;
import com.zhy.changeskin.SkinManager;

public class EcHomeMerchantProductListAdapter extends BaseLoadMoreRecyclerAdapter<ProductObj, RecyclerView.ViewHolder> {

    private Context mContext;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Package-visible rather than private; when it is null, card taps are ignored.
     */
    OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(long productId);
    }

    /**
     * The context is kept only for resource strings and the discount text; inflation uses the
     * parent's context instead.
     */
    public EcHomeMerchantProductListAdapter(Context context) {
        mContext = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        // Inflates with the parent's context and without attaching, since RecyclerView attaches
        // the view itself; viewType is not used.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ecommerce_product, parent, false);

        return new EcHomeMerchantProductListHolder(v);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ProductObj lProductObj;
        final EcHomeMerchantProductListHolder ecHomeMerchantProductListHolder = (EcHomeMerchantProductListHolder) viewHolder;
        // Any exception from getItem, or a null item, ends the bind early and leaves whatever the
        // recycled holder last showed.
        try {
            lProductObj = getItem(position);
            if (lProductObj == null) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        // One flag drives both the unit label and the weighing layout, so they are always shown or
        // hidden together.
        int visibility = lProductObj.isWeighing() ? View.VISIBLE : View.GONE;
        ecHomeMerchantProductListHolder.mProductPriceUnitTv.setVisibility(visibility);
        ecHomeMerchantProductListHolder.mProductIsWeighingRy.setVisibility(visibility);
        PriceUtils.setmPriceUnit(mContext.getResources().getString(R.string.price_unit_positive));

        new ImageBuilder()
                .setImageResOnLoading(R.drawable.ec_loading_bg_cn_1_1)
                .setImageResOnFail(R.drawable.ec_loading_bg_cn_1_1)
                .setImageResForEmptyUri(R.drawable.ec_loading_bg_cn_1_1).animate()
                .display(ecHomeMerchantProductListHolder.mProductImage, lProductObj.getLogoImageSmall());

        ecHomeMerchantProductListHolder.mProductName.setText(lProductObj.getProductName());
        String priceString = PriceUtils.getPriceString2showCN(lProductObj.getPrice());
        ecHomeMerchantProductListHolder.mProductPrice.setText(priceString);

        String originalPriceString = PriceUtils.getPriceString2showCN(lProductObj.getOriginalPrice());
        ecHomeMerchantProductListHolder.mProductOriginalPrice.setText(originalPriceString);
        // setFlags replaces the paint's flags with the strike-through flag alone, and the setting
        // stays on every card this view is reused for.
        ecHomeMerchantProductListHolder.mProductOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        ecHomeMerchantProductListHolder.mProductDiscount.setVisibility(View.GONE);
        // Prices are compared as doubles rather than with BigDecimal.equals, so 10.0 and 10.00
        // count as equal despite their different scales; equal prices hide both the discount badge
        // and the original price.
        if (lProductObj.getOriginalPrice().doubleValue() == lProductObj.getPrice().doubleValue()) {
            ecHomeMerchantProductListHolder.mProductDiscount.setVisibility(View.GONE);
            ecHomeMerchantProductListHolder.mProductOriginalPrice.setVisibility(View.GONE);
        } else {
            // The discount text is built by ECommerceConfigUtils from the whole product, not only
            // from the two prices shown here.
            String discount = ECommerceConfigUtils.getDiscountString(mContext, lProductObj);
            ecHomeMerchantProductListHolder.mProductDiscountTv.setText(discount);
            ecHomeMerchantProductListHolder.mProductDiscount.setVisibility(View.VISIBLE);
            ecHomeMerchantProductListHolder.mProductOriginalPrice.setVisibility(View.VISIBLE);
        }

        if (lProductObj.isSellProduct()) {
            ecHomeMerchantProductListHolder.mProductPrice.setVisibility(View.VISIBLE);
        } else {
            if (lProductObj.getPrice().doubleValue() == 0.1) {
                ecHomeMerchantProductListHolder.mProductPrice.setVisibility(View.GONE);
            }
            ecHomeMerchantProductListHolder.mProductPrice.setVisibility(View.VISIBLE);
        }

        // privilege type 4 shows the badge image
        if (lProductObj.getPrivilegeType() == 4) {
            ecHomeMerchantProductListHolder.mShouImg.setVisibility(View.VISIBLE);
        } else {
            ecHomeMerchantProductListHolder.mShouImg.setVisibility(View.GONE);
        }

        // The skin is applied after all text and visibility changes, so it covers the views as
        // just bound.
        SkinManager.getInstance().applySkin(ecHomeMerchantProductListHolder.itemView);
        // The listener captures the final lProductObj, so a tap reports the product bound most
        // recently into this holder.
        ecHomeMerchantProductListHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(lProductObj.getProductId());
                }
            }
        });
    }
    /**
     * Public view references cached once per inflated card; findViewById is generic here, so each
     * result takes the type of the field it is assigned to.
     */
    public static class EcHomeMerchantProductListHolder extends RecyclerView.ViewHolder {

        public ImageView mProductImage;
        public TextView mProductName;
        public TextView mProductPrice;
        public TextView mProductOriginalPrice;
        public FrameLayout mProductDiscount;
        public TextView mProductDiscountTv;
        public LinearLayout mProductIsWeighingRy;
        public TextView mProductPriceUnitTv;
        public ImageView mShouImg;

        public EcHomeMerchantProductListHolder(View itemView) {
            super(itemView);
            mProductImage = itemView.findViewById(R.id.e_commerce_product_image);
            mProductName = itemView.findViewById(R.id.e_commerce_product_name);
            mProductPrice = itemView.findViewById(R.id.e_commerce_product_price);
            mProductOriginalPrice = itemView.findViewById(R.id.e_commerce_product_originalPrice);
            mProductDiscount = itemView.findViewById(R.id.e_commerce_product_discount);
            mProductDiscountTv = itemView.findViewById(R.id.e_commerce_product_discount_tv);
            mProductIsWeighingRy = itemView.findViewById(R.id.e_commerce_product_is_weighing_ly);
            mProductPriceUnitTv = itemView.findViewById(R.id.e_commerce_product_price_unit_tv);
            mShouImg = itemView.findViewById(R.id.e_commerce_shou_img);
        }
    }

}
