/*
 * Declares the loading, empty, failed and loaded states for showing a user's points, with the
 * loaded state receiving the value as a string.
 */
package com.welbelia.ecommerce.function.ecIntegral.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * 电驾用户积分的 view 接口.
 */

public interface EcUserIntegralView extends BaseView{

	void showLoadingUserIntegralUi();

	void showEmptyUserIntegralUi();

	void showFailUserIntegralUi();

	void showUserIntegralUi(String ecIntegral);




}
