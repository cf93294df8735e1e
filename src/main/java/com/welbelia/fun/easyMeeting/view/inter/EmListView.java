/*
 * View contract for a meeting-room list: four load states and a callback when one room is
 * selected.
 */
package com.welbelia.fun.easyMeeting.view.inter;

import com.welbelia.fun.easyMeeting.model.bean.EmMeetingRoomListBean;
import com.welbelia.utils.mvp.BaseView;

/* Provide to showing common page:successful, failed,loading or empty...*/
public interface EmListView extends BaseView {
    void showLoadingEmListUi();
    void showEmptyEmListUi();
    void showFailEmListUi();
    void showEmListUi();
    void showSelectedEmUiAction(EmMeetingRoomListBean meetingRoom);
}
