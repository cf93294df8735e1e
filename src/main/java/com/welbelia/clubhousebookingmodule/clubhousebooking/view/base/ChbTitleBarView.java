/*
 * Extends the shared title bar contract with the club house info and booking-rule icons; showSave
 * and clickSave are redeclared to return the implementing type T for chaining, while the new
 * methods return the raw ChbTitleBarView.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.view.base;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface ChbTitleBarView<T extends CaBaseTitleBarView> extends CaBaseTitleBarView<T> {

    ChbTitleBarView showInfo(boolean isShow);
    ChbTitleBarView clickInfo(View.OnClickListener listener);

    ChbTitleBarView showBookingRuleImg(boolean isShow);
    ChbTitleBarView clickBookingRuleImg(View.OnClickListener listener);
    @Override
    T showSave(boolean isShow);
    @Override
    T clickSave(View.OnClickListener listener);
}
