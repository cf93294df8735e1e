/*
 * Declares what the clubhouse booking page offers its presenter: a date picker with minimum and
 * maximum bounds, loading and empty states for time lists and slots, booking tips and a success
 * screen. The captcha dialog and the property-switch prompt both return Observable<Boolean>, so
 * the caller subscribes to get their result instead of receiving it as a return value.
 * getResources lets the caller reach Android resources through the view.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.view.inter;

import android.content.res.Resources;

import com.welbelia.Module.moduleImpl.view.inter.CalendarEventView;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.AvailableBookSessionBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.BookFacilityResultBean;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;

import java.util.ArrayList;

import rx.Observable;

/**
 * 会所预订页面，视图接口
 */

public interface ClubHouseBookingView extends HkBadAuthorityHandlerView, CalendarEventView {

	void showDateView();

	void showLoadingTimeListUi();

	void showEmptyTimeListUi();

	void showEmptyTimeSlotUi();

	void updateTimeBucket();

	void showSelectDate(String date);

	void returnDateForDatePicker(int year, int monthOfYear, int dayOfMonth);

	void setDatePickerMinDate(long minDate);

	void setDatePickerMaxDate(long maxDate);

	void showOpenTimeRemarkDialog();

	void updateSelectedUi(String selectedText);

	void showBookSuccUi(BookFacilityResultBean bookFacilityResultBean, ArrayList<AvailableBookSessionBean> bookedBean);

	void updateBookTips(String bookTotal, String bookRemind);

	Observable<Boolean> showCaptchaDialogObservable();
	Observable<Boolean> showSwitchPropertyUi(String propertyGroupName, int propertyGroupId);

    Resources getResources();
}
