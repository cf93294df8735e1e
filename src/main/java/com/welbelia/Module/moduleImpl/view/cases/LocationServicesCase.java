/*
 * RequirementCase for device location. meetsRequirement asks the LocationManager, and
 * startResolution shows a dialog whose positive button opens the location settings screen for a
 * result. onActivityResult decides the outcome by checking the providers again once the user
 * returns.
 */
package com.welbelia.Module.moduleImpl.view.cases;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.welbelia.utils.R;

import ru.noties.requirements.Payload;
import ru.noties.requirements.RequirementCase;

/**
 * Met when a location provider (GPS or network) is on; otherwise asks the user to turn location
 * on in the settings.
 */
public class LocationServicesCase extends RequirementCase {

    private static final int REQUEST_CODE = 72;

    @Override
    public boolean meetsRequirement() {
        LocationManager manager = (LocationManager) activity().getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as unmet; either provider being on is enough, so
        // network location alone meets the requirement.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    @Override
    public void startResolution() {
        new AlertDialogBuilder(activity())
                .setTitle(R.string.basic_requirement_location_services_title)
                .setMessage(R.string.basic_requirement_location_services_message)
                .setPositiveButton(R.string.basic_requirement_open_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // REQUEST_CODE 72 lets onActivityResult pick out the return from this
                        // settings screen.
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel ends the case as failed without opening settings.
                        deliverFailure(new Payload());
                    }
                })
                .show();
    }

    @Override
    protected boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        // resultCode and data are ignored: the outcome is whatever the providers show after the
        // user comes back, so leaving settings with location turned on still succeeds.
        if (meetsRequirement()) {
            deliverSuccess();
        } else {
            deliverFailure(new Payload());
        }
        return true;
    }
}
