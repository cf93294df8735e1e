/*
 * Declares the view for counter reservations. The success callback receives a
 * CounterReservationsArg together with a BookFacilityResultBean, the failure callback only the
 * arg, and a separate callback covers the calendar-insert step. Base-view, user bad-authority and
 * calendar-event callbacks are mixed in.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CalendarEventView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.ClubHouseBookingServerInterfaceVJ;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.BookFacilityResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface ClubPointsOperationsView extends BaseView, UserBadAuthorityView<UserInterface>, CalendarEventView {

    void showInsertCalendarAfterUi();

    void showCounterReservationsSuccUi(ClubHouseBookingServerInterfaceVJ.CounterReservationsArg pointsArg, BookFacilityResultBean bookFacilityResultBean);

    void showCounterReservationsFailUi(ClubHouseBookingServerInterfaceVJ.CounterReservationsArg pointsArg);
}
