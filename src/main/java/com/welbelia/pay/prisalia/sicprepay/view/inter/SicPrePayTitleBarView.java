/*
 * Title bar with a save action; each setter returns the bar so calls can be chained.
 */
package com.welbelia.pay.prisalia.sicprepay.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface SicPrePayTitleBarView extends CaBaseTitleBarView<SicPrePayTitleBarView> {

    SicPrePayTitleBarView showSave(boolean b);
    SicPrePayTitleBarView clickSave(View.OnClickListener onClickListener);



}
