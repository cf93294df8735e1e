/*
 * Paged variant of the room list; its loading call carries first-page, refresh and load-more flags
 * so the view can tell those loads apart.
 */
package com.welbelia.fun.easyMeeting.view.inter;

import com.welbelia.fun.easyMeeting.model.bean.EmMeetingRoomListBean;
import com.welbelia.utils.mvp.BaseView;

public interface EmMultiListView extends BaseView {
    void showLoadingEmListUi(boolean isFirstPage,boolean isRefresh,boolean isLoadMore);
    void showEmptyEmListUi();
    void showFailEmListUi();
    void showEmListUi();
    void showSelectedEmUiAction(EmMeetingRoomListBean meetingRoom);
}
