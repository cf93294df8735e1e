/*
 * Supplies a merchant detail screen's layout id, description colour string and callback.
 */
package com.welbelia.MerchantModule.gui;

public interface MerchantDetailUiFactory {

	public abstract int createContentLayoutId();

	public abstract String getDescColorString();

	public abstract MerchantDetailCallBack createCallBack();

}
