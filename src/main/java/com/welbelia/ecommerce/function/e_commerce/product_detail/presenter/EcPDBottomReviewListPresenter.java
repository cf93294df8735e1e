/*
 * MVP presenter tied to EcPDBottomReviewListView; all its behaviour comes from BasePresenter.
 */
package com.welbelia.ecommerce.function.e_commerce.product_detail.presenter;

import com.welbelia.ecommerce.function.e_commerce.product_detail.view.EcPDBottomReviewListView;
import com.welbelia.utils.mvp.BasePresenter;

public class EcPDBottomReviewListPresenter extends BasePresenter<EcPDBottomReviewListView> {
}
