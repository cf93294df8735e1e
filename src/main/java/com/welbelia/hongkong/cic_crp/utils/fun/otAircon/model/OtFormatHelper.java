/*
 * Formats Joda DateTime values and prices as display strings for the module. Most methods apply a
 * fixed pattern; getDateTimeText alone reads the locale from OtAirconModule and picks between
 * Chinese and English text.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.model;

import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.OtAirconModule;
import com.welbelia.utils.helper.PriceUtils;
import com.welbelia.utils.resource.LanguageHelper;

import java.math.BigDecimal;
import java.util.Locale;

import org.joda.time.DateTime;

public class OtFormatHelper {

    /**
     * No locale is passed, so EEE is rendered in the JVM default locale, and the weekday label
     * follows the device language rather than the module's locale.
     */
    public static String getDateEEEText(DateTime time) {
        return time.toString("yyyy/MM/dd(EEE)");
    }
    public static String getDateText(DateTime time) {
        return time.toString("yyyy/MM/dd");
    }

    public static String getPriceText(BigDecimal price) {
        return "$" + PriceUtils.getPriceString2show(price);
    }

    public static String getDateTimeText(DateTime time){
        String result;
        // Only the calendar year is compared with now, so same-year times drop the year; the
        // English form joins an abbreviated month with a dot, the day without zero padding and
        // HH:mm.
        if (DateTime.now().getYear() == time.getYear()) {
            final String chineseText = time.toString("MM月dd日 HH:mm");
            final String englishText =
                    time.toString("MMM.", Locale.ENGLISH) + time.getDayOfMonth() +
                    time.toString(" HH:mm", Locale.ENGLISH);
            // Chinese text fills the first two language slots and English text the last two.
            result = LanguageHelper.chooseContentAccordingToLanguageMode(
                    OtAirconModule.getInstance().getLanguageMode(),
                    chineseText, chineseText, englishText, englishText);
        } else {
            result = time.toString("yyyy/MM/dd HH:mm");
        }
        return result;
    }

    /**
     * Only hours and minutes are printed, so a range that crosses midnight shows no date to tell
     * the two days apart.
     */
    public static String getTimeRange(DateTime startTime,DateTime endTime){
        return startTime.toString("HH:mm") + "-" + endTime.toString("HH:mm");
    }
}
