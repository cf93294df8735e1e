/*
 * Fluent title bar contract in which most show and click setters return the same interface, so
 * calls chain, for example bar.showBack(true).showSave(false).setTranBackground().
 */
package com.welbelia.access.fun.accessControl.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface AcTitleBarView extends CaBaseTitleBarView<AcTitleBarView> {
    AcTitleBarView showBack(boolean isShow);
    AcTitleBarView showInfo(boolean isShow);
    AcTitleBarView clickInfo(View.OnClickListener clickListener);
    AcTitleBarView showSave(boolean isShow);
    AcTitleBarView clickSave(View.OnClickListener clickListener);
    AcTitleBarView showSettingTv(boolean isShow);
    AcTitleBarView showClearTv(boolean isShow);
    /**
     * These two click setters return void, so they can only end a chain, never sit in the middle
     * of one.
     */
    void clickSettingTv(View.OnClickListener clickListener);
    void clickClearTv(View.OnClickListener clickListener);
    AcTitleBarView setTranBackground();                  // 顶部透明标题栏
}
