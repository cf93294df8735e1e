/*
 * Binds home-page merchant rows for a load-more RecyclerView: each MerchantProduct4Home supplies a
 * shop logo, name and intro, plus up to three product thumbnails with prices.
 * onCreateItemViewHolder asks the nested holder to inflate the row and look up its views, and
 * onBindItemViewHolder fills them from getItem(position). Taps on a row or a product image go to
 * the single OnItemClickListener set through setOnItemClickListener. That listener is read at tap
 * time, so it may be set or replaced after rows are bound. The three product slots are reset to
 * hidden on every bind, and only slots that receive a product are made visible.
 */
package com.welbelia.ecommerce.function.e_commerce.home.view.page.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.home.model.bean.MerchantProduct4Home;
import com.welbelia.ecommerce.function.e_commerce.home.model.bean.Product4Home;
import com.welbelia.utils.helper.PriceUtils;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.github.zalbevik.recyclerviewutils.BaseLoadMoreRecyclerAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ECHomeMerchantListAdapter extends BaseLoadMoreRecyclerAdapter<MerchantProduct4Home, RecyclerView.ViewHolder> {

    /**
     * Context used to inflate rows and to read the price unit string resource.
     */
    private Context mContext;

    /**
     * Replaces any earlier listener; passing null makes row and image taps do nothing, because
     * each handler checks for null.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private OnItemClickListener mOnItemClickListener;

    /**
     * Callbacks for the two kinds of tap in a row: a product thumbnail reports its product id, and
     * the whole row reports its shop id as a string together with the shop name.
     */
    public interface OnItemClickListener {

        void onProductImgClick(long productId);

        void onItemViewClick(String shopId, String shopName);
    }

    public ECHomeMerchantListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int i) {
        // Every row is created through the holder's factory and the viewType argument is not
        // consulted, so all rows use one layout.
        return ECHomeMerchantListHolder.newHolder(viewGroup, mContext);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        MerchantProduct4Home item = getItem(position);
        ECHomeMerchantListHolder merchantListHolder = (ECHomeMerchantListHolder) viewHolder;
        // Each slot starts as INVISIBLE on every bind, so a recycled holder that showed three
        // products does not keep stale slots when the new merchant has fewer; INVISIBLE also keeps
        // the empty slot's space in the layout.
        int item1Visibility = View.INVISIBLE;
        int item2Visibility = View.INVISIBLE;
        int item3Visibility = View.INVISIBLE;
        // A null item skips all content binding, but the visibility calls at the end still run, so
        // all three product slots end up INVISIBLE.
        if (item != null) {
            // The same placeholder drawable is used while loading, on failure and for an empty
            // logo URL.
            ImageBuilder imageBuilder = new ImageBuilder()
                    .setImageResOnLoading(R.drawable.ec_loading_bg_cn_1_1)
                    .setImageResOnFail(R.drawable.ec_loading_bg_cn_1_1)
                    .setImageResForEmptyUri(R.drawable.ec_loading_bg_cn_1_1).animate();
            imageBuilder.display(merchantListHolder.mMerchantLogoImg, item.getShopLogo());
            merchantListHolder.mMerchantNameTv.setText(item.getShopName());
            merchantListHolder.mMerchantIntroTv.setText(item.getShopIntroduct());
            item.getShopType();

            // Values are copied into final locals so the row handler reports this bind's shop;
            // rebinding a recycled holder installs a new listener with new values.
            final long lShopId = item.getShopId();
            final String lShopName = item.getShopName();
            merchantListHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    if (mOnItemClickListener != null) {
                        // The long shop id is turned into text here, so 1024 becomes "1024".
                        mOnItemClickListener.onItemViewClick(String.valueOf(lShopId), lShopName);
                    }
                }
            });
            // The configuration flag chooses between the shop-type label and the navigate image,
            // and exactly one of the two is shown.
            if (ECommerce.getConfiguration().isFromHkProject()) {
                merchantListHolder.mShopTypeTv.setVisibility(View.VISIBLE);
                merchantListHolder.mNavigateImg.setVisibility(View.GONE);
            } else {
                merchantListHolder.mShopTypeTv.setVisibility(View.GONE);
                merchantListHolder.mNavigateImg.setVisibility(View.VISIBLE);
            }
            ArrayList<Product4Home> productList2 = item.getProductList();
            // A null or empty product list leaves all three slots at their INVISIBLE default.
            if (productList2 != null && productList2.size() > 0) {
                int itemCount = productList2.size();
                // only the first three products are shown
                for (int i = 0; i < itemCount; i++) {
                    Product4Home product4Home = productList2.get(i);
                    final long lProductId = product4Home.getProductId();
                    String productSmallLogo = product4Home.getProductSmallLogo();
                    BigDecimal price = product4Home.getPrice();
                    // The price unit is set on PriceUtils before each price in this loop is
                    // formatted with getPriceString2show.
                    PriceUtils.setmPriceUnit(mContext.getResources().getString(R.string.price_unit_positive));
                    // The loop index picks the slot: 0, 1 and 2 fill slots one to three and mark
                    // them visible. For example, a list of two products shows slots one and two
                    // and leaves slot three INVISIBLE, while indices 3 and up in a longer list
                    // fall to default and change nothing.
                    switch (i) {
                        case 0:
                            item1Visibility = View.VISIBLE;
                            new ImageBuilder().setImageResOnLoading(R.drawable.ec_loading_bg_cn_1_1)
                                    .setImageResOnFail(R.drawable.ec_loading_bg_cn_1_1)
                                    .setImageResForEmptyUri(R.drawable.ec_loading_bg_cn_1_1).animate()
                                    .display(merchantListHolder.mProduct1Img, productSmallLogo);
                            merchantListHolder.mProduct1PriceTv.setText(PriceUtils.getPriceString2show(price));
                            // Each image gets a fresh listener that captures this product's id,
                            // replacing the one set when the holder was last bound.
                            merchantListHolder.mProduct1Img.setOnClickListener(new OnDebouncedClickListener() {
                                @Override
                                public void onDebouncedClick(View v) {
                                    super.showMethodPathInLogCat();
                                    if (mOnItemClickListener != null) {
                                        mOnItemClickListener.onProductImgClick(lProductId);
                                    }
                                }
                            });
                            break;
                        case 1:
                            item2Visibility = View.VISIBLE;
                            new ImageBuilder().setImageResOnLoading(R.drawable.ec_loading_bg_cn_1_1)
                                    .setImageResOnFail(R.drawable.ec_loading_bg_cn_1_1)
                                    .setImageResForEmptyUri(R.drawable.ec_loading_bg_cn_1_1).animate()
                                    .display(merchantListHolder.mProduct2Img, productSmallLogo);
                            merchantListHolder.mProduct2PriceTv.setText(PriceUtils.getPriceString2show(price));
                            merchantListHolder.mProduct2Img.setOnClickListener(new OnDebouncedClickListener() {
                                @Override
                                public void onDebouncedClick(View v) {
                                    super.showMethodPathInLogCat();
                                    if (mOnItemClickListener != null) {
                                        mOnItemClickListener.onProductImgClick(lProductId);
                                    }
                                }
                            });
                            break;
                        case 2:
                            item3Visibility = View.VISIBLE;
                            new ImageBuilder().setImageResOnLoading(R.drawable.ec_loading_bg_cn_1_1)
                                    .setImageResOnFail(R.drawable.ec_loading_bg_cn_1_1)
                                    .setImageResForEmptyUri(R.drawable.ec_loading_bg_cn_1_1).animate()
                                    .display(merchantListHolder.mProduct3Img, productSmallLogo);
                            merchantListHolder.mProduct3PriceTv.setText(PriceUtils.getPriceString2show(price));
                            merchantListHolder.mProduct3Img.setOnClickListener(new OnDebouncedClickListener() {
                                @Override
                                public void onDebouncedClick(View v) {
                                    super.showMethodPathInLogCat();
                                    if (mOnItemClickListener != null) {
                                        mOnItemClickListener.onProductImgClick(lProductId);
                                    }
                                }
                            });
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // These run once per bind, after the loop, whether or not an item or products were
        // present, so every slot ends in the state decided above.
        merchantListHolder.mProductPrice2Ly.setVisibility(item2Visibility);
        merchantListHolder.mProductPrice1Ly.setVisibility(item1Visibility);
        merchantListHolder.mProductPrice3Ly.setVisibility(item3Visibility);
    }


    /**
     * Holds direct references to the row's views, found once when the row is inflated so that
     * binding does not search the view tree again.
     */
    private static class ECHomeMerchantListHolder extends RecyclerView.ViewHolder {

        ImageView mMerchantLogoImg;
        TextView mMerchantNameTv;
        TextView mMerchantIntroTv;
        TextView mShopTypeTv;

        RelativeLayout mProductPrice1Ly;
        ImageView mProduct1Img;
        TextView mProduct1PriceTv;

        RelativeLayout mProductPrice2Ly;
        ImageView mProduct2Img;
        TextView mProduct2PriceTv;

        RelativeLayout mProductPrice3Ly;
        ImageView mProduct3Img;
        TextView mProduct3PriceTv;

        ImageView mNavigateImg;


        /**
         * Inflates the row with the parent supplying layout parameters but without attaching it,
         * since RecyclerView attaches item views itself.
         */
        private static ECHomeMerchantListHolder newHolder(ViewGroup parent, Context mContext) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_ecomerce_home_rv, parent, false);
            return new ECHomeMerchantListHolder(v);
        }

        /**
         * Looks up every view by id once; the casts assume the layout's views have these types,
         * otherwise construction fails with ClassCastException.
         */
        public ECHomeMerchantListHolder(View itemView) {
            super(itemView);
            mMerchantLogoImg = (ImageView) itemView.findViewById(R.id.item_ec_home_merchant_logo);
            mMerchantNameTv = (TextView) itemView.findViewById(R.id.item_ec_home_merchant_name_tv);
            mMerchantIntroTv = (TextView) itemView.findViewById(R.id.item_ec_home_merchant_sub_title_tv);
            mProductPrice1Ly = (RelativeLayout) itemView.findViewById(R.id.item_ec_home_mp1_price_ly);
            mProduct1Img = (ImageView) itemView.findViewById(R.id.item_ec_home_mp1_img);
            mProduct1PriceTv = (TextView) itemView.findViewById(R.id.item_ec_home_mp1_price_tv);
            mProductPrice2Ly = (RelativeLayout) itemView.findViewById(R.id.item_ec_home_mp2_price_ly);
            mProduct2Img = (ImageView) itemView.findViewById(R.id.item_ec_home_mp2_img);
            mProduct2PriceTv = (TextView) itemView.findViewById(R.id.item_ec_home_mp2_price_tv);
            mProductPrice3Ly = (RelativeLayout) itemView.findViewById(R.id.item_ec_home_mp3_price_ly);
            mProduct3Img = (ImageView) itemView.findViewById(R.id.item_ec_home_mp3_img);
            mProduct3PriceTv = (TextView) itemView.findViewById(R.id.item_ec_home_mp3_price_tv);
            mShopTypeTv = (TextView) itemView.findViewById(R.id.ec_home_item_shop_type_tv);
            mNavigateImg = (ImageView) itemView.findViewById(R.id.ec_home_item_navigate_img);
        }


    }
}
