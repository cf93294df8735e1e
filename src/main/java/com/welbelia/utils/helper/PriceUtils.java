/*
 * Formats prices as text: the plain forms pass through Helper_BigDecimal.getDecimalString, and the
 * symbol forms put the unit held in one static field in front. That unit belongs to the whole
 * process and starts empty, so whatever setmPriceUnit set last applies to every later call from
 * any page.
 */
package com.welbelia.utils.helper;

import java.math.BigDecimal;

/**
 * Price texts: two decimals, with the price unit set last (a shared setting) in front for the
 * symbol form.
 */
public class PriceUtils {

    /**
     * Never null, because setmPriceUnit turns null into "", so the concatenation never prints
     * "null".
     */
    private static String sPriceUnit = "";

    public static void setmPriceUnit(String priceUnit) {
        sPriceUnit = priceUnit == null ? "" : priceUnit;
    }

    /** 12.5 gives "12.50"; null gives "0.00". */
    public static String getPriceString2show(BigDecimal price) {
        return Helper_BigDecimal.getDecimalString(price == null ? BigDecimal.ZERO : price);
    }

    /** With the unit "$", 12.5 gives "$12.50". */
    public static String getPriceSymbolStr2show(BigDecimal price) {
        return sPriceUnit + getPriceString2show(price);
    }

    /** The price as the shop shows it, after the unit last set: with "$", 12.5 gives "$12.50". */
    public static String getPriceString2showCN(BigDecimal price) {
        return getPriceSymbolStr2show(price);
    }

    /** As for a BigDecimal, e.g. a float or double amount 5.5 gives "5.50". */
    public static String getPriceString2show(double price) {
        // BigDecimal.valueOf goes through the double's shortest decimal text, so 0.1 stays 0.1
        // rather than its long binary expansion. NaN or infinity throws NumberFormatException.
        return getPriceString2show(BigDecimal.valueOf(price));
    }

    public static String getPriceString2showCN(double price) {
        return getPriceString2showCN(BigDecimal.valueOf(price));
    }

    /** The amount written as a number, e.g. "5.5". */
    public static String getPriceString2showCN(String price) {
        // Null throws NullPointerException and text that is not a number throws
        // NumberFormatException; neither is caught here.
        return getPriceString2showCN(new BigDecimal(price));
    }
}
