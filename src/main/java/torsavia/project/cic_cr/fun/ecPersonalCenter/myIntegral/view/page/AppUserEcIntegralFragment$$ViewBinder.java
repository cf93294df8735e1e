/*
 * Connects the fragment's annotated view fields to views in its inflated layout, and disconnects
 * them again. bind looks up each of the seven ids in the source view, casts the result to the
 * field's declared type and stores it on the target. The quoted field names are used only in error
 * messages when a view is missing or has the wrong type. unbind nulls the same seven fields, so
 * the fragment holds no views after its layout is gone.
 */
package torsavia.project.cic_cr.fun.ecPersonalCenter.myIntegral.view.page;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;

public class AppUserEcIntegralFragment$$ViewBinder<T extends torsavia.project.cic_cr.fun.ecPersonalCenter.myIntegral.view.page.AppUserEcIntegralFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required, so a layout that lacks any of these ids stops the bind with an
   * exception instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.VoucherListViewAnimator_ec_fragment_appuser_integral, "field 'mVoucherListViewAnimator'");
    target.mVoucherListViewAnimator = finder.castView(view, R.id.VoucherListViewAnimator_ec_fragment_appuser_integral, "field 'mVoucherListViewAnimator'");
    view = finder.findRequiredView(source, R.id.integralScaleListViewAnimator_ec_fragment_appuser_integral, "field 'mIntegralScaleListViewAnimator'");
    target.mIntegralScaleListViewAnimator = finder.castView(view, R.id.integralScaleListViewAnimator_ec_fragment_appuser_integral, "field 'mIntegralScaleListViewAnimator'");
    view = finder.findRequiredView(source, R.id.voucher_rv, "field 'mVoucherRv'");
    target.mVoucherRv = finder.castView(view, R.id.voucher_rv, "field 'mVoucherRv'");
    view = finder.findRequiredView(source, R.id.integral, "field 'integral'");
    target.integral = finder.castView(view, R.id.integral, "field 'integral'");
    view = finder.findRequiredView(source, R.id.my_integral_rv, "field 'mIntegralScaleRv'");
    target.mIntegralScaleRv = finder.castView(view, R.id.my_integral_rv, "field 'mIntegralScaleRv'");
    view = finder.findRequiredView(source, R.id.expand, "field 'mExpandTv'");
    target.mExpandTv = finder.castView(view, R.id.expand, "field 'mExpandTv'");
    view = finder.findRequiredView(source, R.id.moreTv_ec_integral_fragment_app_user, "field 'mMoreTv'");
    target.mMoreTv = finder.castView(view, R.id.moreTv_ec_integral_fragment_app_user, "field 'mMoreTv'");
  }

  /**
   * Must clear exactly the fields that bind sets, so adding a binding means adding a line in both
   * methods.
   */
  @Override public void unbind(T target) {
    target.mVoucherListViewAnimator = null;
    target.mIntegralScaleListViewAnimator = null;
    target.mVoucherRv = null;
    target.integral = null;
    target.mIntegralScaleRv = null;
    target.mExpandTv = null;
    target.mMoreTv = null;
  }
}
