/*
 * Supplies the list adapter and content layout resource id for a merchant class list screen.
 */
package com.welbelia.MerchantModule.gui;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.welbelia.MerchantModule.bean.MerchantClass;

public interface MerchantClassListUiFactory {
	abstract ArrayAdapter<MerchantClass> CreateListAdapter(Context context);

	abstract int createContentLayoutId();
}
