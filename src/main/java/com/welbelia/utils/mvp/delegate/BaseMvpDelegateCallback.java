/*
 * Declares the hooks that a view class implements so that presenter handling works the same way
 * across fragments and layouts. These hooks create or store the presenter, expose the class itself
 * as the MVP view, and report whether the presenter should survive a detach.
 */
package com.welbelia.utils.mvp.delegate;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;

/**
 * What an MVP view (activity, fragment or layout) gives its delegate: the presenter, created once,
 * and the view that the presenter is attached to.
 */
public interface BaseMvpDelegateCallback<V extends MvpView, P extends MvpPresenter<V>> {

    P createPresenter();

    P getPresenter();

    void setPresenter(P presenter);

    V getMvpView();

    boolean isRetainInstance();

    void setRetainInstance(boolean retainingInstance);

    boolean shouldInstanceBeRetained();
}
