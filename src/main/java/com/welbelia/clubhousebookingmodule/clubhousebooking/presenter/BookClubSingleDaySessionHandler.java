/*
 * Tracks which sessions of one day the user has selected, as a sorted, contiguous list of session
 * index values, and checks each tap against the facility's booking rules. dealSession runs the
 * checks in a fixed order: daily cap, bounds, bookability and advance window, already booked, same
 * date, first-section block for special sessions, no gaps, and a free slot after the block for
 * clean-up. It then updates the selection and reports the outcome through the callback. The
 * getters turn the selection into names, time strings and book codes for the booking request.
 * setCallBack must be called before dealSession, or the rules still apply but nothing is reported.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.presenter;

import android.text.TextUtils;

import com.welbelia.clubhousebookingmodule.R;
import com.welbelia.clubhousebookingmodule.clubhousebooking.ClubHouseMvpModule;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.AvailableBookSessionBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.BookItemInfoInterface;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ChbFacilityBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * 只用来处理clubhouse booking 一个people sessioin bucket选择的类
 */
public class BookClubSingleDaySessionHandler implements BookClubSessionHandler {
    private ArrayList<AvailableBookSessionBean> mSessions;
    /**
     * Values are the sessions' getIndex numbers, but getCurrentSelectSessions also uses them as
     * positions in mSessions, so each session's getIndex has to equal its position in the list.
     */
    private ArrayList<Integer> mSelectSessionIndexes;


    // 添加结果的判定
    final static int RESULT_CODE_FAIL_BOOKED = 1;           // 购物车已经包含这个元素
    /**
     * Result codes handed to addFail and deleteFail so the callback can tell the kinds of failure
     * apart.
     */
    final static int RESULT_CODE_FAIL_UNBOOKABLE = 2;       // 这个元素不可被选中：对应有无票、闭馆、不可预订
    final static int RESULT_CODE_FAIL_OUT_FIRST_SECTION = 3;// 超过第一次选择可选中的个数
    final static int RESULT_CODE_FAIL_INDEX_OUT_OF_BOUND = 4; // 越界的选项
    final static int RESULT_CODE_FAIL_NO_FIRST_OR_LAST = 6;  // 中间部分无法添加
    final static int RESULT_CODE_FAIL_NEED_CLEAN_SESSION = 7; // 清场
    final static int RESULT_CODE_FAIL_CANNOT_BOOK_NOT_LARGER = 8; // 未满足提前预订天数

    final static int RESULT_CODE_FAIL_NOT_SAME_DAY = 9;           // 不是同一天的时间块
    final static int RESULT_CODE_FAIL_reached_daily_booking_limit = 10;   // 已达单日预订上限
    final static int RESULT_CODE_FAIL_have_book = 11;           //  您已经预约


    /**
     * 回调接口
     */
    interface BookClubHandlerCallBack {
        /**
         * Every callback receives a freshly built list of the currently selected sessions, in
         * index order.
         */
        void deleteSucc(int index, ArrayList<AvailableBookSessionBean> currentSelectedSessions);

        void addSucc(int index, ArrayList<AvailableBookSessionBean> currentSelectedSessions);

        void addFail(int index, int resultCode, ArrayList<AvailableBookSessionBean> currentSelectedSessions);

        void deleteFail(int index, int resultCode, ArrayList<AvailableBookSessionBean> currentSelectedSessions);

        void showInfoTip(String infoText);

        void showInfoTip(int textResId);
    }

    /**
     * When null, dealSession still applies its rules and changes the selection, but reports
     * nothing.
     */
    private BookClubHandlerCallBack mCallBack;

    /**
     * 构造函数
     * @param sessionList 一天的session list
     */
    BookClubSingleDaySessionHandler(ArrayList<AvailableBookSessionBean> sessionList) {
        mSessions = sessionList;
        mSelectSessionIndexes = new ArrayList<>();
    }

    /**
     * Returns this so the handler can be created and given its callback in one expression.
     */
    BookClubSingleDaySessionHandler setCallBack(BookClubHandlerCallBack callBack) {
        mCallBack = callBack;
        return this;
    }

    @Override
    public void dealSession(ClubHouseBookingPresenter presenter, ChbFacilityBean facility, int index) {
        AvailableBookSessionBean sessionBean = mSessions.get(index);

        // 是否是添加
        boolean isAddMode = !mSelectSessionIndexes.contains(sessionBean.getIndex());

        // 判断是否大于prevoius最大值
        if (isAddMode) {
            // The cap limits how many sessions are already selected and applies only to adds; with
            // a maximum of 2 and two selected, a third tap shows the tip with 2 filled into the
            // message and stops.
            long maxUnitPerDuty = facility.getMaxUnitPerDay();
            if (mSelectSessionIndexes.size() >= maxUnitPerDuty) {
                if (mCallBack != null) {
                    String message = String.format(presenter.getResourceString(R.string.chb_You_can_only_reserve_n_sessions), maxUnitPerDuty);
                    mCallBack.showInfoTip(message);
                }
                return;
            }
        }

        // 点击index越界
        if (isAddMode) {
            if (isIndexOutOfBound(index)) {
                if (mCallBack != null) {
                    mCallBack.showInfoTip(R.string.chb_booked_timebucket_reach_upper_limited);
                }
                return;
            }
        } else {
            if (isIndexOutOfBound(index)) {
                if (mCallBack != null) {
                    mCallBack.deleteFail(index, RESULT_CODE_FAIL_INDEX_OUT_OF_BOUND, getCurrentSelectSessions());
                }
                return;
            }
        }

        // 是否已经被选择
        if (isAddMode) {
            // 不可预约
            if (!sessionBean.isCanBook()) {
                // The session is inside the advance-booking window when today's midnight plus
                // bookLargerThan days is later than its start; with 2 days, a session tomorrow at
                // 10:00 falls before that point and reports CANNOT_BOOK_NOT_LARGER.
                DateTime dateTime = new DateTime(sessionBean.getSessionStartTime());
                boolean isNoMoreReserv = new DateTime().withTime(0, 0, 0, 0).
                        plusDays((int) facility.getBookLargerThan()).isAfter(dateTime);
                if (isNoMoreReserv) {
                    if (mCallBack != null) {
                        mCallBack.addFail(index, RESULT_CODE_FAIL_CANNOT_BOOK_NOT_LARGER, getCurrentSelectSessions());
                    }
                } else {
                    // Otherwise the tip depends on the booking type: 0 shows nothing, 1 or 2 shows
                    // the already-booked tip, and any other type shows the session's remark when
                    // it has one; every branch ends the tap at the return below.
                    switch (sessionBean.getBookType()) {
                        case 0:

                            break;
                        case 1:
                        case 2:
                            if (mCallBack != null) {
                                mCallBack.showInfoTip(R.string.chb_have_book1);
                            }

                            break;
                        default:
                            if (!TextUtils.isEmpty(sessionBean.getBookRemark())) {
                                if (mCallBack != null) {
                                    mCallBack.showInfoTip(sessionBean.getBookRemark());
                                }
                            }

                            break;
                    }

                }
                return;
            }

            // 已被预定
            if (sessionBean.isBooked()) {
                if (mCallBack != null) {
                    mCallBack.addFail(index, RESULT_CODE_FAIL_BOOKED, getCurrentSelectSessions());
                }
                return;
            }

        } else {
            // 不可预约
            if (!sessionBean.isCanBook()) {
                if (mCallBack != null) {
                    DateTime dateTime = new DateTime(sessionBean.getSessionStartTime());
                    boolean isNoMoreReserv = new DateTime().withTime(0, 0, 0, 0).
                            plusDays((int) facility.getBookLargerThan()).isAfter(dateTime);
                    if (isNoMoreReserv) {
                        mCallBack.addFail(index, RESULT_CODE_FAIL_CANNOT_BOOK_NOT_LARGER, getCurrentSelectSessions());
                    } else {
                        mCallBack.addFail(index, RESULT_CODE_FAIL_UNBOOKABLE, getCurrentSelectSessions());
                    }
                }
                return;
            }

            // 已被预定
            if (sessionBean.isBooked()) {
                if (mCallBack != null) {
                    mCallBack.deleteFail(index, RESULT_CODE_FAIL_BOOKED, getCurrentSelectSessions());
                }
                return;
            }
        }

        // 一次必须选在同一天
        if (isAddMode && mSelectSessionIndexes.size() > 0) {
            // The tapped session's start date is compared with that of the earliest selected
            // session, because the list stays sorted and every selected session shares one date.
            LocalDate selectDate = new DateTime(sessionBean.getSessionStartTime()).toLocalDate();
            String string = mSessions.get(mSelectSessionIndexes.get(0)).getSessionStartTime();
            LocalDate firstDate = new DateTime(string).toLocalDate();
            int compareTo = selectDate.compareTo(firstDate);
            String string1 = selectDate.toString();
            if (compareTo != 0) {
                if (mCallBack != null) {
                    mCallBack.deleteFail(index, RESULT_CODE_FAIL_NOT_SAME_DAY, getCurrentSelectSessions());
                }
                return;
            }
        }

        // 判断有无清场的状态
        int firstSelectedSection = sessionBean.getFirstSection();
        boolean needClean = facility.isNeedClean();

        // 最小项目不是1的也能点击
        boolean meetFirstSectionDown = isMeetFirstSectionDown(needClean, index, firstSelectedSection);
        boolean meetFirstSectionUp = isMeetFirstSectionUp(index, firstSelectedSection);

        // 第一次点击的不满足first Section
        if (isAddMode && sessionBean.isSpecial() && mSelectSessionIndexes.size() == 0) {
            if (!meetFirstSectionUp && !meetFirstSectionDown) {
                if (mCallBack != null) {
                    String message = String.format(presenter.getResourceString(R.string.bookclub_toast_fail_out_first_section), firstSelectedSection);
                    mCallBack.showInfoTip(message);
                }
                return;
            }
        }


        // 中间打洞的选择，且有已选中的session
        if (isAddMode) {
            if (mSelectSessionIndexes.size() > 0) {
                // Adds must extend the run at one end: with [4,5,6] selected, only index 3 or 7 is
                // accepted.
                int minIndex = mSelectSessionIndexes.get(0) - 1;
                int maxIndex = mSelectSessionIndexes.get(mSelectSessionIndexes.size() - 1) + 1;

                // 打洞
                if (index != minIndex && index != maxIndex) {
                    if (mCallBack != null) {
                        mCallBack.showInfoTip(R.string.bookclub_toast_fail_no_continuation);
                    }
                    return;
                }
            }
        } else {
            if (mSelectSessionIndexes.size() > 0) {
                // Removals may only take an end of the run: with [4,5,6] selected, only 4 or 6 can
                // be removed, so the run stays contiguous.
                int minIndex = mSelectSessionIndexes.get(0);
                int maxIndex = mSelectSessionIndexes.get(mSelectSessionIndexes.size() - 1);

                // 删除规则，撤销逻辑，必须符合特殊规则，不允许找中间
                if (index != minIndex && index != maxIndex) {
                    if (mCallBack != null) {
                        mCallBack.showInfoTip(R.string.bookclub_toast_fail_cancel_middle);
                    }
                    return;
                }
            }
        }

        // 清除后续
        if (isAddMode && facility.isNeedClean()) {
            // 边界判定
            try {
                AvailableBookSessionBean sessionBeanNext = null;
                int offSet = 0;
                // An upward-only block ends at the tapped session, so the slot needing clean-up is
                // the one right after it.
                if (!meetFirstSectionDown && meetFirstSectionUp) {
                    offSet = 1;  // 点到了
                    sessionBeanNext = mSessions.get(index + offSet);
                } else {
                    // A first downward special block covers index to index + firstSection - 1, so
                    // the checked session is index + firstSection, right after the block; a single
                    // added session checks index + 1. Example: index 2, firstSection 3 checks index 5.
                    offSet = (sessionBean.isSpecial() && mSelectSessionIndexes.size() == 0) ? firstSelectedSection - 1 : 0;
                    sessionBeanNext = mSessions.get(index + 1 + offSet);
                }

                // 如果边界在最后一个bucket
                if (index != mSessions.size() - 1) {
                    if (!sessionBeanNext.isCanBook()) {
                        if (mCallBack != null) {
                            mCallBack.showInfoTip(R.string.bookclub_toast_need_clean_session);
                        }
                        return;
                    }
                }
            } catch (IndexOutOfBoundsException exception) {
                // When the slot looked up lies past the list, the exception is caught and the add
                // goes ahead without the clean-up check.
                exception.printStackTrace();
            }
        }

        if (isAddMode) {
            // The first pick of a special session takes the whole block, downward when it fits and
            // otherwise upward; index 5 with firstSection 3 going up adds 5, 4 and 3, and the sort
            // afterwards orders them.
            if (mSelectSessionIndexes.size() == 0 && sessionBean.isSpecial()) {
                if (meetFirstSectionDown) {
                    for (int i = index; i < index + firstSelectedSection; i++) {
                        AvailableBookSessionBean offsetSession = mSessions.get(i);
                        mSelectSessionIndexes.add(offsetSession.getIndex());
                    }
                } else {
                    for (int i = index; i > index - firstSelectedSection; i--) {
                        AvailableBookSessionBean offsetSession = mSessions.get(i);
                        mSelectSessionIndexes.add(offsetSession.getIndex());
                    }
                }
            } else {
                mSelectSessionIndexes.add(sessionBean.getIndex());
            }
            if (mCallBack != null) {
                mCallBack.addSucc(index, getCurrentSelectSessions());
            }
        } else {
            // 删除一个特殊的session，后边几个都对应的都要删除
            // 符合第一部分规则, -4/6
            if (mSelectSessionIndexes.size() > firstSelectedSection || !sessionBean.isSpecial()) {
                mSelectSessionIndexes.remove(new Integer(sessionBean.getIndex()));
            }
            // 符合后续规则， 如 -5
            else {
                // 第一个特殊的session， 如 -4 ，删除掉后边的对应的session
                mSelectSessionIndexes.clear();
            }
            if (mCallBack != null) {
                mCallBack.deleteSucc(index, getCurrentSelectSessions());
            }
        }
        // 排序
        Collections.sort(mSelectSessionIndexes);
    }

    /**
     * With clean-up, the block plus one following slot must be bookable, except that the extra
     * slot may fall just past the end; with 6 sessions and firstSection 3, index 3 passes, while
     * index 4 fails because its block itself runs past the list.
     */
    private boolean isMeetFirstSectionDown(boolean needClean, int index, long firstSelectedSection) {
        // 清场优先
        if (needClean) {
            for (int i = index; i < index + firstSelectedSection + 1; i++) {
                if (mSessions.size() < i) {
                    return false;
                }
                if (mSessions.size() - 1 < i) {
                    continue;
                }
                AvailableBookSessionBean sessionBeanDown = mSessions.get(i);
                if (!sessionBeanDown.isCanBook()) {
                    return false;
                }
            }
            return true;
        }

        // Without clean-up, every slot of the block must exist and be bookable.
        for (int i = index; i < index + firstSelectedSection; i++) {
            if (mSessions.size() - 1 < i) {
                return false;
            }
            AvailableBookSessionBean sessionBeanDown = mSessions.get(i);
            if (!sessionBeanDown.isCanBook()) {
                return false;
            }
        }
        return true;
    }

    // 判定往上是否能选满first Section
    private boolean isMeetFirstSectionUp(int index, long firstSelectedSection) {
        // Checks the tapped session and the firstSection minus one sessions above it, failing as
        // soon as the range goes below position 0.
        for (int i = index; i > index - firstSelectedSection; i--) {
            if (i < 0) {
                return false;
            }
            AvailableBookSessionBean sessionBeanUp = mSessions.get(i);
            if (!sessionBeanUp.isCanBook()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 越界判定
     *
     * @param index
     * @return true ： index越界
     * false ： index不越界
     */
    private boolean isIndexOutOfBound(int index) {
        return index < 0 ||
                index >= mSessions.size();
    }

    @Override
    public boolean isSelected8position(int index) {
        // Compares against the stored getIndex values, not list positions.
        return mSelectSessionIndexes.contains(index);
    }

    /**
     * Builds a new list on each call, in the sorted selection order.
     */
    private ArrayList<AvailableBookSessionBean> getCurrentSelectSessions() {
        ArrayList<AvailableBookSessionBean> selectSessionList = new ArrayList<>();
        for (int index : mSelectSessionIndexes) {
            selectSessionList.add(mSessions.get(index));
        }
        return selectSessionList;
    }


    /**
     * 获取所有Session的Name， 14-10 Fri
     */
    public String[] getSessionNamesOfAll(boolean containMonthDay, int facilityAvailability) {
        ArrayList<String> nameArrayList = new ArrayList<>();
        for (AvailableBookSessionBean session : mSessions) {
            // The pattern gives a weekday, optionally preceded by month and day, in the module's
            // language, followed by the session's time bucket text.
            String dayOfWeekAndMonthDay = containMonthDay ? "MM-dd EEE " : "EEE ";
            Locale locale = ClubHouseMvpModule.getInstance().getLanguageMode();
            String formatSessionName = new DateTime(session.getSessionDate()).toString(dayOfWeekAndMonthDay, locale) + session.getTimeBucket();
            nameArrayList.add(formatSessionName);
        }

        // The array has one name per session, in list order.
        String[] resultList = nameArrayList.toArray(new String[mSessions.size()]);
        return resultList;
    }

    /**
     * 获取所选Session的Name， 14:10 ~ 19:20
     */
    public String getCurrentSelectSessionsNames() {
        // Time buckets are joined with commas and no trailing comma; an empty selection gives an
        // empty string.
        StringBuilder builder = new StringBuilder();
        ArrayList<AvailableBookSessionBean> selectSessionList = getCurrentSelectSessions();
        for (int i = 0; i < selectSessionList.size(); i++) {
            AvailableBookSessionBean sessionBean = selectSessionList.get(i);
            builder.append(sessionBean.getTimeBucket());

            if (i != selectSessionList.size() - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * Each selected session becomes start|close|timeslot id|1, and entries are joined with commas.
     */
    public String getBooTimeList() {
        StringBuilder builder = new StringBuilder();
        ArrayList<AvailableBookSessionBean> selectSessionList = getCurrentSelectSessions();
        for (int i = 0; i < selectSessionList.size(); i++) {
            AvailableBookSessionBean sessionBean = selectSessionList.get(i);
            builder.append(getFormatString(sessionBean));

            if (i != selectSessionList.size() - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * When clean-up is needed, returns the book code of the session right after the last selected
     * one; it gives null when no clean-up applies or when the last selected session ends the day,
     * and it expects a non-empty selection.
     */
    public String getHoldTimeList(ChbFacilityBean facilityBean) {
        String hold = null;
        if (facilityBean.isNeedClean()) {
            Integer index = mSelectSessionIndexes.get(mSelectSessionIndexes.size() - 1);
            try {
                AvailableBookSessionBean bookSession = mSessions.get(index + 1);
                hold = stringBookTime(bookSession);
            } catch (IndexOutOfBoundsException e) {

            }
        }
        return hold;
    }

    /**
     * A null session produces an empty entry instead of failing.
     */
    private String getFormatString(AvailableBookSessionBean sessionBean) {
        if (sessionBean == null) {
            return "";
        }
        return String.format("%1$s|%2$s|%3$s|1", sessionBean.getSessionStartTime(), sessionBean.getSessionCloseTime(), sessionBean.getSessionFacilityTimeslotId());
    }

    /**
     * Start times come in selection order, matching the end times returned by getBookEndTimeList.
     */
    public ArrayList<String> getBookstartTimeList() {
        ArrayList<String> items = new ArrayList<>();
        ArrayList<AvailableBookSessionBean> selectSessionList = getCurrentSelectSessions();
        for (AvailableBookSessionBean sessionBean : selectSessionList) {
            items.add(sessionBean.getSessionStartTime());
        }
        return items;
    }

    public ArrayList<String> getBookEndTimeList() {
        ArrayList<String> items = new ArrayList<>();
        ArrayList<AvailableBookSessionBean> selectSessionList = getCurrentSelectSessions();
        for (AvailableBookSessionBean sessionBean : selectSessionList) {
            items.add(sessionBean.getSessionCloseTime());
        }
        return items;
    }

    public void clear() {
        mSelectSessionIndexes.clear();
    }

    /**
     * Also treats a null list as empty.
     */
    public boolean isEmpty() {
        return mSelectSessionIndexes == null || mSelectSessionIndexes.size() == 0;
    }

    /**
     * Supplies the count from which the multi-day handler works out each day's index range.
     */
    Integer getSessionCount() {
        return mSessions.size();
    }

    /**
     * 获得单天 session 所在日期
     */
    public String getSessionDate() {
        String sessionDate = null;
        try {
            AvailableBookSessionBean session = mSessions.get(0);
            sessionDate = session.getSessionDate();
        } catch (Exception e) {

        }
        return sessionDate;
    }

    /**
     * Returns the live list, so changes made by the caller change this handler's selection.
     */
    ArrayList<Integer> getSelectSessionIndexes() {
        return mSelectSessionIndexes;
    }

    /**
     * Looks each selection up by getIndex, skips any without a match, and joins the book codes
     * with commas; the trailing comma is cut off, and an empty selection gives an empty string.
     */
    @Override
    public String getBookCodeList() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int bookTimeIndex : mSelectSessionIndexes) {
            AvailableBookSessionBean book = getSession8Index(bookTimeIndex);
            if (book != null) {
                stringBuilder.append(book.getBookCode());
                stringBuilder.append(',');
            }
        }
        String ret = stringBuilder.toString();
        ret = TextUtils.isEmpty(ret) ? "" : ret.substring(0, ret.length() - 1);
        return ret;
    }

    public ArrayList<AvailableBookSessionBean> getSelectedSessionList() {
        ArrayList<AvailableBookSessionBean> result = new ArrayList<>();
        for (int bookTimeIndex : mSelectSessionIndexes) {
            AvailableBookSessionBean book = getSession8Index(bookTimeIndex);
            if (book != null) {
                result.add(book);
            }
        }

        return result;
    }

    /**
     * Presents the selected sessions through the BookItemInfoInterface type, in selection order.
     */
    public ArrayList<BookItemInfoInterface> getBookItemInfo() {
        ArrayList<BookItemInfoInterface> result = new ArrayList<>();
        result.addAll(getSelectedSessionList());
        return result;
    }

    /**
     * Linear search by getIndex rather than by position; returns null when no session has that
     * index.
     */
    private AvailableBookSessionBean getSession8Index(int index) {
        for (AvailableBookSessionBean item : mSessions) {
            if (item.getIndex() == index) {
                return item;
            }
        }
        return null;
    }

    /**
     * A held clean-up slot is identified by its book code.
     */
    private String stringBookTime(AvailableBookSessionBean session) {
        return session.getBookCode();
    }
}
