package com.obrevo.mobile.risk.dx;

import org.json.JSONArray;

/**
 * Collects the installed packages ("package-label-firstInstallTime") through
 * CollectInstalledAppsTask; the class is also the lock that keeps two collections from running at
 * once.
 */
final class InstalledPackageCollector {

    private InstalledPackageCollector() {
    }

    static JSONArray collect() {
        JSONArray apps = new JSONArray();
        new CollectInstalledAppsTask(apps).call();
        return apps;
    }
}
