/*
 * Supplies the list adapter and content layout id for a merchant item list screen.
 */
package com.welbelia.MerchantModule.gui;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.welbelia.MerchantModule.bean.MerchantItem;

public interface MerchantItemListUiFactory {
    ArrayAdapter<MerchantItem> CreateListAdapter(Context context);

    Integer createContentLayoutId();

}
