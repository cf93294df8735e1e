/*
 * Binds the activity's mToolbar field to the view with id toolbar_pub_title_bar. findRequiredView
 * fails with a message naming field 'mToolbar' when that view is absent, and unbind sets the field
 * back to null.
 */
package com.welbelia.hongkong.cic_crp.fun.personalCenter.view.base;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.access.R;

public class PersonalCenterActivity$$ViewBinder<T extends PersonalCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_pub_title_bar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar_pub_title_bar, "field 'mToolbar'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
  }
}
