/*
 * View contract for a detail page: four load states of its own plus the image-list states it
 * inherits.
 */
package com.welbelia.fun.easyMeeting.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface EmDetailView extends BaseView,EmImageListView {
    void showLoadingEmDetailUi();
    void showEmptyEmDetailUi();
    void showFailEmDetailUi();
    void showEmDetailUi();
}
