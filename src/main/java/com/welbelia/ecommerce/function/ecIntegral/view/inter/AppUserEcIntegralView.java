package com.welbelia.ecommerce.function.ecIntegral.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * 电驾用户积分 view 接口.
 *
 */

public interface AppUserEcIntegralView extends BaseView, EcUserIntegralView
		, EcVoucherListView, EcIntegralScaleListView{

}
