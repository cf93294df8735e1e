/*
 * Adds a save action to the common title bar contract; both methods return the bar so calls can be
 * chained.
 */
package com.welbelia.MerchantModule.search.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * 搜索模块特有的titlebar接口
 */

public interface SearchTitleBarView extends CaBaseTitleBarView<SearchTitleBarView> {

    SearchTitleBarView showSave(boolean isShow);

    SearchTitleBarView clickSave(View.OnClickListener listener);

}
