/*
 * Copies the title and save views out of the toolbar's view tree into the PaymentTitleBarManager
 * fields, and clears them again on unbind.
 */
package torsavia.project.cic_cr.fun.PayModel.view.base;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;

public class PaymentTitleBarManager$$ViewBinder<T extends torsavia.project.cic_cr.fun.PayModel.view.base.PaymentTitleBarManager> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when the id is missing from source, so the toolbar layout must hold
    // both ids; castView then converts each view to TextView.
    View view;
    view = finder.findRequiredView(source, R.id.titleTv_payment_title_bar, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.titleTv_payment_title_bar, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.saveTv_payment_title_bar, "field 'mSave'");
    target.mSave = finder.castView(view, R.id.saveTv_payment_title_bar, "field 'mSave'");
  }

  /**
   * Nulls both fields so the manager stops holding the views.
   */
  @Override
  public void unbind(T target) {
    target.mTitleTv = null;
    target.mSave = null;
  }
}
