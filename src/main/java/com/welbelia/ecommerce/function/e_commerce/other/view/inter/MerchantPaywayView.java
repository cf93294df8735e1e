/*
 * Callbacks for the MerchantPayway result: success gets the sent argument with the parsed
 * ResultBean, failure only the argument. Bad-authority handling is inherited from
 * UserBadAuthorityView.
 */
package com.welbelia.ecommerce.function.e_commerce.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.ecommerce.function.e_commerce.other.model.OtherServerInterface;
import com.welbelia.ecommerce.function.e_commerce.other.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface MerchantPaywayView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showMerchantPaywaySuccUi(OtherServerInterface.MerchantPaywayArg arg, ResultBean resultBean);

    void showMerchantPaywayFailUi(OtherServerInterface.MerchantPaywayArg arg);

}
