/*
 * A chainable title-bar contract. The self-typed CaBaseTitleBarView parameter makes each call
 * return AddressTitleBarView, so calls can be chained, for example setTitle(...).showSave(true).
 * Each of the manager, add and save buttons has a click setter and a visibility setter.
 */
package com.welbelia.ecommerce.function.addressManager.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface AddressTitleBarView
        extends CaBaseTitleBarView<AddressTitleBarView> {

    AddressTitleBarView clickManager(View.OnClickListener onClickListener);

    AddressTitleBarView showManager(boolean isVisible);

    AddressTitleBarView clickAdd(View.OnClickListener onClickListener);

    AddressTitleBarView showAdd(boolean isVisible);

    AddressTitleBarView clickSave(View.OnClickListener onClickListener);

    AddressTitleBarView showSave(boolean isVisible);

}
