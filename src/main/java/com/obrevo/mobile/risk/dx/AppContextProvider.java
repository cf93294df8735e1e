/*
 * Finds the running Application through ActivityThread.currentApplication by reflection, so
 * callers need no Context passed in.
 */
package com.obrevo.mobile.risk.dx;

import android.app.Application;
import android.content.Context;

/**
 * The application context for the risk collectors: the running Application.
 */
final class AppContextProvider {

    private AppContextProvider() {
    }

    static Context getContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Application) app;
        } catch (ReflectiveOperationException e) {
            // Any reflection failure becomes an unchecked IllegalStateException, so callers need
            // not catch checked exceptions.
            throw new IllegalStateException("no application", e);
        }
    }
}
