/*
 * Title bar contract adding a save button; both methods return the bar so calls chain, e.g.
 * showSave(true).clickSave(listener).
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface MalfunctionTitleBarView extends CaBaseTitleBarView<MalfunctionTitleBarView> {

    //title的保存按钮
    MalfunctionTitleBarView showSave(boolean isShow);
    MalfunctionTitleBarView clickSave(View.OnClickListener listener);
}
