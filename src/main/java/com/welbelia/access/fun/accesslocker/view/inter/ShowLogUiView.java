/*
 * Single callback for writing a log message to the UI.
 */
package com.welbelia.access.fun.accesslocker.view.inter;

public interface ShowLogUiView {
    void showLog(String msg);
}
