/*
 * Lets the host app handle actions on a merchant detail screen: building the surrounding UI,
 * stamp, map, menu and share taps, and favourites. checkIsInFavourite reports the current state,
 * and afterFavouriteStateChange is told whether the item was added or removed.
 */
package com.welbelia.MerchantModule.gui;

import android.content.Context;

import com.welbelia.MerchantModule.bean.MerchantClass;
import com.welbelia.MerchantModule.bean.MerchantDetail;
import com.welbelia.MerchantModule.bean.MerchantItem;

public interface MerchantDetailCallBack {
	void initShellUi(Context context, MerchantClass merchantClass, MerchantDetail merchantDetail);

	void onStamp(Context context, MerchantDetail merchantDetail);

	void onMapBtnClick(Context context, MerchantDetail merchantDetail);

	void onMenu(Context context, MerchantDetail merchantDetail, String valueString);

	void onShare(Context context, MerchantDetail merchantDetail);

	boolean checkIsInFavourite(Context context, MerchantItem merchantItem);

	/** @param isIncrease
	 *            TURE为增加收藏，否则为取消收藏 */
	boolean afterFavouriteStateChange(Context context, MerchantDetail merchantDetail, boolean isIncrease);
}
