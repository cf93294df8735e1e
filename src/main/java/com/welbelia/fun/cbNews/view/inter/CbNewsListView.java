/*
 * Four display states for a news list screen: empty, shown, loading and failed.
 */
package com.welbelia.fun.cbNews.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface CbNewsListView extends BaseView {

    void showEmptyNaListUi();

    void showNaListUi();
    void showLoadingNaListUi();
    void showFailNaListUi();
}
