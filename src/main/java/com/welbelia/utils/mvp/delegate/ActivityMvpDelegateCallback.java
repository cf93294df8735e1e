/*
 * Adds to BaseMvpDelegateCallback the Activity accessors for retained non-configuration instances,
 * and keeps the NonMosby-named retain and read pair apart from the plain
 * getLastCustomNonConfigurationInstance.
 */
package com.welbelia.utils.mvp.delegate;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;

public interface ActivityMvpDelegateCallback<V extends MvpView, P extends MvpPresenter<V>> extends
        BaseMvpDelegateCallback<V, P> {

    Object getLastCustomNonConfigurationInstance();

    @SuppressWarnings({
    "JavadocReference"
})
    Object onRetainNonMosbyCustomNonConfigurationInstance();

    Object getNonMosbyLastCustomNonConfigurationInstance();
}
