/*
 * Formats a price as a dollar amount with two decimals, or as the localised free text for zero,
 * with the text read from the module's context.
 */
package com.welbelia.fun.l_register_activity.pub;

import com.welbelia.fun.l_register_activity.ActivityRegisterModule;
import com.welbelia.fun.l_register_activity.R;

import java.math.BigDecimal;

public class Helper_Price {
    /**
     * A null price counts as free.
     */
    public static String getPriceString2show(BigDecimal price) {
        // compareTo ignores scale, so "0.00" also counts as free
        if (price == null || new BigDecimal(0).compareTo(price) == 0) {
            String str = ActivityRegisterModule.getInstance().getContext().getString(R.string.util_text_free);
            return str;
        } else {
            // The BigDecimal goes through double before formatting, so 12.5 gives "$12.50".
            // String.format uses the default locale, which may change the decimal separator.
            return String.format("$%.2f", price.doubleValue());
        }
    }

    public static String getPriceString2show(double price) {
        // Double.equals compares bit patterns, so -0.0 is not treated as free and prints as
        // "$-0.00".
        if (Double.valueOf(0.0).equals(price)) {
            String str = ActivityRegisterModule.getInstance().getContext().getString(R.string.util_text_free);
            return str;
        } else {
            return String.format("$%.2f", price);
        }
    }
}
