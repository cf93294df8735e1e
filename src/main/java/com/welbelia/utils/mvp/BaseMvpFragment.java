/*
 * Ties a presenter to the lifetime of a fragment's view: onViewCreated makes the presenter if
 * there is none and attaches the fragment as its view, and onDestroyView detaches it. Because the
 * presenter stays in the field, a fragment whose view is rebuilt, or one kept with
 * setRetainInstance, attaches the same presenter again.
 */
package com.welbelia.utils.mvp;

import android.os.Bundle;
import android.view.View;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.welbelia.utils.fragment.BaseFragment;
import com.welbelia.utils.mvp.delegate.BaseMvpDelegateCallback;

/**
 * A fragment with a presenter: the presenter is created once, when the view is first created, and
 * attached to this fragment while its view exists.
 */
public abstract class BaseMvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends BaseFragment
        implements BaseMvpDelegateCallback<V, P>, MvpView {

    protected P presenter;

    @Override
    public abstract P createPresenter();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A presenter set beforehand through setPresenter is kept, and createPresenter is skipped.
        if (presenter == null) {
            presenter = createPresenter();
            if (presenter == null) {
                // Failing here names the cause, rather than a NullPointerException later inside
                // attachView.
                throw new NullPointerException("Presenter is null! Do you return null in createPresenter()?");
            }
        }
        presenter.attachView(getMvpView());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // The flag tells the presenter whether it lives on across a restart. It is true only
            // for a retained fragment during a configuration change such as a rotation.
            presenter.detachView(shouldInstanceBeRetained());
        }
    }

    @Override
    public P getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public V getMvpView() {
        return (V) this;
    }

    @Override
    public boolean isRetainInstance() {
        return getRetainInstance();
    }

    @Override
    public boolean shouldInstanceBeRetained() {
        // getActivity() is checked first because a detached fragment has no activity.
        return getRetainInstance() && getActivity() != null && getActivity().isChangingConfigurations();
    }
}
