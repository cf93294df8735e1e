/*
 * Declares the same four paging callbacks as the home view's merchant list calls, but they carry
 * ProductObj items instead of home-page merchant products.
 */
package com.welbelia.ecommerce.function.e_commerce.home.view;

import com.welbelia.ecommerce.function.e_commerce.bean.ProductObj;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;

public interface MerchantProductListView extends BaseView {
    void updateUi4MerchantProductRv2refreshPage(long tag);

    void updateUi4MerchantProductRv2LoadFirst(ArrayList<ProductObj> productObjs);

    void updateUi4MerchantProductRv2More(long tag, ArrayList<ProductObj> productObjs);

    void updateUi4MerchantProductRv2ReachEnd();

}
