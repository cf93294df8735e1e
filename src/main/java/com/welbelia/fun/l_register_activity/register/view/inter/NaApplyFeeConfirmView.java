/*
 * Fee confirmation view contract that adds its own four states to those inherited from the
 * submit-content contract.
 */
package com.welbelia.fun.l_register_activity.register.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface NaApplyFeeConfirmView extends BaseView, NaActivitySubmitPropertyContentView {

    void showEmBookFeeConfirmUi();

    void showLoadingEmBookFeeConfirmUi();

    void showFailSampleEmBookFeeConfirmUi();

    void showEmptySampleEmBookFeeConfirmUi();
}
