/*
 * ARouter provider contract whose one method, given a Context, opens the gift list page.
 */
package com.welbelia.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IGivingGiftProvider extends IProvider {

    void startGiftListPage(Context activity);
}
