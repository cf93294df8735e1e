/*
 * View contract for an image list with loading, empty, failure and success states.
 */
package com.welbelia.fun.easyMeeting.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface EmImageListView extends BaseView{
    void showLoadingEmImageListUi();
    void showEmptyEmImageListUi();
    void showFailEmImageListUi();
    void showEmImageListUi();
}
