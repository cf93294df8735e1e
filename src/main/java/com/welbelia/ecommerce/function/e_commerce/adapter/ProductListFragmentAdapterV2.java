/*
 * Binds product entries of a load-more list to rows showing name, shop, thumbnail, price,
 * struck-through original price, discount badge, weighing marker and a tag image. Each bind casts
 * the entry to ProductObj, fills the views, and then decides what to show from the prices, the
 * sale flag, the weighing flag and the privilege type. It then reapplies the skin. Row taps are
 * debounced and passed, as the position from the bind, to the listener given in the constructor.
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

/**
 * 商品列表RecyclerView适配器
 */
public class ProductListFragmentAdapterV2 extends BaseLoadMoreRecyclerAdapter<ECProductListItem, RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Receives row taps. It is called without a null check, so it must be non-null.
     */
    private ProductRVAV2Listener mProductRVAV2Listener;

    public ProductListFragmentAdapterV2(Context context, ProductRVAV2Listener productRVAV2Listener) {
        mContext = context;
        mProductRVAV2Listener = productRVAV2Listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ecommerce_platprinvilege, null);
        SkinManager.getInstance().applySkin(parent);//切换换肤
        RecyclerView.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A null entry returns before anything is bound, so the row's views keep whatever they
        // showed before.
        ECProductListItem item = getItem(position);
        if (null == item) {
            return;
        } else {
            ViewHolder viewHolder = (ViewHolder) holder;

            // A new listener replaces the previous one on a recycled row. It captures this bind's
            // position, which is the value the listener receives.
            viewHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    mProductRVAV2Listener.onItemClick(position);
                }
            });

            //表明是商品
            ProductObj productObj = (ProductObj) item;
            viewHolder.mProductName.setText(productObj.getProductName());
            viewHolder.mStoreName.setText(productObj.getShopName());
            // Uses the same 1:1 placeholder while loading, on failure and when the image URL is
            // empty.
            new ImageBuilder()
                    .setImageResOnLoading(R.drawable.ec_loading_bg_cn_1_1)//1:1比例的加载图
                    .setImageResOnFail(R.drawable.ec_loading_bg_cn_1_1)
                    .setImageResForEmptyUri(R.drawable.ec_loading_bg_cn_1_1)
                    .animate()
                    .display(viewHolder.mProductImage, productObj.getLogoImageSmall()); //设置普通显示
            //价格
            PriceUtils.setmPriceUnit(mContext.getResources().getString(R.string.price_unit_positive));
            // The unit string is set on PriceUtils itself just above, so this call and the
            // original-price call pick it up. That order must be kept.
            viewHolder.mProductPrice.setText(PriceUtils.getPriceString2showCN(productObj.getPrice()));

            viewHolder.mProductOriginalPrice.setText(PriceUtils.getPriceString2showCN(productObj.getOriginalPrice()));
            viewHolder.mProductOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//设置字体中间划线
            //没有打折
            if (productObj.getOriginalPrice().doubleValue() == productObj.getPrice().doubleValue()) {
                // Prices are compared as doubles. 12.50 against 12.50 hides both the badge and the
                // original price. 12.50 against 15.00 shows them, with the badge text taken from
                // ECommerceConfigUtils.
                viewHolder.mProductDiscountFL.setVisibility(View.GONE);
                viewHolder.mProductOriginalPrice.setVisibility(View.GONE);
            } else {
                viewHolder.mProductOriginalPrice.setVisibility(View.VISIBLE);
                //有打折处理打折信息
                String discountString = ECommerceConfigUtils.getDiscountString(mContext, productObj);
                viewHolder.mProductDiscountTV.setText(discountString);
                viewHolder.mProductDiscountFL.setVisibility(View.VISIBLE);
            }

            //处理不出售商品 不显示价格
            if (productObj.isSellProduct()) {
                //表明是可以出售的商品
                viewHolder.mProductPrice.setVisibility(View.VISIBLE);
            } else {
                //表明是不可以出售的商品
                if (productObj.getPrice().doubleValue() == 0.10) {
                    // Reached only when the product is not for sale and its price is exactly 0.10
                    // as a double. For any other price in this branch, the price view keeps the
                    // visibility it already had.
                    viewHolder.mProductPrice.setVisibility(View.GONE);
                }
            }

            //用来表明是否是称重商品
            if (productObj != null) {
                // One visibility value drives both the weighing row and the unit label, so they
                // always show or hide together.
                final int visible;
                if (productObj.isWeighing() == true) {
                    visible = View.VISIBLE;
                } else {
                    visible = View.GONE;
                }
                viewHolder.mIfWeighingLy.setVisibility(visible);
                viewHolder.mPriceUnitTv.setVisibility(visible);
            }

            // Only privilege type 4 shows the tag image. Every other value hides it.
            if(productObj.getPrivilegeType() == 4){
                // 显示标签
                viewHolder.mShouImg.setVisibility(View.VISIBLE);
            }else{
                viewHolder.mShouImg.setVisibility(View.GONE);
            }

            // Runs after all views are filled, so the skin also covers the views changed during
            // this bind.
            SkinManager.getInstance().applySkin(viewHolder.itemView);//切换换肤

        }
    }


    /**
     * Looks up each row view once at creation, so binding does not repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * 折扣
         */
        public FrameLayout mProductDiscountFL;
        public TextView mProductDiscountTV;
        /**
         * 商品图片
         */
        public ImageView mProductImage;
        /**
         * 商品名称
         */
        public TextView mProductName;
        /**
         * 商店名称
         */
        public TextView mStoreName;
        /**
         * 商品价格
         */
        public TextView mProductPrice;
        public TextView mProductOriginalPrice;
        /**
         * 是否称重
         */
        public LinearLayout mIfWeighingLy;
        public TextView mPriceUnitTv;

        public ImageView mShouImg;

        public ViewHolder(View view) {
            super(view);
            mProductDiscountFL = (FrameLayout) view.findViewById(R.id.e_commerce_product_discount);
            mProductDiscountTV = (TextView) view.findViewById(R.id.e_commerce_product_discount_tv);
            mProductImage = (ImageView) view.findViewById(R.id.e_commerce_product_image);
            mProductName = (TextView) view.findViewById(R.id.e_commerce_product_name);
            mStoreName = (TextView) view.findViewById(R.id.e_commerce_store_name);
            mProductPrice = (TextView) view.findViewById(R.id.e_commerce_product_price);
            mProductOriginalPrice = (TextView) view.findViewById(R.id.e_commerce_product_originalPrice);
            mIfWeighingLy = (LinearLayout) view.findViewById(R.id.e_commerce_product_is_weighing_ly);
            mPriceUnitTv = (TextView) view.findViewById(R.id.e_commerce_product_price_unit_tv);
            mShouImg = (ImageView) view.findViewById(R.id.e_commerce_shou_img);
        }
    }

    /**
     * Implemented by the owner of the list to react to a tapped row, given the position captured
     * at bind time.
     */
    public interface ProductRVAV2Listener{
        public void onItemClick(int position);
    }

}
