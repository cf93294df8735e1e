/*
 * A compound list-item view for one product, inflated from cv_ec_simple_good_item, that shows
 * image, name, attribute, price and quantity. The caller supplies data as any SimpleProduct and
 * calls initView to fill the views. Clicks are debounced and passed to the Listener registered
 * with setListener. setProductStatus turns on a status label for products that can no longer be
 * bought.
 */
package com.welbelia.ecommerce.function.e_commerce.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.utils.helper.PriceUtils;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.zhy.changeskin.SkinManager;

import java.math.BigDecimal;

public class SimpleProductItemCcv extends LinearLayout {
    private TextView mProductCountTv;
    private TextView mProductPriceTv;
    private TextView mProductAttributeTv;
    private TextView mProductNameTv;
    ImageView mProductImageIv;
    /**
     * The product last passed to initView, which is handed back to the listener on click.
     */
    private SimpleProduct mSimpleProduct;
    private Listener mListener;

    private TextView mProductStatusTv;

    public interface Listener{
        void onSimProductClick(SimpleProduct simpleProduct);
    }

    /**
     * The data this view reads. The price is a BigDecimal and is formatted for display inside
     * initView.
     */
    public interface SimpleProduct {
        BigDecimal getProductPriceString();

        long getProductCount();

        String getProductAttribute();

        String getProductName();

        String getProductLogo();

    }

    public SimpleProductItemCcv(Context context) {
        super(context);
        // Built in code, not from XML, so onFinishInflate is not called, and the child views are
        // looked up here right after inflation.
        initializeViews(context);
        findView();
    }


    public SimpleProductItemCcv(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Used when the view is declared in XML, where onFinishInflate performs the child lookup
        // instead.
        initializeViews(context);
    }

    private void initializeViews(Context context) {
        //        将布局填充到本控件中
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's children to this LinearLayout, which
        // is what lets findView locate them.
        inflater.inflate(R.layout.cv_ec_simple_good_item, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findView();
    }

    /**
     * findView must have run first, or the child fields are null and this throws. The method can
     * be called again to rebind with another product.
     */
    public void initView(SimpleProduct simpleProduct) {
        mSimpleProduct = simpleProduct;
        new ImageBuilder()
                .setImageResOnLoading(R.drawable.ec_loading_bg_cn_1_1)
                .setImageResOnFail(R.drawable.ec_loading_bg_cn_1_1)
                .setImageResForEmptyUri(R.drawable.ec_loading_bg_cn_1_1)
                .animate()
                .display(mProductImageIv, mSimpleProduct
                        .getProductLogo());
        mProductNameTv.setText(mSimpleProduct
                .getProductName());

        mProductAttributeTv.setText(mSimpleProduct
                .getProductAttribute());
        // 设置要显示价格的单位
        PriceUtils.setmPriceUnit(getResources().getString(R.string.price_unit_positive));
        // PriceUtils is called statically, so the unit set just above is shared with every later
        // caller of it.
        String price2show = PriceUtils.getPriceString2showCN(mSimpleProduct
                .getProductPriceString());
        mProductPriceTv.setText(price2show);

        //                显示商品数量
        long productCount = mSimpleProduct
                .getProductCount();
        // A count of 0 leaves the count text view as it was, showing no "X 0".
        if (productCount != 0) {
            String countTV = "X " + productCount;
            mProductCountTv.setText(countTV);
        }

        // mListener is read at click time, so setListener may be called before or after initView.
        setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                if(mListener != null)
                    mListener.onSimProductClick(mSimpleProduct);
            }
        });

        // Runs last so the skin is applied to views that already hold their final content.
        SkinManager.getInstance().applySkin(this);

    }

    public void setListener(Listener listener){
        mListener = listener;
    }


    private void findView() {
        mProductImageIv = (ImageView) findViewById(R.id.productImage_iv_simple_good_item);
        mProductNameTv = (TextView) findViewById(R.id.productName_tv_simple_good_item);
        mProductAttributeTv = (TextView) findViewById(R.id.productAttribute_tv_simple_good_item);
        mProductPriceTv = (TextView) findViewById(R.id.productPrice_tv_simple_good_item);
        mProductCountTv = (TextView) findViewById(R.id.productCount_tv_simple_good_item);
        mProductStatusTv = (TextView) findViewById(R.id.product_status_tv_simple_good_item);
    }

    public void setProductStatus(boolean match){
        // true shows the pulled-off-the-shelves text and false shows the out-of-stock text. Both
        // branches make the label visible, and no call here hides it again.
        if(match){
            mProductStatusTv.setVisibility(VISIBLE);
            mProductStatusTv.setText(R.string.pull_off_the_shelves);
        }else{
            mProductStatusTv.setVisibility(VISIBLE);
            mProductStatusTv.setText(R.string.out_of_stock);
        }

    }



}
