/*
 * View for CheckBookListStatusPresenter, which gets the login action and calendar event deletion
 * from the inherited interfaces and receives the request arg on success or failure.
 */
package com.welbelia.clubhousebookingmodule.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CalendarEventView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.clubhousebookingmodule.other.model.OtherServerInterface;
import com.welbelia.utils.mvp.BaseView;

public interface CheckBookListStatusView extends BaseView, UserBadAuthorityView<UserInterface>,
        CalendarEventView {

    /**
     * Called before the calendar events of cancelled bookings are deleted.
     */
    void showCheckBookListStatusSuccUi(OtherServerInterface.CheckBookListStatusArg arg);

    void showCheckBookListStatusFailUi(OtherServerInterface.CheckBookListStatusArg arg);
}
