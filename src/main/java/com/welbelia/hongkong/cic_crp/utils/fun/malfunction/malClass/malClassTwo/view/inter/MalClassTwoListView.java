/*
 * Declares the callbacks a view must implement for the second-level malfunction class list:
 * showing a picked bean, and the loaded, failed and empty list states.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassTwo.view.inter;

import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassTwo.model.bean.MalClassTwoBean;
import com.welbelia.utils.mvp.BaseView;

public interface MalClassTwoListView extends BaseView {

    void showSelectedMalClassTwoUiAction(MalClassTwoBean malClassTwoBean);

    void showMalClassTwoListUi();

    void showFailMalClassTwoListUi();

    void showEmptyMalClassTwoListUi();
}
