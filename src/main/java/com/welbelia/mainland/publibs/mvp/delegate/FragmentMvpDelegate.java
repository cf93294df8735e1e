package com.welbelia.mainland.publibs.mvp.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;

/**
 * Forwards the Fragment lifecycle to the mvp part. The presenter is created in onCreate, the view
 * is attached in onViewCreated, detached in onDestroyView and the presenter is destroyed in
 * onDestroy, so a view can attach and detach several times during one presenter's life.
 */
public interface FragmentMvpDelegate<V extends MvpView, P extends MvpPresenter<V>> {

  /**
   * Calls {@code super.onActivityCreated(Bundle)}
   */
  void onActivityCreated(Bundle bundle);

  /**
   * Calls {@code super.onAttach(Activity)}
   */
  void onAttach(Activity activity);

  /**
   * Calls {@code super.onCreate(Bundle)} and creates the presenter.
   *
   * @param bundle The Bundle
   */
  void onCreate(Bundle bundle);

  /**
   * Calls {@code super.onDestroy()} and destroys the presenter.
   */
  void onDestroy();

  /**
   * Calls {@code super.onDestroyView()} and detaches the view from the presenter.
   */
  void onDestroyView();

  /**
   * Calls {@code super.onDetach()}
   */
  void onDetach();

  /**
   * Calls {@code super.onPause()}
   */
  void onPause();

  /**
   * Calls {@code super.onResume()}
   */
  void onResume();

  /**
   * Calls {@code super.onSaveInstanceState(Bundle)}
   *
   * @param outState The BundleExtraState
   */
  void onSaveInstanceState(Bundle outState);

  /**
   * Calls {@code super.onStart()}
   */
  void onStart();

  /**
   * Calls {@code super.onStop()}
   */
  void onStop();

  /**
   * Calls {@code super.onViewCreated(View, Bundle)} and attaches the view to the presenter.
   *
   * @param view  The View
   * @param bundle The Bundle
   */
  void onViewCreated(View view, Bundle bundle);

}
