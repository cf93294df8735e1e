/*
 * MVP presenter tied to EcPDTopInfoView; it adds no members to BasePresenter.
 */
package com.welbelia.ecommerce.function.e_commerce.product_detail.presenter;

import com.welbelia.ecommerce.function.e_commerce.product_detail.view.EcPDTopInfoView;
import com.welbelia.utils.mvp.BasePresenter;

public class EcPDTopInfoPresenter extends BasePresenter<EcPDTopInfoView> {
}
