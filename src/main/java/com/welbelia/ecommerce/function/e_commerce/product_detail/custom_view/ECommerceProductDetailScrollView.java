/*
 * A ScrollView subclass with the three standard constructors, so layouts can inflate it under this
 * type; it adds no scrolling behaviour of its own.
 */
package com.welbelia.ecommerce.function.e_commerce.product_detail.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view of the product detail's upper page; ECommerceProductDetailInfoPage asks it
 * whether the page is scrolled to its end.
 */
public class ECommerceProductDetailScrollView extends ScrollView {

    public ECommerceProductDetailScrollView(Context context) {
        super(context);
    }

    /**
     * The constructor that layout inflation uses.
     */
    public ECommerceProductDetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ECommerceProductDetailScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
