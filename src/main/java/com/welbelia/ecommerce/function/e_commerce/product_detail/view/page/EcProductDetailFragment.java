/*
 * The MVP form of the product page: it hands EcProductDetailBaseFragment a new
 * EcProductDetailPresenter and acts as its own EcProductDetailView. Its Serializable Builder
 * stores only the product id and puts it into the fragment's arguments on create.
 */
package com.welbelia.ecommerce.function.e_commerce.product_detail.view.page;

import android.content.Context;
import android.os.Bundle;

import com.welbelia.ecommerce.function.e_commerce.product_detail.presenter.EcProductDetailPresenter;
import com.welbelia.ecommerce.function.e_commerce.product_detail.view.EcProductDetailView;
import com.welbelia.ecommerce.function.e_commerce.product_detail.view.base.EcProductDetailBaseFragment;
import com.welbelia.ecommerce.function.e_commerce.product_detail.view.base.EcProductDetailFragmentBuilder;

import java.io.Serializable;

/**
 * The product page of EcProductDetailActivity, on the MVP contracts of this package
 * (EcProductDetailView and EcProductDetailPresenter, which declare nothing yet). The shop opens
 * its products through ECommerceActivity with product_detail.EcProductDetailFragment.
 */
public class EcProductDetailFragment extends EcProductDetailBaseFragment<EcProductDetailView, EcProductDetailPresenter>
        implements EcProductDetailView {
    public static final String PAGE_TAG = EcProductDetailFragment.class.getSimpleName();
    private static final String ARGS_PRODUCT_ID = "args_ProductId";

    /**
     * Returns a fresh presenter on every call; the base class decides when it is called.
     */
    @Override
    public EcProductDetailPresenter createPresenter() {
        return new EcProductDetailPresenter();
    }

    /**
     * Serializable, as EcProductDetailActivity reads it back with getSerializableExtra.
     */
    public static class Builder extends EcProductDetailFragmentBuilder<EcProductDetailFragment> implements Serializable {
        /**
         * Serialized together with the builder when the builder goes into an intent extra.
         */
        private long mProductId;

        public Builder(Context context, long productId) {
            super(context);
            mProductId = productId;
        }

        @Override
        public EcProductDetailFragment create() {
            // Keeping the id in the arguments lets it survive the system recreating the fragment,
            // where constructor parameters would be lost.
            EcProductDetailFragment fragment = new EcProductDetailFragment();
            Bundle args = new Bundle();
            args.putLong(ARGS_PRODUCT_ID, mProductId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }
}
