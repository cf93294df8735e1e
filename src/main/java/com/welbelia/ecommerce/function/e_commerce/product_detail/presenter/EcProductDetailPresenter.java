/*
 * MVP presenter tied to EcProductDetailView; it declares nothing beyond BasePresenter.
 */
package com.welbelia.ecommerce.function.e_commerce.product_detail.presenter;

import com.welbelia.ecommerce.function.e_commerce.product_detail.view.EcProductDetailView;
import com.welbelia.utils.mvp.BasePresenter;

public class EcProductDetailPresenter extends BasePresenter<EcProductDetailView> {
}
