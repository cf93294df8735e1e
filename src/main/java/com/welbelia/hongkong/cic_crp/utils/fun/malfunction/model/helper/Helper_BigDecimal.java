/*
 * Static helpers that format amounts as text with two decimals or none, optionally prefixed by a
 * price unit shared through a static field.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.helper;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class Helper_BigDecimal {

    /**
     * getDecimalStrWithPrefix reads this shared value, so setmPriceUnit must be called before it.
     */
    public static String mPriceUnit;
    public static String getmPriceUnit() {
        return mPriceUnit;
    }

    public static void setmPriceUnit(String mPriceUnit) {
        Helper_BigDecimal.mPriceUnit = mPriceUnit;
    }
    public static String getDecimalString(BigDecimal num) {
        DecimalFormat format = new DecimalFormat("0.00");
        return format.format(num);
    }

    /**
     * DecimalFormat rounds HALF_EVEN by default, so 2.5 gives "2" and 3.5 gives "4"; the
     * two-decimal forms round the same way, so 1.005 gives "1.00".
     */
    public static String getDecimalStringInteger(BigDecimal num) {
        DecimalFormat format = new DecimalFormat("0");
        return format.format(num);
    }


    public static String getDecimalString(double num) {
        DecimalFormat format = new DecimalFormat("0.00");
        return format.format(num);
    }

    public static String getDecimalStrWithPrefix(BigDecimal num) {
        DecimalFormat format = new DecimalFormat("0.00");
        String priceDisplay = format.format(num);
        return mPriceUnit + priceDisplay;

    }
}
