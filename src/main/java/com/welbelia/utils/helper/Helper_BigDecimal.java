/*
 * Formats prices and numbers as decimal strings using US formatting, so the separator is always a
 * dot whatever the device locale. The optional prefix comes from the shared static mPriceUnit.
 */
package com.welbelia.utils.helper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

@SuppressWarnings("javadoc")
public class Helper_BigDecimal {
	/**
	 * Shared by all callers. Until it is set, getDecimalStrWithPrefix prepends the text null, from
	 * Java string concatenation.
	 */
	public static String mPriceUnit;

    public static String getmPriceUnit() {
        return mPriceUnit;
    }

	public static void setmPriceUnit(String mPriceUnit) {
		Helper_BigDecimal.mPriceUnit = mPriceUnit;
	}

	public static String getDecimalString (BigDecimal price) {
		return getDecimalString(price, 2);
	}

	public static String getDecimalString (BigDecimal price, int pointAfter) {
		DecimalFormat format = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
		format.applyPattern(getPointAfter(pointAfter));
		
		return format.format(price);
	}

	public static String getDecimalStringInteger (BigDecimal price) {
		DecimalFormat format = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
		// Pattern 0 drops the fraction and grouping, rounding with DecimalFormat's default
		// half-even mode, so 2.5 gives 2.
		format.applyPattern("0");
		
		return format.format(price);
	}

	public static String getDecimalString (double price) {
		return getDecimalString(price, 2);
	}

	public static String getDecimalString (double price, int pointAfter) {
		DecimalFormat format = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
		format.applyPattern(getPointAfter(pointAfter));
		
		return format.format(price);
	}

	public static String getDecimalStrWithPrefix (BigDecimal price) {
		return getDecimalStrWithPrefix(price, 2);
	}

	public static String getDecimalStrWithPrefix (BigDecimal price, int pointAfter) {
		DecimalFormat format = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
		format.applyPattern(getPointAfter(pointAfter));
		
		String result = format.format(price);

		return mPriceUnit + result;
	}

	/**
	 * Only 1 selects a single decimal. Every other value, including 0 or 3, yields two decimals,
	 * so getDecimalString(x, 0) still prints something like 3.14.
	 */
	private static String getPointAfter(int pointAfter) {
		
		return pointAfter == 1 ? "0.0" : "0.00";
	}
}
