/*
 * Serves as a snap page for the product-detail layout. It wraps a supplied root view and the
 * scroll view found inside it, reports that the page is always at the top, and decides whether it
 * is at the bottom from the scroll position.
 */
package com.welbelia.ecommerce.function.e_commerce.product_detail.custom_view;

import android.content.Context;
import android.view.View;

import com.welbelia.ecommerce.R;

public class ECommerceProductDetailInfoPage implements ECommerceProductDetailSnapPageLayout.McoySnapPage {
    private Context mContext = null;
    private View rootView = null;
    private ECommerceProductDetailScrollView mcoyScrollView = null;

    public ECommerceProductDetailInfoPage(Context context, View rootView) {
        mContext = context;
        this.rootView = rootView;
        // The root view must contain a scroll view with this id, or isAtBottom will fail when it
        // reads the scroll view.
        mcoyScrollView = (ECommerceProductDetailScrollView) this.rootView.findViewById(R.id.scrollView_e_commerce);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public boolean isAtTop() {
        return true;
    }

    @Override
    public boolean isAtBottom() {
        // For example, a scrollY of 600 plus a height of 400 reaches a child height of 1000, so
        // the page counts as at the bottom.
        if (mcoyScrollView.getScrollY() + mcoyScrollView.getHeight() >= mcoyScrollView.getChildAt(0).getMeasuredHeight()) {
            return true;
        } else {
            return false;
        }
    }
}
