/*
 * Binds and clears the single imageTv field of UnitManagementDetailFragment.UnitImageVh. bind
 * requires the view by id in source and casts it to the field's type, and unbind resets the field
 * to null.
 */
package torsavia.project.cic_cr.fun.Property.unitmanagement.view.page;

import android.view.View;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;

public class UnitManagementDetailFragment$UnitImageVh$$ViewBinder<T extends UnitManagementDetailFragment.UnitImageVh> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageTv, "field 'imageTv'");
    target.imageTv = finder.castView(view, R.id.imageTv, "field 'imageTv'");
  }

  @Override public void unbind(T target) {
    target.imageTv = null;
  }
}
