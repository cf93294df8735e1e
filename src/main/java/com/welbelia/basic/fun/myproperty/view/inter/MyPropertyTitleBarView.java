/*
 * Adds save-button control to the shared title bar interface, typed to itself so calls can be
 * chained.
 */
package com.welbelia.basic.fun.myproperty.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * MyPropertyTitleBar View操作接口
 *
 */
public interface MyPropertyTitleBarView extends CaBaseTitleBarView<MyPropertyTitleBarView>{


    /**
     * The implementation toggles between VISIBLE and GONE and returns itself for chaining.
     */
    MyPropertyTitleBarView showSave(boolean show);

MyPropertyTitleBarView clickSave(View.OnClickListener clickListener);
}
