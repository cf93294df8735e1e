package com.welbelia.Module.moduleImpl.view.inter;

import android.content.ContentValues;

import com.welbelia.Module.bean.calendar.CalendarEventInter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * android日历相关方法
 */
public interface CalendarEventView {

    /**
     * 添加日历中的事件
     * key:实体类CalendarEvent对象
     */
    Observable<ArrayList<Long>> insertCalendarEvent(List<CalendarEventInter> event);

    /**
     * 更新一个事件
     * key:事件id
     * value:实体类ContentValues
     */
    Observable<Integer> updateCalendarEvent(long id, ContentValues event);

    /**
     * 删除一个事件
     * key:事件id
     */
    Observable<Integer> deleteCalendarEvent(long id);
}
