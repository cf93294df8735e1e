/*
 * Abstract BroadcastReceiver with no members; subclasses must implement onReceive.
 */
package com.prisalia.lib.api.environment;

import android.content.BroadcastReceiver;

public abstract class EnvironmentBroadcastReceiver extends BroadcastReceiver
{
}
