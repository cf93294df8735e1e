/*
 * Four list-state callbacks for the material class list, implemented by
 * MalMaterialClassListFragment.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface MalfunctionMaterialClassListView extends BaseView{
    void showEmptyMaterialClassListUi();

    void showGetMaterialListSucc();

    void showLoadingMaterialClassListUi();

    void showFailMaterialClassListUi();
}
