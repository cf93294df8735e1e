/*
 * Checks, under a plain Application, that the app's string resources still load and that
 * Helper_BigDecimal.getDecimalString pads to two decimals by default and to the given count
 * otherwise.
 */
package com.welbelia.utils.helper;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import torsavia.project.cic_cr.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Helper_BigDecimalTest {

    @Test
    public void pricesKeepTheirDecimalsWithTheAppsResourcesLoaded() {
        assertEquals("CIC CR", RuntimeEnvironment.getApplication().getString(R.string.app_name));
        // With no count given, 12.5 comes back as 12.50, so two decimals are shown.
        assertEquals("12.50", Helper_BigDecimal.getDecimalString(new BigDecimal("12.5")));
        assertEquals("12.5", Helper_BigDecimal.getDecimalString(new BigDecimal("12.5"), 1));
    }
}
