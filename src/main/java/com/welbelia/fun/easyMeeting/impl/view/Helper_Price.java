/*
 * Turns a price into display text: a localized free label for zero or a null BigDecimal, otherwise
 * a dollar amount with two decimals.
 */
package com.welbelia.fun.easyMeeting.impl.view;

import com.welbelia.fun.easyMeeting.EmModule;
import com.welbelia.fun.easyMeeting.impl.R;

import java.math.BigDecimal;

public class Helper_Price {
    public static String getPriceString2show(BigDecimal price) {
        // compareTo ignores scale, so 0, 0.00 and 0E+2 all count as zero.
        if (price == null || new BigDecimal(0).compareTo(price) == 0) {
            return EmModule.getInstance().getContext().getString(R.string.util_text_free);
        }
        return String.format("$%.2f", price.doubleValue());
    }

    public static String getPriceString2show(double price) {
        // Boxed Double.equals treats -0.0 as different from 0.0, so only positive zero yields the
        // free label.
        if (Double.valueOf(0.0).equals(price)) {
            return EmModule.getInstance().getContext().getString(R.string.util_text_free);
        }
        return String.format("$%.2f", price);
    }
}
