/*
 * The same three pickers as DateTimePickerView, except that each also takes min and max DateTime
 * bounds besides the initial value.
 */
package com.welbelia.Module.moduleImpl.view.inter;

import org.joda.time.DateTime;

import rx.Observable;

public interface DateTimePickerView1 {
    Observable<DateTime> showDateTimePickerUiAction(DateTime initial, DateTime min, DateTime max);

    Observable<DateTime> showDatePickerUiAction(DateTime initial, DateTime min, DateTime max);

    Observable<DateTime> showTimePickerUiAction(DateTime initial, DateTime min, DateTime max);
}
