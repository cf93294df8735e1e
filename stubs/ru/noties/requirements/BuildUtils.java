// Stand-in for noties Requirements' BuildUtils (not served by any registry).
package ru.noties.requirements;

import android.os.Build;

public final class BuildUtils {

    private BuildUtils() {
    }

    public static boolean isAtLeast(int sdkInt) {
        return Build.VERSION.SDK_INT >= sdkInt;
    }
}
