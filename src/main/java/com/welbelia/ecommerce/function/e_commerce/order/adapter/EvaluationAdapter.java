/*
 * Shows one evaluation row per product of a single order in a RecyclerView. The product list is
 * taken from the order at construction, and each row pairs the product at a position with the
 * feedback bean at the same index of a separately supplied list. Rows are inflated from the
 * evaluation item layout, whose root must be an EvaluationItemCcv, and the listener stored by
 * setListener is handed to each row when it is bound.
 */
package com.welbelia.ecommerce.function.e_commerce.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.bean.Feedback4UploadBean;
import com.welbelia.ecommerce.function.e_commerce.order.cv.EvaluationItemCcv;
import com.welbelia.mainland.e_commerce.publibs.bean.OrderBean;
import com.welbelia.mainland.e_commerce.publibs.bean.OrderProduct;
import com.welbelia.mainland.publibs.personalcenter.User;

import java.util.ArrayList;

public class EvaluationAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private User mUser;
    private EvaluationItemCcv.Listener mListener;

    private ArrayList<OrderProduct> mProductList;
    private ArrayList<Feedback4UploadBean> mFeedback4UploadBeanArrayList;
    private OrderBean mOrderBeans;

    public EvaluationAdapter(Context context,
                             User user,
                             OrderBean orderBeans,
                             ArrayList<Feedback4UploadBean> feedback4UploadBeanArrayList) {
        mContext = context;
        mUser = user;
        mOrderBeans = orderBeans;
        // Row count and binding use this list reference from here on; the order bean itself is not
        // read again.
        mProductList = mOrderBeans.getProductList();
        mFeedback4UploadBeanArrayList = feedback4UploadBeanArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ec_evaluation,
                null);
        return new ChildViewHold(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ChildViewHold)holder,position);
    }

    private void bindHolder(ChildViewHold hold, final int position) {
        OrderProduct orderProduct = mProductList.get(position);
        // Same index in both lists, so the feedback list needs at least as many entries as there
        // are products, or get throws IndexOutOfBoundsException for the trailing rows.
        Feedback4UploadBean feedback4UploadBean = mFeedback4UploadBeanArrayList.get(position);
        hold.mEvaluationItemCcv.initView(mUser, orderProduct, feedback4UploadBean);
        // Re-applied on every bind, so a listener set later reaches rows as they are rebound,
        // while rows already on screen keep the one they had.
        hold.mEvaluationItemCcv.setListener(mListener);
    }

    public void setListener(EvaluationItemCcv.Listener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // Row count follows the products only; extra feedback entries are never shown.
        return mProductList.size();
    }

    class ChildViewHold extends RecyclerView.ViewHolder {

        EvaluationItemCcv mEvaluationItemCcv;

        public ChildViewHold(View view) {
            super(view);
            // The inflated root is cast directly, so the layout's root element must be an
            // EvaluationItemCcv or this throws ClassCastException.
            mEvaluationItemCcv = (EvaluationItemCcv) view;
        }
    }
}
