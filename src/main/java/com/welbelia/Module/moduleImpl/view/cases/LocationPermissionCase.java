/*
 * RequirementCase for fine location: meetsRequirement checks the grant, startResolution shows the
 * system permission dialog, and onRequestPermissionsResult reports the answer as success or
 * failure.
 */
package com.welbelia.Module.moduleImpl.view.cases;

import android.Manifest;
import android.content.pm.PackageManager;

import ru.noties.requirements.Payload;
import ru.noties.requirements.RequirementCase;

/**
 * Met when the app holds the fine location permission; otherwise asks the user for it.
 */
public class LocationPermissionCase extends RequirementCase {

    /**
     * Identifies this request's result; the location services case uses 72 and the network case
     * uses 71.
     */
    private static final int REQUEST_CODE = 73;
    private static final String PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION;

    @Override
    public boolean meetsRequirement() {
        return activity().checkSelfPermission(PERMISSION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void startResolution() {
        requestPermissions(new String[]{PERMISSION}, REQUEST_CODE);
    }

    @Override
    protected boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        // Only the first result is read because one permission is asked for; an empty array, as
        // when the request is cancelled, counts as failure.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            deliverSuccess();
        } else {
            deliverFailure(new Payload());
        }
        return true;
    }
}
