/*
 * Declares the Activity callbacks that a delegate for view V and presenter P of V receives: the
 * lifecycle from onCreate to onDestroy, content changes, state saving, and a retain and read pair
 * for non-configuration instances kept across configuration changes.
 */
package com.welbelia.utils.mvp.delegate;

import android.os.Bundle;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;

public interface ActivityMvpDelegate<V extends MvpView, P extends MvpPresenter<V>> {

    void onCreate(Bundle savedInstanceState);

    @SuppressWarnings({
    "UnusedDeclaration"
})
    void onPostCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    @SuppressWarnings({
    "UnusedDeclaration"
})
    void onRestart();

    void onDestroy();

    void onContentChanged();

    void onSaveInstanceState(Bundle outState);

    Object getNonMosbyLastCustomNonConfigurationInstance();

    @SuppressWarnings({
    "JavadocReference"
})
    Object onRetainCustomNonConfigurationInstance();
}
