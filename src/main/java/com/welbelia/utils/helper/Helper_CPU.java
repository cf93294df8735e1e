/*
 * Answers from Build.SUPPORTED_64_BIT_ABIS, which is empty on a device that runs only 32-bit code,
 * so false there.
 */
package com.welbelia.utils.helper;

import android.os.Build;

/**
 * Facts about the device's processor.
 */
public class Helper_CPU {

    /** True when the device runs 64-bit code (it lists a 64-bit ABI). */
    public static boolean isCPUInfo64() {
        String[] abis64 = Build.SUPPORTED_64_BIT_ABIS;
        return abis64 != null && abis64.length > 0;
    }
}
