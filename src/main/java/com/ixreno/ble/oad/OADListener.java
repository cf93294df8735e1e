/*
 * Callbacks a download driver uses to report preparation, progress in bytes and elapsed time, and
 * completion for one device.
 */
package com.ixreno.ble.oad;

/**
 * Progress of an over-the-air download.
 */
public interface OADListener {

    void onPrepared(String address);

    void onProgressChanged(String address, int bytesWritten, int totalSize, long elapsedMillis);

    void onFinished(String address, int totalSize, long elapsedMillis);
}
