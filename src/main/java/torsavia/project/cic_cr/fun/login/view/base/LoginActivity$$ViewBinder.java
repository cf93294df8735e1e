/*
 * Binds and unbinds LoginActivity's toolbar for ButterKnife: bind finds the required toolbar view
 * and casts it into mToolbar, and unbind sets it back to null.
 */
package torsavia.project.cic_cr.fun.login.view.base;

import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source)
    {
        target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar_pub_title_bar, "field 'mToolbar'"), R.id.toolbar_pub_title_bar, "field 'mToolbar'");
    }

    @Override
    public void unbind(T target)
    {
        target.mToolbar = null;
    }
}
