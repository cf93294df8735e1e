/*
 * Lists the download protocols a driver can name in its oadType field.
 */
package com.ixreno.ble.oad;

/**
 * The over-the-air download protocols.
 */
public enum OADType {
    phy6202_oad
}
