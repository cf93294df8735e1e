/*
 * Read-only questionnaire view contract that adds list load states to the submit-content states.
 */
package com.welbelia.fun.l_register_activity.register.view.inter;

public interface NaActivityRegisterUserInfoShowView extends NaActivitySubmitPropertyContentView {
    void showLoadingRegisterUserInfoListUi();

    void showFailRegisterUserInfoListUi();

    void showEmptyRegisterUserInfoListUi();

    void showRegisterUserInfoListUi();
}
