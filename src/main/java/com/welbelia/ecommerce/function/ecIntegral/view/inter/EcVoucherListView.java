/*
 * Declares the callbacks for a points-mall voucher list: one action for a chosen voucher and four
 * display states. It also brings in the user and bad-authority callbacks, typed to UserInterface.
 */
package com.welbelia.ecommerce.function.ecIntegral.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.ecommerce.function.e_commerce.bean.PointsMallVoucherBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 电驾积分优惠券列表UI変化.
 *
 */

public interface EcVoucherListView extends BaseView
		, UserBadAuthorityView<UserInterface>{

	//action
	void showSelectedVoucherListAction(PointsMallVoucherBean voucherBean);

	//ui
	void showLoadingVoucherListUi();

	void showEmptyVoucherListUi();

	void showFailVoucherListUi();

	/**
	 * Takes no data, so the page must already hold the list it draws.
	 */
	void showVoucherListUi();

}
