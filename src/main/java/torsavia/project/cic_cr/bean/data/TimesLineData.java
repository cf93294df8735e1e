/*
 * Holds one time slot and turns a list of slots into display strings, either with a bare dash or,
 * for gifts, with a spaced dash. Both methods return a new mutable list.
 */
package torsavia.project.cic_cr.bean.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A time slot of a service day, as the server sends it, e.g. StartTime "10:00" and EndTime
 * "12:00".
 */
public class TimesLineData implements Serializable {
    private String StartTime;
    private String EndTime;

    public String getStartTime() {
        return StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    /**
     * "10:00-12:00", one per slot; a null list gives an empty one.
     */
    public static List<String> getTimesLineStringList(ArrayList<TimesLineData> timesLines) {
        // A new ArrayList is built on each call, so the caller may add to or change it without
        // touching the slots.
        List<String> list = new ArrayList<>();
        if (timesLines != null) {
            for (TimesLineData timesLine : timesLines) {
                list.add(timesLine.getStartTime() + "-" + timesLine.getEndTime());
            }
        }
        return list;
    }

    /**
     * The delivery times of a gift, "10:00 - 12:00" one per slot; the caller may add its own
     * choices to the list.
     */
    public static List<String> getTimesLineStringListForGift(ArrayList<TimesLineData> timesLines) {
        List<String> list = new ArrayList<>();
        if (timesLines != null) {
            // The slots keep the server's order, and the result has exactly one entry per slot.
            for (TimesLineData timesLine : timesLines) {
                list.add(timesLine.getStartTime() + " - " + timesLine.getEndTime());
            }
        }
        return list;
    }
}
