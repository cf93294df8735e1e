package com.welbelia.ecommerce.pub.view.inter;

import android.app.Activity;

import com.welbelia.Module.bean.UserInterface;

import rx.Observable;

/**
 * What the shop asks of the app that contains it. The app hands itself in with
 * ECommerce.getInstance().setEcommerceContainerApp(...).
 */
public interface EcommerceContainerApp {
    /**
     * Shows the app's log-in page over the given activity and emits the user once logged in.
     */
    Observable<UserInterface> showUserLoginUiAction(Activity activity);
}
