/*
 * Hooks through which a page hosted in the weather container gets activity results and back
 * presses.
 */
package com.welbelia.fun.weather.view.inter;

import android.content.Intent;

public interface WeatherBaseView {
    public void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onBackPressed();
}
