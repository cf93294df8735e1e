/*
 * Binds the three title-bar views of UnitManagementTitleBarManager by id inside a given source
 * view, and clears them on unbind. bind requires each view to be present, casts it to the field's
 * type and writes the target's package-private field directly. unbind sets all three back to null,
 * so the target must not touch them afterwards.
 */
package torsavia.project.cic_cr.fun.Property.unitmanagement.view.base;

import android.view.View;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;

public class UnitManagementTitleBarManager$$ViewBinder<T extends torsavia.project.cic_cr.fun.Property.unitmanagement.view.base.UnitManagementTitleBarManager> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used in the error raised when the id is absent from source.
    view = finder.findRequiredView(source, R.id.titleTv_unitmanagement_title_bar, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.titleTv_unitmanagement_title_bar, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.saveTv_unitmanagement_title_bar, "field 'mSave'");
    target.mSave = finder.castView(view, R.id.saveTv_unitmanagement_title_bar, "field 'mSave'");
    view = finder.findRequiredView(source, R.id.infoTv_unitmanagement_title_bar, "field 'infoIv'");
    target.infoIv = finder.castView(view, R.id.infoTv_unitmanagement_title_bar, "field 'infoIv'");
  }

  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mSave = null;
    target.infoIv = null;
  }
}
