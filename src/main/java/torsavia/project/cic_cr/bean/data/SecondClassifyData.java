/*
 * Carries a second-level easy service item. getName and getContent each choose among the Chi,
 * SimChi and Eng strings by the context's language mode, and the other getters return the server's
 * values unchanged.
 */
package torsavia.project.cic_cr.bean.data;

import android.content.Context;

import torsavia.project.cic_cr.utils.CommonUtilsClass;

import java.io.Serializable;

/**
 * A second-level item of an easy service, as the server sends it: its id, name and content (a
 * phone number, a link or a text, by service) in the three languages, a number (such as the
 * largest number of people), the days ahead it may be booked, the week days it is open ("1,3,5",
 * Monday being 1) and whether the user must fill in a value.
 */
public class SecondClassifyData implements Serializable {
    private long EasyServiceId;
    private String ChiName;
    private String SimChiName;
    private String EngName;
    private String ChiContent;
    private String SimChiContent;
    private String EngContent;
    private int Number;
    /**
     * This is a Long, not a long, so it is null when the server leaves it out; callers must check
     * for null before unboxing.
     */
    private Long BookMaxDay;
    /**
     * Kept as the raw string, such as "1,3,5"; splitting it is left to the caller.
     */
    private String WeekList;
    private boolean IsFillingValue;

    public long getEasyServiceId() {
        return EasyServiceId;
    }

    public String getName(Context context) {
        return CommonUtilsClass.chooseObjectByLanguageMode(context, ChiName, SimChiName, EngName);
    }

    public String getContent(Context context) {
        return CommonUtilsClass.chooseObjectByLanguageMode(context, ChiContent, SimChiContent, EngContent);
    }

    public int getNumber() {
        return Number;
    }

    public Long getBookMaxDay() {
        return BookMaxDay;
    }

    public String getWeekList() {
        return WeekList;
    }

    public boolean isFillingValue() {
        return IsFillingValue;
    }
}
