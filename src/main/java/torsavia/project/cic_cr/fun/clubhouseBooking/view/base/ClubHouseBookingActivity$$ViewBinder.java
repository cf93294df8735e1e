/*
 * Binds the view with id toolbar_pub_title_bar from the given source into the activity's mToolbar
 * field, failing if that view is missing, and sets the field back to null on unbind.
 */
package torsavia.project.cic_cr.fun.clubhouseBooking.view.base;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;

public class ClubHouseBookingActivity$$ViewBinder<T extends ClubHouseBookingActivity> implements ButterKnife.ViewBinder<T> {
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
