/*
 * Holds what every download driver shares: the BleService for the link, the listener for progress,
 * the protocol type and the current State, which starts at idle.
 */
package com.ixreno.ble.oad;

import com.ixreno.ble.BleService;

/**
 * Base of the firmware download drivers: the BLE service they talk through, the listener they
 * report to, and the stage of the download.
 */
public abstract class OADProxy {

    public final BleService bleService;
    public final OADListener listener;
    /**
     * Left null here; drivers set it.
     */
    public OADType oadType;
    public State state = State.idle;

    protected OADProxy(BleService bleService, OADListener listener) {
        this.bleService = bleService;
        this.listener = listener;
    }

    public abstract void prepare(String address, String path, boolean isAsset);

    public abstract void release();

    public abstract void startProgramming(int nbrOfBanks);

    public abstract void stopProgramming();
}
