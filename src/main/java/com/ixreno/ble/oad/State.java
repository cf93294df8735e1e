/*
 * Lists the download stages a driver records in its state field, starting from idle.
 */
package com.ixreno.ble.oad;

/**
 * The stages of an over-the-air download.
 */
public enum State {
    idle,
    prepared,
    programming,
    finished
}
