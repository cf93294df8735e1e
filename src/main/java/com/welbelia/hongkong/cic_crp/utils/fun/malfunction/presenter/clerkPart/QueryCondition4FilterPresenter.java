/*
 * Holds one MalfunctionListQueryCondition that a filter screen edits field by field, and keeps the
 * view in step with it. Room and malfunction numbers are copied straight into the condition. The
 * date fields are filled through the view's date picker, whose Observable result is handled on the
 * Android main thread. Three date modes exclude one another: picking a single date or a
 * before-date clears every other date field, while picking either end of a range clears only the
 * single and before dates. mDateSelectedType records the last mode chosen, and clearArg resets
 * both it and the condition.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.presenter.clerkPart;

import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionListQueryCondition;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.clerkPart.QueryCondition4FilterView;
import com.welbelia.utils.mvp.BasePresenter;

import org.joda.time.DateTime;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class QueryCondition4FilterPresenter extends BasePresenter<QueryCondition4FilterView> {

    /**
     * The condition that every setter and picker writes into; clearArg swaps in a fresh instance,
     * so a reference taken earlier from getArg stops tracking the presenter.
     */
    private MalfunctionListQueryCondition mGetMalfunctionMultiListArg = MalfunctionListQueryCondition.newInstance();
    /**
     * Last date mode picked: 1 is a single date, 2 a before-date, 3 a start/end range; it is null
     * until a date is picked and again after clearArg.
     */
    private Integer                       mDateSelectedType;

    /**
     * Pushes the whole current condition to the view, for example after the room or malfunction
     * number setters, which do not refresh the view themselves.
     */
    public void updateQueryConditionDetail() {
        getView().showQueryConditionDetailUi(getArg());
    }

    public MalfunctionListQueryCondition getArg() {
        return mGetMalfunctionMultiListArg;
    }

    public void setRoomNo(String roomNo) {
        getArg().setRoomNo(roomNo);
    }

    public void setMalfunctionNo(String malfunctionNo) {
        getArg().setMalfunctionNo(malfunctionNo);
    }

    public void pickSearchDate() {
        DateTime searchDate = getArg().getSearchDate();
        // With no stored single date, the picker opens at the current time.
        searchDate = searchDate == null ? new DateTime() : searchDate;
        getView().showDatePickerUiAction(searchDate, null, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DateTime>() {
                    @Override
                    public void call(DateTime dateTime) {
                        final MalfunctionListQueryCondition arg = getArg();
                        arg.setSearchDate(dateTime);

                        // Mode 1 stands alone, so the before-date and both range ends are wiped
                        // before the view redraws the time fields.
                        mDateSelectedType = 1;
                        getArg().setSearchBeforeDate(null);
                        getArg().setSearchStartDate(null);
                        getArg().setSearchEndDate(null);
                        getView().showSearchTimeUi(arg);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A picker error is only printed; the condition and the mode stay as they
                        // were.
                        throwable.printStackTrace();
                    }
                });
    }

    public void pickSearchBeforeDate() {

        DateTime searchBeforeDate = getArg().getSearchBeforeDate();
        searchBeforeDate = searchBeforeDate == null ? new DateTime() : searchBeforeDate;
        getView().showDatePickerUiAction(searchBeforeDate, null, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DateTime>() {
                    @Override
                    public void call(DateTime dateTime) {
                        final MalfunctionListQueryCondition arg = getArg();
                        arg.setSearchBeforeDate(dateTime);
                        // Mode 2 clears the single date and the whole range, the same way mode 1
                        // clears the others.
                        mDateSelectedType = 2;
                        getArg().setSearchDate(null);
                        getArg().setSearchStartDate(null);
                        getArg().setSearchEndDate(null);
                        getView().showSearchTimeUi(arg);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    public void pickSearchStartTime() {
        DateTime searchStartDate = getArg().getSearchStartDate();
        searchStartDate = searchStartDate == null ? new DateTime() : searchStartDate;
        DateTime searchEndDate = getArg().getSearchEndDate();
        // The picker gets the stored end date as its third argument, null if unset, next to the
        // start date it opens at.
        getView().showDatePickerUiAction(searchStartDate, null, searchEndDate)
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new Action1<DateTime>() {
                                                            @Override
                                                            public void call(DateTime dateTime) {
                                                                final MalfunctionListQueryCondition arg = getArg();
                                                                arg.setSearchStartDate(dateTime);
                                                                // Mode 3 clears the single and before dates but
                                                                // keeps the other range end, so a range can be built
                                                                // one end at a time, in either order.
                                                                mDateSelectedType = 3;
                                                                getArg().setSearchDate(null);
                                                                getArg().setSearchBeforeDate(null);
                                                                getView().showSearchTimeUi(arg);
                                                            }
                                                        }, new Action1<Throwable>() {
                                                            @Override
                                                            public void call(Throwable throwable) {
                                                                throwable.printStackTrace();
                                                            }
                                                        });
    }

    public void pickSearchEndTime() {
        // Unlike the start picker, this sets mode 3 before the picker opens, so
        // isDateSelectedTypeInWork(3) is already true even if no date comes back.
        mDateSelectedType = 3;
        DateTime searchEndDate = getArg().getSearchEndDate();
        // With no stored end, the picker opens three days after now; the stored start date,
        // possibly null, goes in as the second argument.
        searchEndDate = searchEndDate == null ? new DateTime().plusDays(3) : searchEndDate;
        DateTime searchStartDate = getArg().getSearchStartDate();
        getView().showDatePickerUiAction(searchEndDate, searchStartDate, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DateTime>() {
                    @Override
                    public void call(DateTime dateTime) {
                        final MalfunctionListQueryCondition arg = getArg();
                        arg.setSearchEndDate(dateTime);
                        mDateSelectedType = 3;
                        getArg().setSearchDate(null);
                        getArg().setSearchBeforeDate(null);
                        getView().showSearchTimeUi(arg);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Returns true for every type while no mode is chosen, so all date inputs count as in use at
     * first; afterwards only the matching mode does. Example: after pickSearchBeforeDate sets 2,
     * type 2 gives true and types 1 and 3 give false.
     */
    public boolean isDateSelectedTypeInWork(int dateType) {

        if (mDateSelectedType == null) return true;

        return mDateSelectedType == dateType;
    }

    /**
     * Resets to an empty condition with no mode, then redraws the whole condition on the view.
     */
    public void clearArg() {
                mGetMalfunctionMultiListArg = MalfunctionListQueryCondition.newInstance();
                mDateSelectedType = null;
                getView().showQueryConditionDetailUi(getArg());
    }
}
