/*
 * MVP presenter tied to EcPDBottomDetailView; it adds nothing to BasePresenter.
 */
package com.welbelia.ecommerce.function.e_commerce.product_detail.presenter;

import com.welbelia.ecommerce.function.e_commerce.product_detail.view.EcPDBottomDetailView;
import com.welbelia.utils.mvp.BasePresenter;

public class EcPDBottomDetailPresenter extends BasePresenter<EcPDBottomDetailView>{
}
