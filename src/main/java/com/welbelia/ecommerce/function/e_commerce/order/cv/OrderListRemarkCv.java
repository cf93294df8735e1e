/*
 * Adds nothing to OrderRemarkCv but its own class; it uses the same layout and initView for
 * remarks inside the order list.
 */
package com.welbelia.ecommerce.function.e_commerce.order.cv;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The order remark as shown inside an order of the order list.
 */
public class OrderListRemarkCv extends OrderRemarkCv {

    public OrderListRemarkCv(Context context) {
        super(context);
    }

    public OrderListRemarkCv(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
