/*
 * Gives a LinearLayout a presenter tied to its window attachment. The first attach creates the
 * presenter, and every attach connects it to this layout as its view; detaching from the window
 * disconnects it. The presenter is kept in the field, so a layout that is removed and added again
 * attaches the same presenter again.
 */
package com.welbelia.utils.mvp.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.welbelia.utils.mvp.delegate.BaseMvpDelegateCallback;

/**
 * A LinearLayout with a presenter: created once, attached while the layout is attached to a window.
 */
public abstract class MvpLinearLayout<V extends MvpView, P extends MvpPresenter<V>> extends LinearLayout
        implements BaseMvpDelegateCallback<V, P>, MvpView {

    protected P presenter;
    /**
     * The flag is only stored here and reported by isRetainInstance; detaching goes by
     * shouldInstanceBeRetained, which never reads it.
     */
    private boolean mRetainInstance;

    public MvpLinearLayout(Context context) {
        super(context);
    }

    public MvpLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MvpLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MvpLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public abstract P createPresenter();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (presenter == null) {
            // createPresenter must not return null, since nothing checks the result and attachView
            // would then fail with a NullPointerException.
            presenter = createPresenter();
        }
        presenter.attachView(getMvpView());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) {
            // shouldInstanceBeRetained is always false here, so every detach tells the presenter
            // its view is gone for good, even though this layout keeps the presenter for its next
            // attach.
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
        return mRetainInstance;
    }

    @Override
    public void setRetainInstance(boolean retainingInstance) {
        mRetainInstance = retainingInstance;
    }

    @Override
    public boolean shouldInstanceBeRetained() {
        return false;
    }
}
