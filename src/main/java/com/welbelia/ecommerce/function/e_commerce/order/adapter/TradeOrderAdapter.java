/*
 * Shows a list of orders, one OrderItemCcv row per OrderBean, each initialised for an unfinished
 * trade with the user and a list-or-detail flag fixed at construction. Row callbacks from
 * OrderItemCcv carry no order position, so bindHolder wraps them in a listener that adds the row's
 * adapter position before forwarding to OnItemSelectListener. After each bind, SkinManager applies
 * the current skin to the row view.
 */
package com.welbelia.ecommerce.function.e_commerce.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.order.cv.OrderItemCcv;
import com.welbelia.mainland.e_commerce.publibs.bean.OrderBean;
import com.welbelia.mainland.e_commerce.publibs.bean.OrderProduct;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.zhy.changeskin.SkinManager;

import java.util.ArrayList;

public class TradeOrderAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private ArrayList<OrderBean> mOrderBeans;

    private User mUser;

    private OnItemSelectListener mOnItemSelectListener;
    /**
     * Passed unchanged to each row's initViewForUnfinishedTrade; what it switches is decided
     * there.
     */
    private boolean mIsForListOrDetail;

    /**
     * orderPosition is the adapter row index; productPosition is the index within that order as
     * reported by the row.
     */
    public interface OnItemSelectListener {
        void onProductSelect(OrderBean orderBean, int orderPosition,
                             OrderProduct orderProduct, int productPosition);

        void onOrderSelect(OrderBean orderBean, int orderPosition);
    }

    public TradeOrderAdapter(Context context, User user, ArrayList<OrderBean> orderBeans, boolean isForListOrDetail) {
        mContext = context;
        mOrderBeans = orderBeans;
        mUser = user;
        mIsForListOrDetail = isForListOrDetail;
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        mOnItemSelectListener = onItemSelectListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ec_order, null);
        return new ChildViewHold(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ChildViewHold hold = (ChildViewHold) holder;
        bindHolder(hold, position);
        // Runs after bindHolder so the skin is applied to the row in its freshly bound state.
        SkinManager.getInstance().applySkin( hold.mOrderItemCcv);
    }

    private void bindHolder(ChildViewHold hold, final int orderPosition) {
        OrderBean orderBean = mOrderBeans.get(orderPosition);
        hold.mOrderItemCcv.initViewForUnfinishedTrade(mUser, orderBean, mIsForListOrDetail);
        // A new listener is made on each bind, capturing this bind's orderPosition so callbacks
        // from a recycled view report the order it now shows.
        hold.mOrderItemCcv.setOnItemSelectListener(new OrderItemCcv.onItemSelectListener() {
            @Override
            public void onProductSelect(OrderBean orderBean, OrderProduct orderProduct, int productPosition) {
                if (mOnItemSelectListener != null) {
                    // The order bean is forwarded as the row reports it, not re-read from the
                    // adapter's list.
                    mOnItemSelectListener.onProductSelect(orderBean, orderPosition, orderProduct, productPosition);
                }
            }

            @Override
            public void onOrderSelect(OrderBean orderBean) {
                if (mOnItemSelectListener != null) {
                    // Null listener checks happen at click time, so setOnItemSelectListener can be
                    // called after rows are bound.
                    mOnItemSelectListener.onOrderSelect(orderBean, orderPosition);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per OrderBean in the list passed at construction.
        return mOrderBeans.size();
    }

    class ChildViewHold extends RecyclerView.ViewHolder {

        OrderItemCcv mOrderItemCcv;

        public ChildViewHold(View view) {
            super(view);
            // The layout's root element must be an OrderItemCcv or this cast throws
            // ClassCastException.
            mOrderItemCcv = (OrderItemCcv) view;
        }


    }
}
