/*
 * A FrameLayout with the two usual constructors plus McoySnapPage, the contract its pages
 * implement; it adds no layout logic of its own.
 */
package com.welbelia.ecommerce.function.e_commerce.product_detail.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Container of the product detail's pages (the info page above the details). Each page reports
 * whether it is scrolled to its top or its bottom.
 */
public class ECommerceProductDetailSnapPageLayout extends FrameLayout {

    /**
     * Implemented by the pages, not by the layout itself.
     */
    public interface McoySnapPage {
        View getRootView();

        boolean isAtTop();

        boolean isAtBottom();
    }

    public ECommerceProductDetailSnapPageLayout(Context context) {
        super(context);
    }

    public ECommerceProductDetailSnapPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
