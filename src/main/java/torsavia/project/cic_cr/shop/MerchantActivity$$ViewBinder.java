/*
 * When ButterKnife.bind runs, binds the view toolbar_pub_title_bar to MerchantActivity.mToolbar,
 * failing if it is absent. Unbind nulls the field again.
 */
package torsavia.project.cic_cr.shop;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;

public class MerchantActivity$$ViewBinder<T extends MerchantActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_pub_title_bar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar_pub_title_bar, "field 'mToolbar'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
  }
}
