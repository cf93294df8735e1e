package com.welbelia.mainland.publibs.mvp.delegate;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.welbelia.utils.mvp.delegate.BaseMvpDelegateCallback;

/**
 * Implemented by the Activity itself. Because the mvp part occupies the non-configuration
 * instance, the Activity hands over its own retained object here and reads it back through
 * getNonMosbyLastCustomNonConfigurationInstance.
 */
public interface ActivityMvpDelegateCallback<V extends MvpView, P extends MvpPresenter<V>>
  extends BaseMvpDelegateCallback<V, P> {

  /**
   * Instead of the used method
   * {@code Activity#onRetainCustomNonConfigurationInstance()}, return your custom
   * object here.
   * <p>
   * Is called by the {@link ActivityMvpDelegate} to return the object which you want to retain
   * besides the mvp part.
   *
   * @return The object to retain yourself
   */
  Object onRetainNonMosbyCustomNonConfigurationInstance();

  /**
   * Calls {@code FragmentActivity#getLastCustomNonConfigurationInstance()}. This is
   * already used by the mvp part.
   *
   * @return Returns the custom object which has been retained
   */
  Object getLastCustomNonConfigurationInstance();

  /**
   * Returns the object which you returned in
   * {@link #onRetainNonMosbyCustomNonConfigurationInstance()}
   *
   * @return The object which has been retained besides the mvp part
   */
  Object getNonMosbyLastCustomNonConfigurationInstance();

}
