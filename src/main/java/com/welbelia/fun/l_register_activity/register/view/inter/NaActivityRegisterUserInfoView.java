/*
 * Editable questionnaire view; it extends NaSavePropertyContentView, which lets
 * NaSavePropertyContentPresenter report save and clear results to it.
 */
package com.welbelia.fun.l_register_activity.register.view.inter;

public interface NaActivityRegisterUserInfoView extends NaActivitySubmitPropertyContentView, NaSavePropertyContentView {
    void showLoadingRegisterUserInfoListUi();

    void showFailRegisterUserInfoListUi();

    void showEmptyRegisterUserInfoListUi();

    void showRegisterUserInfoListUi();
}
