/*
 * MVP presenter tied to EcPDBottomPagerView; it declares no members beyond BasePresenter.
 */
package com.welbelia.ecommerce.function.e_commerce.product_detail.presenter;

import com.welbelia.ecommerce.function.e_commerce.product_detail.view.EcPDBottomPagerView;
import com.welbelia.utils.mvp.BasePresenter;

public class EcPDBottomPagerPresenter extends BasePresenter<EcPDBottomPagerView> {
}
