/*
 * Lists an order's products as simple product rows, each inflated from the simple goods layout and
 * cast to SimpleProductItemCcv. Binding wraps each OrderProduct in an OrderProduct4Client so the
 * row reads it through the SimpleProduct interface, and the row's click callback is translated
 * into this adapter's Listener with the original OrderProduct and its position. The listener field
 * is read at click time, so setListener may be called before or after rows are bound.
 */
package com.welbelia.ecommerce.function.e_commerce.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.order.bean.OrderProduct4Client;
import com.welbelia.ecommerce.function.e_commerce.util.SimpleProductItemCcv;
import com.welbelia.mainland.e_commerce.publibs.bean.OrderProduct;

import java.util.ArrayList;

public class OrderProductAdapter extends RecyclerView.Adapter {

    private Context mContext;

    public interface Listener {

        void onSimProductClick(OrderProduct orderProduct, int clickPosition);

    }

    private Listener mListener;
    private ArrayList<OrderProduct> mOrderProducts;

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public OrderProductAdapter(Context context, ArrayList<OrderProduct> orderProducts) {
        mContext = context;
        mOrderProducts = orderProducts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ec_simple_good, null);

        return new ChildViewHold(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ChildViewHold) holder, position);
    }

    private void bindHolder(ChildViewHold hold, final int productPosition) {
        final OrderProduct lOrderProduct = mOrderProducts.get(productPosition);
        // A new wrapper is built on every bind; it keeps the product reference and reads its
        // fields on demand.
        hold.mSimpleProductItemCcv.initView(new OrderProduct4Client(lOrderProduct));
        hold.mSimpleProductItemCcv.setListener(new SimpleProductItemCcv.Listener() {
            @Override
            public void onSimProductClick(SimpleProductItemCcv.SimpleProduct simpleProduct) {
                if (mListener != null) {
                    mListener.onSimProductClick(lOrderProduct, productPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per product in the list given at construction.
        return mOrderProducts.size();
    }

    class ChildViewHold extends RecyclerView.ViewHolder {

        SimpleProductItemCcv mSimpleProductItemCcv;

        public ChildViewHold(View view) {
            super(view);
            // The layout's root element must be a SimpleProductItemCcv or this cast throws
            // ClassCastException.
            mSimpleProductItemCcv = (SimpleProductItemCcv) view;
        }


    }
}
