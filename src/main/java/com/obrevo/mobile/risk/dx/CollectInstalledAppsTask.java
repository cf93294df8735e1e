/*
 * Appends one text entry for each installed package to a JSONArray given by the caller, and is a
 * Callable so it can run on an executor. The caller reads the results from that shared array once
 * call has returned.
 */
package com.obrevo.mobile.risk.dx;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;

final class CollectInstalledAppsTask implements Callable {
	/**
	 * Shared with the creator; entries are only appended, never cleared, so running the task twice
	 * adds every package twice.
	 */
	final JSONArray apps;

	CollectInstalledAppsTask(JSONArray apps) {
		this.apps = apps;
	}

	// Adds one "package-label-firstInstallTime" entry per installed package.
	public String collectInstalledApps() {
		// Locking on the collector class keeps this from running concurrently with other code
		// holding the same lock.
		synchronized (InstalledPackageCollector.class) {
			// AppContextProvider throws IllegalStateException when it cannot reach the
			// application; that exception leaves this method before anything is added.
			PackageManager pManager = AppContextProvider.getContext().getPackageManager();
			// GET_SIGNATURES also makes the package manager load signing data, though only the
			// name, label and install time are used below.
			List packageInfos = pManager.getInstalledPackages(PackageManager.GET_SIGNATURES);
			Iterator iterator = packageInfos.iterator();

			while (iterator.hasNext()) {
				PackageInfo pInfo = (PackageInfo) iterator.next();
				// For example, "com.example.app-Example-1500000000000". The install time is in
				// epoch milliseconds.
				String entry = new StringBuilder(pInfo.packageName).append("-")
						.append(pInfo.applicationInfo.loadLabel(pManager).toString()).append("-")
						.append(pInfo.firstInstallTime).toString();
				this.apps.put(entry);
			}

			// The collected data is in apps. The return value is always an empty string.
			return "";
		}
	}

	@Override
	public Object call() {
		// The raw Callable returns Object; the collected strings are not part of this return
		// value.
		return collectInstalledApps();
	}

}
