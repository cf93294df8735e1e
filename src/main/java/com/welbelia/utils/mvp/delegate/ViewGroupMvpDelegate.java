/*
 * Declares only the window attach and detach callbacks that a delegate for view V and presenter P
 * receives.
 */
package com.welbelia.utils.mvp.delegate;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;

@SuppressWarnings({
    "UnusedDeclaration"
})
public interface ViewGroupMvpDelegate<V extends MvpView, P extends MvpPresenter<V>> {

    void onAttachedToWindow();

    void onDetachedFromWindow();

}
