/*
 * Generated ButterKnife binder that fills the four widget fields of EcommerceDisclaimerDialog from
 * an inflated layout and clears them again. bind looks up each view by id under source, casts it
 * to the field's type and assigns it. unbind sets the same fields back to null, so bind must run
 * before any code uses them.
 */
package com.welbelia.hongkong.cic_crp.fun.main.view.page;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;

public class EcommerceDisclaimerDialog$$ViewBinder<T extends com.welbelia.hongkong.cic_crp.fun.main.view.page.EcommerceDisclaimerDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without this id fails here. The quoted text names the
    // field in the error raised for a missing view or a wrong cast.
    view = finder.findRequiredView(source, R.id.confirmBtn_main_layout_ecommerce_disclaimer_dialog, "field 'mConfirmBan'");
    target.mConfirmBan = finder.castView(view, R.id.confirmBtn_main_layout_ecommerce_disclaimer_dialog, "field 'mConfirmBan'");
    view = finder.findRequiredView(source, R.id.MoreDetailsBtn_main_layout_ecommerce_disclaimer_dialog, "field 'mMoreDetailsBtn'");
    target.mMoreDetailsBtn = finder.castView(view, R.id.MoreDetailsBtn_main_layout_ecommerce_disclaimer_dialog, "field 'mMoreDetailsBtn'");
    view = finder.findRequiredView(source, R.id.remindNextTimeCb_main_layout_ecommerce_disclaimer_dialog, "field 'mRemindNextTimeCb'");
    target.mRemindNextTimeCb = finder.castView(view, R.id.remindNextTimeCb_main_layout_ecommerce_disclaimer_dialog, "field 'mRemindNextTimeCb'");
    view = finder.findRequiredView(source, R.id.DismissIv_main_layout_ecommerce_disclaimer_dialog, "field 'mDismissIv'");
    target.mDismissIv = finder.castView(view, R.id.DismissIv_main_layout_ecommerce_disclaimer_dialog, "field 'mDismissIv'");
  }

  /**
   * Drops the references taken in bind so the dialog no longer holds its views; any later use of
   * these fields sees null.
   */
  @Override
  public void unbind(T target) {
    target.mConfirmBan = null;
    target.mMoreDetailsBtn = null;
    target.mRemindNextTimeCb = null;
    target.mDismissIv = null;
  }
}
