/*
 * RequirementCase for connectivity. meetsRequirement reads the active network, startResolution
 * offers the wireless settings screen through a dialog, and onActivityResult checks the connection
 * again when that screen returns.
 */
package com.welbelia.Module.moduleImpl.view.cases;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.welbelia.utils.R;

import ru.noties.requirements.Payload;
import ru.noties.requirements.RequirementCase;

/**
 * Met when the device has a network connection; otherwise asks the user to turn one on in the
 * settings.
 */
public class NetworkCase extends RequirementCase {

    private static final int REQUEST_CODE = 71;

    @Override
    public boolean meetsRequirement() {
        ConnectivityManager manager = (ConnectivityManager) activity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager or no active network gives null, which means unmet; a network
        // that exists but is still connecting also fails the isConnected check.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public void startResolution() {
        new AlertDialogBuilder(activity())
                .setTitle(R.string.basic_requirement_network_title)
                .setMessage(R.string.basic_requirement_network_message)
                .setPositiveButton(R.string.basic_requirement_open_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opened for result with code 71 so that its return reaches
                        // onActivityResult below.
                        startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), REQUEST_CODE);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel reports failure right away.
                        deliverFailure(new Payload());
                    }
                })
                .show();
    }

    @Override
    protected boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            // Results for other request codes are passed on by returning false.
            return false;
        }
        // The settings screen's result code is not used; the connection is checked anew, so a user
        // who turns a network on there passes.
        if (meetsRequirement()) {
            deliverSuccess();
        } else {
            deliverFailure(new Payload());
        }
        return true;
    }
}
