/*
 * Defines the common contract for handling taps on bookable sessions and for reporting the chosen
 * book codes, plus a Builder that picks the implementation. The Builder walks the session list,
 * splits it into runs of sessions that start on the same calendar date, and returns a single-day
 * handler for one run or a multi-day handler that wraps one single-day handler per run. Callers
 * read selection state back through isSelected8position and getBookCodeList after calling
 * dealSession.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.presenter;

import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.AvailableBookSessionBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ChbFacilityBean;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * 处理一个BookClubSession，不同类型的TimeBucket（单天、多天等），需要自己处理
 */
public interface BookClubSessionHandler {
    /**
     * Reacts to a tap on the session at the given position, adding it to the selection or removing
     * it, with the facility supplying booking limits and the presenter supplying strings.
     */
    void dealSession(ClubHouseBookingPresenter presenter, ChbFacilityBean facility, int index);

    String getBookCodeList();

    /**
     * Reports whether the given session index is part of the current selection.
     */
    boolean isSelected8position(int index);


    class Builder {
        private List<AvailableBookSessionBean> mSessionList;

        public Builder(List<AvailableBookSessionBean> sessionList) {
            mSessionList = sessionList;
        }

        public BookClubSessionHandler create() {
            ArrayList<ArrayList<AvailableBookSessionBean>> daySessionsList = new ArrayList<>();

            // 区分出多天
            ArrayList<AvailableBookSessionBean> dayList = new ArrayList<>();
            LocalDate lastDate = null;
            // Only neighbouring sessions on the same date are grouped, so the input should be
            // sorted by start time; dates A, A, B, A give three days rather than two.
            for (AvailableBookSessionBean session : mSessionList) {
                // Joda parses the start time string, and toLocalDate gives its calendar date in
                // the default time zone.
                DateTime startDateTime = new DateTime(session.getSessionStartTime());
                LocalDate localDate = startDateTime.toLocalDate();
                if (lastDate == null) {
                    // 第一次循环
                    dayList.add(session);
                } else {
                    // 不是第一次循环
                    if (localDate.compareTo(lastDate) == 0) {
                        // 还是跑在同一天
                        dayList.add(session);
                    } else {
                        // 跑到下一天
                        daySessionsList.add(dayList);
                        dayList = new ArrayList<>();
                        dayList.add(session);
                    }
                }
                lastDate = localDate;
            }
            // The last open run is always added after the loop, so an empty session list still
            // yields one empty day and therefore a single-day handler with no sessions.
            daySessionsList.add(dayList);

            BookClubSessionHandler sessionHandler = null;
            int sizeOfDays = daySessionsList.size();
            switch (sizeOfDays) {
                case 0:
                    break;
                case 1:
                    // 单天处理方式
                    sessionHandler = new BookClubSingleDaySessionHandler(daySessionsList.get(0));
                    break;
                default:
                    // 多天处理方式
                    ArrayList<BookClubSingleDaySessionHandler> bookClubSingleDaySessionHandlers = new ArrayList<>();
                    // 多天每一天分别处理
                    for (ArrayList<AvailableBookSessionBean> dayList1 : daySessionsList) {
                        // Each day gets its own handler with its own selection list, so selections
                        // on different days are kept apart.
                        BookClubSingleDaySessionHandler handler = new BookClubSingleDaySessionHandler(dayList1);
                        bookClubSingleDaySessionHandlers.add(handler);
                    }
                    // 多天还是交给一个Handler
                    sessionHandler = new BookClubMultiDaySessionHandler(bookClubSingleDaySessionHandlers);
                    break;
            }
            return sessionHandler;
        }
    }
}
