/*
 * Shows one order's shop name and products in a vertical RecyclerView, in a detail form or a list
 * form. The detail form lists every product, hides see-more, opens the product detail when a
 * product is tapped and opens the merchant page when the shop name is tapped. The list form shows
 * at most two products, shows see-more when there are three or more, and sends product taps to the
 * click listener that setOnClickListener records. Both forms read the order set by commonInit and
 * the children found in onFinishInflate.
 */
package com.welbelia.ecommerce.function.e_commerce.order.cv;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.order.adapter.OrderProductAdapter;
import com.welbelia.ecommerce.function.e_commerce.product_detail.EcProductDetailFragment;
import com.welbelia.mainland.e_commerce.publibs.bean.OrderBean;
import com.welbelia.mainland.e_commerce.publibs.bean.OrderProduct;
import com.welbelia.mainland.publibs.layout_manager.HsaLinearLayoutManager;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

public class OrderShopProductListCv extends LinearLayout {

    private OrderBean mOrderBean;
    private TextView mShopNameTv;
    private View mSeeMore;
    private RecyclerView mProductListRv;
    /**
     * Stored so that product-row taps in list form can reach the same listener as taps on the
     * whole view.
     */
    private OnClickListener mOnClickListener;

    public OrderShopProductListCv(Context context) {
        super(context);
        initializeViews(context);
    }

    public OrderShopProductListCv(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.cv_ec_order_shop_productlist, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findView();
    }

    private void findView() {
        mShopNameTv = (TextView) this.findViewById(R.id.ShopName_tv_order_shop_productlist_cv);
        mProductListRv = (RecyclerView) this.findViewById(R.id.productList_rv_order_shop_productlist_cv);
        // The vertical layout manager is set once, during lookup, and every later adapter reuses
        // it.
        HsaLinearLayoutManager lln = new HsaLinearLayoutManager(getContext());
        lln.setOrientation(LinearLayoutManager.VERTICAL);
        mProductListRv.setLayoutManager(lln);
        mSeeMore = findViewById(R.id.seeMore_ll_order_shop_productlist_cv);
    }

    public void initViewForDetail(final OrderBean order) {
        commonInit(order);

        showAllProducRv();
        setShopClickListener();
        showSeeMore(false);
    }

    public void initViewForList(final OrderBean order) {
        commonInit(order);

        show2ProducRv();
    }

    private void commonInit(OrderBean order){
        mOrderBean = order;

        // The order must have a non-null shop; otherwise getShopName throws a
        // NullPointerException.
        mShopNameTv.setText(mOrderBean.getShop().getShopName());
    }

    private void setShopClickListener() {
        findViewById(R.id.ShopName_tv_order_shop_productlist_cv).setOnClickListener(new OnDebouncedClickListener(){
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                // The order is read at tap time, so the most recently bound order is used.
                // getContext must be an Activity for the cast to succeed.
                long shopId = mOrderBean.getShop().getShopId();
                ECommerce.getInstance()
                        .displayMerchantDetailInActivity((Activity) getContext(), shopId, 0,
                                "Orderdetail");
            }
        });
    }

    private void showAllProducRv() {
        ArrayList<OrderProduct> productList = mOrderBean.getProductList();
        // With a null list no new adapter is set, so whatever adapter was already attached stays.
        if (productList == null) {
            return;
        }
        final OrderProductAdapter orderProductAdapter = new OrderProductAdapter(getContext(), productList);
        mProductListRv.setAdapter(orderProductAdapter);
        orderProductAdapter.setListener(new OrderProductAdapter.Listener() {
            @Override
            public void onSimProductClick(OrderProduct product, int position) {
                // Product taps in detail form open the product page directly and do not use
                // mOnClickListener.
                new EcProductDetailFragment.Builder(getContext(), product.getProductId(), 0,"Orderdetail").display();
            }
        });
    }

    private void show2ProducRv() {

        ArrayList<OrderProduct> productList = mOrderBean.getProductList();
        if (productList == null) { // ProductList的非空检查
            showSeeMore(false);
            return;
        }
        ArrayList<OrderProduct> productSubList;
        // Example: with 5 products only the first two are shown along with see-more; with exactly
        // 3 it is still trimmed to 2; with 2 both are shown and see-more is hidden.
        if (productList.size() >= 3) {
            productSubList = new ArrayList<>();
            productSubList.add(productList.get(0));
            productSubList.add(productList.get(1));
            // A new two-element list is built, so the order's own product list is left untouched.
            productList = productSubList;
            showSeeMore(true);
        } else {
            showSeeMore(false);
        }
        final OrderProductAdapter orderProductAdapter = new OrderProductAdapter(getContext(), productList);
        orderProductAdapter.setListener(new OrderProductAdapter.Listener() {
            @Override
            public void onSimProductClick(OrderProduct product, int position) {
                if (mOnClickListener != null) {
                    // Passes this whole view, so the listener treats a product-row tap like a tap
                    // on the component.
                    mOnClickListener.onClick(OrderShopProductListCv.this);
                }
            }
        });
        mProductListRv.setAdapter(orderProductAdapter);
    }


    @Override
    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
        super.setOnClickListener(mOnClickListener);
    }

    private void showSeeMore(boolean show){
        mSeeMore.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
