/*
 * Binds product list items into load-more RecyclerView rows. Each row shows an image, name, store
 * name, current and struck-through original price, a discount badge, weighing marks and a
 * privilege icon. The base adapter supplies items through getItem, and onCreateItemViewHolder
 * inflates the row and caches its views in ViewHolder. onBindItemViewHolder fills those views from
 * the item cast to ProductObj and sends row taps to the listener with the bound position. The shop
 * type fixed at construction decides whether the store name is hidden for every row.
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
import com.welbelia.ecommerce.function.e_commerce.bean.ECProductListItem;
import com.welbelia.ecommerce.function.e_commerce.bean.ProductObj;
import com.welbelia.utils.helper.PriceUtils;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.github.zalbevik.recyclerviewutils.BaseLoadMoreRecyclerAdapter;
import com.zhy.changeskin.SkinManager;

public class TPGSProductListFragmentAdapter extends BaseLoadMoreRecyclerAdapter<ECProductListItem, RecyclerView.ViewHolder> {

    private Context mContext;

    private TPGSProductListAdapterListener mTPGSProductListAdapterListener;

    /**
     * Fixed per adapter, so every row takes the same branch of the switch in onBindItemViewHolder.
     */
    private int mShopTypeId;//店铺类型

    public TPGSProductListFragmentAdapter(Context context,
                                          TPGSProductListAdapterListener listener,
                                          int shopTypeId) {
        mContext = context;

        mTPGSProductListAdapterListener = listener;

        mShopTypeId = shopTypeId;
    }


    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ecommerce_platprinvilege,
                null);

        ViewHolder holder = new ViewHolder(item);

        return holder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ECProductListItem item = getItem(position);

        // A null item leaves the recycled row exactly as it was last bound.
        if (item == null) {
            return;
        }

        ViewHolder viewHolder = ((ViewHolder) holder);

        // The listener gets the position captured at this bind, not a freshly looked-up adapter
        // position.
        viewHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                mTPGSProductListAdapterListener.onItemClick(position);
            }
        });

        // Every item is assumed to be a ProductObj; any other ECProductListItem type throws
        // ClassCastException here.
        ProductObj productObj = (ProductObj) item;

        if (productObj != null) {

            // Both the price unit text and the weighing row follow isWeighing(). Each is set in
            // both directions, since holders are reused.
            viewHolder.mProductPriceUnitTv.setVisibility(productObj.isWeighing()?View.VISIBLE:View.GONE);

            viewHolder.mProductIsWeighingRy.setVisibility(productObj.isWeighing()?View.VISIBLE:View.GONE);

        }

        // Shop types 3, 5, 6 and 7 hide the store name, while 8, 9 and any other value show the
        // item's shop name. Since the type never changes, a name hidden here is never shown again.
        switch (mShopTypeId) {

            case 3:

                viewHolder.mStoreName.setVisibility(View.GONE);

                break;

            case 5:

                viewHolder.mStoreName.setVisibility(View.GONE);

                break;

            case 6:

                viewHolder.mStoreName.setVisibility(View.GONE);

                break;

            case 7:

                viewHolder.mStoreName.setVisibility(View.GONE);

                break;

            case 8:

                viewHolder.mStoreName.setText(productObj.getShopName());

                break;

            case 9:

                viewHolder.mStoreName.setText(productObj.getShopName());

                break;

            default:

                viewHolder.mStoreName.setText(productObj.getShopName());

                break;
        }


        viewHolder.mProductName.setText(productObj.getProductName());

        String logoImage = productObj.getLogoImageSmall();

        // The same placeholder drawable is used while loading, on failure and for an empty URL, so
        // the slot shows it in all three cases.
        new ImageBuilder()
                .setImageResOnLoading(R.drawable.ec_loading_bg_cn_1_1)
                .setImageResOnFail(R.drawable.ec_loading_bg_cn_1_1)
                .setImageResForEmptyUri(R.drawable.ec_loading_bg_cn_1_1)
                .animate()
                .display(viewHolder.mProductImage, logoImage);

        // This is called on the class, so the unit is shared by all PriceUtils users. Setting it
        // just before formatting makes both prices below use the positive unit string.
        PriceUtils.setmPriceUnit(mContext.getResources().getString(R.string.price_unit_positive));

        viewHolder.mProductPrice.setText(PriceUtils.getPriceString2showCN(productObj.getPrice()));

        viewHolder.mProductOriginalPrice.setText(PriceUtils.getPriceString2showCN(productObj.getOriginalPrice()));

        viewHolder.mProductOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        //原价和优惠价一样，则隐藏优惠价

        if (productObj.getOriginalPrice().doubleValue() == productObj.getPrice().doubleValue()) {

            // Doubles are compared exactly. Prices of 12.5 and 12.5 hide both the discount badge
            // and the original price, while 12.5 against 12.49 shows them.
            viewHolder.mProductDiscountFL.setVisibility(View.GONE);

            viewHolder.mProductOriginalPrice.setVisibility(View.GONE);
        } else {

            viewHolder.mProductOriginalPrice.setVisibility(View.VISIBLE);

            String discount = ECommerceConfigUtils.getDiscountString(mContext, productObj);

            viewHolder.mProductDiscountTV.setText(discount);

            viewHolder.mProductDiscountFL.setVisibility(View.VISIBLE);
        }

        // Items for sale always show the price; for other items the check below decides.
        if (productObj.isSellProduct()) {

            viewHolder.mProductPrice.setVisibility(View.VISIBLE);

        } else {

            // Exact double compare; only a price that is exactly 0.1 hides the price for non-sale
            // items, and any other price shows it.
            if (productObj.getPrice().doubleValue() == 0.1) {

                viewHolder.mProductPrice.setVisibility(View.GONE);
            } else {

                viewHolder.mProductPrice.setVisibility(View.VISIBLE);
            }
        }


        // Privilege type 4 alone shows mShouImg. Every other type hides it, which also clears the
        // icon on a recycled row.
        if (productObj.getPrivilegeType() == 4) {
            viewHolder.mShouImg.setVisibility(View.VISIBLE);
        } else {

            viewHolder.mShouImg.setVisibility(View.GONE);
        }

        // Applied last, so the skin reaches the row after all the colours and visibilities above
        // are set.
        SkinManager.getInstance().applySkin(viewHolder.itemView);
    }


    /**
     * Implemented by whoever creates the adapter to react to taps on a row. It receives the
     * position bound at that time.
     */
    public interface TPGSProductListAdapterListener {

        void onItemClick(int childAdapterPosition);
    }

    /**
     * Looks up every child view once per inflated row, so binding does no findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {


        public FrameLayout mProductDiscountFL;

        public TextView mProductDiscountTV;

        public ImageView mProductImage;

        public TextView mProductName;

        public TextView mProductPrice;

        public TextView mProductOriginalPrice;

        public TextView mProductPriceUnitTv;

        public TextView mStoreName;

        public LinearLayout mProductIsWeighingRy;

        public ImageView mShouImg;

        public ViewHolder(View itemView) {

            super(itemView);

            mProductDiscountFL = (FrameLayout) itemView.findViewById(R.id.e_commerce_product_discount);

            mProductDiscountTV = (TextView) itemView.findViewById(R.id.e_commerce_product_discount_tv);

            mProductImage = (ImageView) itemView.findViewById(R.id.e_commerce_product_image);

            mProductName = (TextView) itemView.findViewById(R.id.e_commerce_product_name);

            mProductPrice = (TextView) itemView.findViewById(R.id.e_commerce_product_price);

            mProductOriginalPrice = (TextView) itemView.findViewById(R.id.e_commerce_product_originalPrice);

            mProductPriceUnitTv = (TextView) itemView.findViewById(R.id.e_commerce_product_price_unit_tv);

            mStoreName = (TextView) itemView.findViewById(R.id.e_commerce_store_name);

            mProductIsWeighingRy = (LinearLayout) itemView.findViewById(R.id.e_commerce_product_is_weighing_ly);

            mShouImg = (ImageView) itemView.findViewById(R.id.e_commerce_shou_img);
        }
    }
}
