/*
 * Four display states for a news detail screen: empty, shown, loading and failed.
 */
package com.welbelia.fun.cbNews.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface CbNewsDetailView extends BaseView {

    void showEmptyNaDetailUi();

    void showNaDetailUi();
    void showLoadingNaDetailUi();
    void showFailNaDetailUi();
}
