package com.welbelia.mainland.publibs.mvp.delegate;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;

/**
 * Ties the presenter to window attachment, since a ViewGroup has no Activity-style lifecycle; the
 * presenter is created lazily on the first attach.
 */
public interface ViewGroupMvpDelegate<V extends MvpView, P extends MvpPresenter<V>> {

  /**
   * Calls the {@code super} method, creates the presenter if null and attaches
   * the view to the presenter.
   */
  void onAttachedToWindow();

  /**
   * Calls the {@code super} method and detaches the view from the presenter.
   */
  void onDetachedFromWindow();

}
