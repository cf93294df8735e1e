/*
 * Four UI states for submitting property content: loading, failure, empty and success.
 */
package com.welbelia.fun.l_register_activity.register.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface NaActivitySubmitPropertyContentView extends BaseView {
    void showLoadingSubmitPropertyContentUi();
    void showFailSubmitPropertyContentSuccUi();
    void showEmptySubmitPropertyContentUi();
    void showSubmitPropertyContentSuccUi();


}
