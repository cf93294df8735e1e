/*
 * Chainable title-bar contract for meeting pages: each button has a show call to toggle it and a
 * click call to attach its listener.
 */
package com.welbelia.fun.easyMeeting.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public  interface EmTitleBarView extends CaBaseTitleBarView<EmTitleBarView> {
    //save
    EmTitleBarView showSave(boolean show);
    /**
     * Every call returns the bar itself, so setup chains, e.g.
     * bar.showSave(true).clickSave(listener).
     */
    EmTitleBarView clickSave(View.OnClickListener listener);
    //serviceIntro
    EmTitleBarView showServiceIntro(boolean show);
    EmTitleBarView clickServiceIntro(View.OnClickListener listener);
    //submit
    EmTitleBarView showSubmit(boolean show);
    EmTitleBarView clickSubmit(View.OnClickListener listener);
    //confirm
    EmTitleBarView showConfirm(boolean show);
    EmTitleBarView clickConfirm(View.OnClickListener listener);
    //next
    EmTitleBarView showNext(boolean show);
    EmTitleBarView clickNext(View.OnClickListener listener);
    //showMyOrderList
    EmTitleBarView showMyOrderList(boolean show);
    EmTitleBarView clickMyOrderList(View.OnClickListener listener);

 }
