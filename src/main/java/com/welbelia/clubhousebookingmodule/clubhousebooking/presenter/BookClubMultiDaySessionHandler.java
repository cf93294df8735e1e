/*
 * Wraps several single-day handlers so a booking list spanning more than one date can be handled
 * through the common BookClubSessionHandler interface. The constructor stores the day handlers in
 * date order, works out an index range for each day from its session count, and starts with the
 * first day as the current handler. dealSession is meant to use those ranges to check whether a
 * tapped overall index falls in the current day before passing the work to that day's handler.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.presenter;

import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ChbFacilityBean;

import java.util.ArrayList;

public class BookClubMultiDaySessionHandler implements BookClubSessionHandler {
    private ArrayList<BookClubSingleDaySessionHandler> mBookClubSingleDaySessionHandlers;
    private final ArrayList<Integer[]> mBounds;  // 生成每天的开始Index和结束Index
    private BookClubSingleDaySessionHandler mHandler; // 当前Handler

    public BookClubMultiDaySessionHandler(ArrayList<BookClubSingleDaySessionHandler> bookClubSingleDaySessionHandlers) {
        mBookClubSingleDaySessionHandlers = bookClubSingleDaySessionHandlers;
        mBounds = getBounds(mBookClubSingleDaySessionHandlers);
        // The list must not be empty, or get(0) throws; the Builder only builds this class when
        // there are at least two days.
        mHandler = mBookClubSingleDaySessionHandlers.get(0);
    }

    /**
     * Produces one two-element pair per day handler, in list order, whose start is one past the
     * previous pair's end, so a tapped overall index can be matched to a day.
     */
    private ArrayList<Integer[]> getBounds(ArrayList<BookClubSingleDaySessionHandler> bookClubSingleDaySessionHandlers) {
        ArrayList<Integer[]> resultList = new ArrayList<>();
        int sumCount = -1;
        for (BookClubSingleDaySessionHandler handler : bookClubSingleDaySessionHandlers) {
            Integer[] bounds = new Integer[2];
            bounds[0] = sumCount + 1; // 每天的开始 Index
            sumCount += handler.getSessionCount() - 1;
            bounds[1] = sumCount; // 每天的结束 Index
            resultList.add(bounds);
        }

        return resultList;
    }

    @Override
    public void dealSession(ClubHouseBookingPresenter presenter, ChbFacilityBean facility, int index) {
        if (isCurrentHandler(index)) {
            mHandler.isEmpty();
        }
    }

    /**
     * 判断是不是位于当前支持的天
     */
    private boolean isCurrentHandler(int index) {
        // Finds the current handler's position in the day list and takes the matching pair, which
        // relies on mBounds and the handler list sharing the same order.
        Integer[] currentBounds = mBounds.get(mBookClubSingleDaySessionHandlers.indexOf(mHandler));
        return false;
    }

    @Override
    public String getBookCodeList() {
        return null;
    }

    @Override
    public boolean isSelected8position(int index) {
        return false;
    }
}
