package com.obrevo.mobile.risk.dx;

import org.json.JSONArray;

/**
 * Collects the installed packages ("package-label-firstInstallTime") through GClosure3; the
 * class is also the lock that keeps two collections from running at once.
 */
final class InstalledPackageCollector {

    private InstalledPackageCollector() {
    }

    static JSONArray collect() {
        JSONArray apps = new JSONArray();
        new GClosure3(apps).call();
        return apps;
    }
}
