/*
 * Deprecated RecyclerView adapter for product rows. It reads ECProductListItem entries and casts
 * each one to ProductObj. Binding sets a debounced click that reports the bound position, then
 * fills the name, small logo, current price and struck-through original price. A discount badge
 * appears only when the two prices differ, and its text is 100 minus the item's discount. Price
 * visibility also depends on whether the item is a sell product, and each row is skinned after
 * binding.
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
import com.welbelia.ecommerce.function.e_commerce.bean.ECProductListItem;
import com.welbelia.ecommerce.function.e_commerce.bean.ProductObj;
import com.welbelia.utils.helper.PriceUtils;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.zhy.changeskin.SkinManager;

import java.util.ArrayList;

@Deprecated
public class ProductListFragmentAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Held by reference; every element must be a ProductObj, or the cast during binding throws.
     */
    private ArrayList<ECProductListItem> mProductList;
    /**
     * Called on every tap without a null check, so it must be non-null.
     */
    private EcProductListAdapterListener mEcProductListAdapterListener;

    public ProductListFragmentAdapter(Context context, ArrayList<ECProductListItem> productList, EcProductListAdapterListener listener) {
        this.mContext = context;
        this.mProductList = productList;
        this.mEcProductListAdapterListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout_* attributes on the item XML's root are not
        // applied.
        View v= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ecommerce_product,null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Reports the position captured at bind time.
                mEcProductListAdapterListener.onItemClick(position);
            }
        });

        ProductObj tmECProductListItem = (ProductObj) mProductList.get(position);
        // The price unit is set through a static setter before the prices are formatted below.
        PriceUtils.setmPriceUnit(mContext.getResources().getString(R.string.price_unit_positive));
        viewHolder.mProductName.setText(tmECProductListItem.getProductName());

        new ImageBuilder()
                .setImageResOnLoading(R.drawable.ec_loading_bg_cn_1_1)
                .setImageResOnFail(R.drawable.ec_loading_bg_cn_1_1)
                .setImageResForEmptyUri(R.drawable.ec_loading_bg_cn_1_1)
                .animate()
                .display(viewHolder.mProductImage, tmECProductListItem.getLogoImageSmall());

        viewHolder.mProductPrice.setText(PriceUtils.getPriceString2showCN(tmECProductListItem.getPrice()));
        viewHolder.mProductOriginalPrice.setText(PriceUtils.getPriceString2showCN(tmECProductListItem.getOriginalPrice()));

        viewHolder.mProductOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Prices are compared as doubles; when they are equal, the badge and original price are
        // hidden and only the current price remains.
        if (tmECProductListItem.getOriginalPrice().doubleValue() == tmECProductListItem.getPrice().doubleValue()){
            viewHolder.mProductDiscountFL.setVisibility(View.GONE);
            viewHolder.mProductOriginalPrice.setVisibility(View.GONE);
        }else {
            viewHolder.mProductOriginalPrice.setVisibility(View.VISIBLE);
            // Badge text is 100 minus the item's discount; for example, a discount of 15 gives 85.
            // Concatenating onto an empty string produces the text.
            viewHolder.mProductDiscountTV.setText("" + (100 - tmECProductListItem.getDiscount()));
            viewHolder.mProductDiscountFL.setVisibility(View.VISIBLE);
        }

        // Sell products always show the price. Otherwise the price is hidden only when it equals
        // 0.1 as a double. For any other price this bind does not touch visibility, so the view
        // keeps the state it last had.
        if (tmECProductListItem.isSellProduct()){
            viewHolder.mProductPrice.setVisibility(View.VISIBLE);
        }else if (tmECProductListItem.getPrice().doubleValue() == 0.1){
            viewHolder.mProductPrice.setVisibility(View.GONE);
        }
        SkinManager.getInstance().applySkin(viewHolder.itemView);
    }

    @Override
    public int getItemCount() {
        // Item count is the size of the caller's list at the moment it is called.
        return mProductList.size();
    }

    /**
     * Looks up the six child views once when the row is created, so binding does no findViewById
     * calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        public FrameLayout mProductDiscountFL;
        public TextView mProductDiscountTV;
        public ImageView mProductImage;
        public TextView mProductName;
        public TextView mProductPrice;
        public TextView mProductOriginalPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            mProductDiscountFL = (FrameLayout) itemView.findViewById(R.id.e_commerce_product_discount);
            mProductDiscountTV = (TextView) itemView.findViewById(R.id.e_commerce_product_discount_tv);
            mProductImage = (ImageView) itemView.findViewById(R.id.e_commerce_product_image);
            mProductName = (TextView) itemView.findViewById(R.id.e_commerce_product_name);
            mProductPrice = (TextView) itemView.findViewById(R.id.e_commerce_product_price);
            mProductOriginalPrice = (TextView) itemView.findViewById(R.id.e_commerce_product_originalPrice);
        }
    }
    public interface EcProductListAdapterListener{
        void onItemClick(int position);
    }
}
