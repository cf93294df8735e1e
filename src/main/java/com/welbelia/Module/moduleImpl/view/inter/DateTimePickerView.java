/*
 * Contract for pickers that each start from an initial DateTime and emit the chosen value through
 * an rx Observable.
 */
package com.welbelia.Module.moduleImpl.view.inter;

import org.joda.time.DateTime;

import rx.Observable;

public interface DateTimePickerView {

    /**
     * 显示日期和时间数据选择
     */
    Observable<DateTime> showDateTimePickerUiAction(DateTime initialDateTime);

    /**
     * 显示日期数据选择
     */
    Observable<DateTime> showDatePickerUiAction(DateTime initialDateTime);

    /**
     * 显示时间数据选择
     */
    Observable<DateTime> showTimePickerUiAction(DateTime initialDateTime);

    /**
     * Extends Throwable directly rather than Exception and declares no members.
     */
    class UserCancelException extends Throwable {
    }
}
