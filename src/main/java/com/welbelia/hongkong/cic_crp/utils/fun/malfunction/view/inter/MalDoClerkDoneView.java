/*
 * Clerk-done screen contract: refreshes selected materials, reports success, and switches between
 * empty, loading and failure states.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface MalDoClerkDoneView extends BaseView{

    void updateSelectedMaterialList();

    void doClerkDoneSucc();

    void showEmptyClerkDoneUi();

    void showLoadingClerkDoneUi();

    void showFailClerkDoneUi();
}
