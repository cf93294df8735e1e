/*
 * Each constructor inflates the layout into the view itself; initView then fills its one TextView
 * from an order bean.
 */
package com.welbelia.ecommerce.function.e_commerce.order.cv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.mainland.e_commerce.publibs.bean.OrderBean;

/**
 * Shows the buyer's message to the shop (the order's remark).
 */
public class OrderRemarkCv extends LinearLayout {

    private TextView mMessageRemarkTv;

    public OrderRemarkCv(Context context) {
        super(context);
        initializeViews(context);
    }

    public OrderRemarkCv(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    private void initializeViews(Context context) {
        // The layout is attached to this view, so its TextView can be found right below, and
        // initView works as soon as construction ends.
        LayoutInflater.from(context).inflate(R.layout.cv_ec_order_remark, this);
        mMessageRemarkTv = (TextView) findViewById(R.id.messageRemark_tv_order_remark_cv);
    }

    public void initView(OrderBean orderBean) {
        // Replaces the text on every call, so a reused view shows the latest order's remark.
        mMessageRemarkTv.setText(orderBean.getMessageRemark());
    }
}
