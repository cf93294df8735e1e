/*
 * Presenter bound to an AdsHtmlView that adds nothing to BasePresenter; its constructor is empty.
 */
package com.welbelia.ecommerce.function.e_commerce.ads.presenter;

import com.welbelia.ecommerce.function.e_commerce.ads.view.AdsHtmlView;
import com.welbelia.utils.mvp.BasePresenter;

public class AdsHtmlPresenter extends BasePresenter<AdsHtmlView> {

    public AdsHtmlPresenter() {

    }
}
