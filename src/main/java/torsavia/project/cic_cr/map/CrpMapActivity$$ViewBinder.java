/*
 * Binds CrpMapActivity's three views by id once its layout is set, and clears them on unbind. bind
 * looks up each required view in the source and casts it to the field's type. The quoted field
 * name is passed along so that a missing view can be reported by field.
 */
package torsavia.project.cic_cr.map;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;

public class CrpMapActivity$$ViewBinder<T extends CrpMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.addressDetailTv_pub_activity_crp_map, "field 'mAddressPlaceTv'");
    target.mAddressPlaceTv = finder.castView(view, R.id.addressDetailTv_pub_activity_crp_map, "field 'mAddressPlaceTv'");
    view = finder.findRequiredView(source, R.id.addressNameTv_pub_activity_crp_map, "field 'mAddressInfoTv'");
    target.mAddressInfoTv = finder.castView(view, R.id.addressNameTv_pub_activity_crp_map, "field 'mAddressInfoTv'");
    view = finder.findRequiredView(source, R.id.callTv_pub_activity_crp_map, "field 'mCallTv'");
    target.mCallTv = finder.castView(view, R.id.callTv_pub_activity_crp_map, "field 'mCallTv'");
  }

  /**
   * Drops the view references so the target no longer holds them after unbinding.
   */
  @Override public void unbind(T target) {
    target.mAddressPlaceTv = null;
    target.mAddressInfoTv = null;
    target.mCallTv = null;
  }
}
