/*
 * Title bar contract that binds CaBaseTitleBarView to itself, so inherited setters chain as this
 * type, and adds show and click hooks for the save and ECard views.
 */
package com.welbelia.fun.ecard.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface ECardTitleBarView extends CaBaseTitleBarView<ECardTitleBarView> {

    ECardTitleBarView showSave(boolean show);

    ECardTitleBarView clickSave(View.OnClickListener listener);

    ECardTitleBarView showECard(boolean show);

    ECardTitleBarView clickECard(View.OnClickListener listener);
}
