package com.welbelia.ecommerce.pub.view.inter;

import android.app.Activity;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.userDataTracker.view.GoogleAnalyticsView;

import rx.Observable;

/**
 * What the shop asks of the app that contains it: log-in, maps and analytics. The app hands itself
 * in with ECommerce.getInstance().setEcommerceContainerApp(...).
 */
public interface EcommerceContainerApp extends GoogleAnalyticsView {
    /**
     * Shows the app's log-in page over the given activity and emits the user once logged in.
     */
    Observable<UserInterface> showUserLoginUiAction(Activity activity);

    /**
     * Shows the named place on a map.
     */
    void openMap(Activity activity, String gfcId, double lat, double lng, String address);
}
