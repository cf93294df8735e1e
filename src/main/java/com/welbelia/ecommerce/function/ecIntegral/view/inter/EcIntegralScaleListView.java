/*
 * Declares the callbacks a page implements for the exchange-ratio list: one action for a chosen
 * ratio entry, plus loading, empty, failed and loaded states.
 */
package com.welbelia.ecommerce.function.ecIntegral.view.inter;

import com.welbelia.ecommerce.function.ecIntegral.model.bean.IntegralScaleBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 兑换积分比例UI变化.
 *
 */

public interface EcIntegralScaleListView extends BaseView{

	//action
	void showSelectedIntegralScaleAction(IntegralScaleBean integralScale);

	//ui
	void showLoadingIntegralScaleListUi();
	void showEmptyIntegralScaleListUi();
	void showFailIntegralScaleListUi();
	/**
	 * Both arguments are handed to the page unchanged; their meaning is left to the implementing
	 * page.
	 */
	void showIntegralScaleListUi(boolean up, String integer);

}
