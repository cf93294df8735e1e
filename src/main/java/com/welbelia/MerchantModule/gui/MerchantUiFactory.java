/*
 * Top-level factory, stored in MerchantConfiguration by init, that builds the item list, detail
 * and class list UI factories, each from a context and the configuration.
 */
package com.welbelia.MerchantModule.gui;

import android.content.Context;

import com.welbelia.MerchantModule.bean.MerchantClass;

public interface MerchantUiFactory {
    MerchantItemListUiFactory CreateNecessityItemListUIfactory(Context context, MerchantConfiguration config);

    MerchantDetailUiFactory CreateNecessityDetailUIfactory(Context context, MerchantConfiguration merchantConfiguration, MerchantClass merchantClass);

    MerchantClassListUiFactory CreateNecessityClassListUIfactory(Context context, MerchantConfiguration merchantConfiguration);

}
