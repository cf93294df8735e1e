package com.welbelia.mainland.publibs.mvp.delegate;

import android.os.Bundle;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;

/**
 * Forwards the Activity lifecycle to the mvp part, which owns the presenter from onCreate until
 * onDestroy detaches the view. The custom non-configuration instance slot is taken by the mvp
 * part, so other retained objects must go through the NonMosby methods instead.
 */
public interface ActivityMvpDelegate<V extends MvpView, P extends MvpPresenter<V>> {

  /**
   * Calls {@code FragmentActivity#getLastCustomNonConfigurationInstance()}. Use this method
   * instead of {@code getLastCustomNonConfigurationInstance()}, because that one is
   * internally used by the mvp part.
   *
   * @return The object previously returned by
   * {@code onRetainNonMosbyCustomNonConfigurationInstance()}
   */
  Object getNonMosbyLastCustomNonConfigurationInstance();

  /**
   * Calls {@code Activity#onRetainCustomNonConfigurationInstance()}
   *
   * @return the custom object you want to retain
   */
  Object onRetainCustomNonConfigurationInstance();

  /**
   * Calls {@code onSaveInstanceState(Bundle)}
   *
   * @param outState the out state
   */
  void onSaveInstanceState(Bundle outState);

  /**
   * Calls {@code FragmentActivity#onCreate(Bundle)}, creates the presenter and attaches the
   * view to it.
   *
   * @param bundle the Bundle
   */
  void onCreate(final Bundle bundle);

  /**
   * Calls {@code FragmentActivity#onPostCreate(Bundle)}
   */
  void onPostCreate(Bundle savedInstanceState);

  /**
   * Calls {@code Activity#onContentChanged()}
   */
  void onContentChanged();

  /**
   * Calls {@code FragmentActivity#onStart()}
   */
  void onStart();

  /**
   * Calls {@code FragmentActivity#onRestart()}
   */
  void onRestart();

  /**
   * Calls {@code FragmentActivity#onResume()}
   */

  void onResume();

  /**
   * Calls {@code FragmentActivity#onPause()}
   */
  void onPause();

  /**
   * Calls {@code FragmentActivity#onStop()}
   */
  void onStop();

  /**
   * Detaches the view from the presenter. Calls {@code FragmentActivity#onDestroy()}.
   */
  void onDestroy();
}
