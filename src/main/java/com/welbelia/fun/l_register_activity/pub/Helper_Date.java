/*
 * Reformats date-time strings by parsing them with Joda's ISO parser and printing them with a
 * fixed pattern. A null input returns null. A string that fails to parse is logged and returned
 * unchanged, so callers always get some text back. Parsing uses the default time zone, so an input
 * with an offset is converted first, and the printed clock time can differ from the one written in
 * the string.
 */
package com.welbelia.fun.l_register_activity.pub;

import org.joda.time.DateTime;

public class Helper_Date {
    public static String Date_Transform_Date(String dateStr){
        if (dateStr == null) return dateStr;
        try{
            return new DateTime(dateStr).toString("yyyy-MM-dd");
        }catch (Exception e){
            e.printStackTrace();
        }
        return dateStr;
    }
    public static String Date_Transform_Time(String dateStr){
        if (dateStr == null) return dateStr;
        try{
            // An ISO string whose time part is 14:07:30 yields "14:07", and seconds and the zone
            // are dropped.
            return new DateTime(dateStr).toString("HH:mm");
        }catch (Exception e){
            e.printStackTrace();
        }
        return dateStr;
    }
    public static String Date_Transform_SlashDate(String dateStr){
        if (dateStr == null) return dateStr;
        try{
            return new DateTime(dateStr).toString("dd/MM/yyyy");
        }catch (Exception e){
            e.printStackTrace();
        }
        return dateStr;
    }
    public static String Date_Transform_ToDateTime(String dateStr){
        if (dateStr == null) return dateStr;
        try{
            return new DateTime(dateStr).toString("yyyy-MM-dd HH:mm");
        }catch (Exception e){
            e.printStackTrace();
        }
        return dateStr;
    }
    public static String Date_Transform_ToSlashDateTime(String dateStr){
        if (dateStr == null) return dateStr;
        try{
            return new DateTime(dateStr).toString("yyyy/MM/dd HH:mm");
        }catch (Exception e){
            e.printStackTrace();
        }
        return dateStr;
    }
    public static String Date_Transform_ToSlashTotalDateTime(String dateStr){
        if (dateStr == null) return dateStr;
        try{
            return new DateTime(dateStr).toString("yyyy/MM/dd HH:mm:ss");
        }catch (Exception e){
            e.printStackTrace();
        }
        return dateStr;
    }
    /**
     * Unlike the String overloads, this one has no null check, so a null date throws
     * NullPointerException.
     */
    public static String Date_Transform_ToYM(DateTime date){
        // The pattern puts the literal year and month characters after the four-digit year and the
        // two-digit month.
        return date.toString("yyyy年MM月");
    }
    public static String Date_Transform_ToYM(String dateStr){
        if (dateStr == null) return dateStr;
        try{
            return new DateTime(dateStr).toString("yyyy年MM月");
        }catch (Exception e){
            e.printStackTrace();
        }
        return dateStr;
    }
    public static String Date_Transform_ToMDT(String dateStr){
        if (dateStr == null) return dateStr;
        try{
            return new DateTime(dateStr).toString("MM/dd HH:mm");
        }catch (Exception e){
            e.printStackTrace();
        }
        return dateStr;
    }
}
