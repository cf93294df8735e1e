/*
 * A presenter bound to FlashSaleHtmlView that adds nothing beyond what BasePresenter provides.
 */
package com.welbelia.ecommerce.function.e_commerce.panic_buy.presenter;

import com.welbelia.ecommerce.function.e_commerce.panic_buy.view.FlashSaleHtmlView;
import com.welbelia.utils.mvp.BasePresenter;

public class FlashSaleHtmlPresenter extends BasePresenter<FlashSaleHtmlView> {


}
