package com.prisalia.base;

import android.support.v4.app.FragmentActivity;

/**
 * Root of the SDK's activities: a FragmentActivity, so the pages can be support fragments.
 */
public abstract class TopActivity extends FragmentActivity {
}
