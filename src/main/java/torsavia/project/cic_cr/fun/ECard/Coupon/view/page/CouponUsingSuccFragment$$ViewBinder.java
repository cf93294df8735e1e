/*
 * Binds the card number text, the merchant name text and the confirm button of the use-success
 * layout into the fragment's package-private fields. Each is found with findRequiredView, whose
 * quoted field text names the field in its error, and then cast to the field's type. unbind sets
 * all three back to null.
 */
package torsavia.project.cic_cr.fun.ECard.Coupon.view.page;

import android.view.View;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;

public class CouponUsingSuccFragment$$ViewBinder<T extends CouponUsingSuccFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup id comes from the ecard_coupon_fragment_use_succ layout that the fragment
    // inflates.
    view = finder.findRequiredView(source, R.id.cardNumTv_ecard_coupon_fragment_use_succ, "field 'mCardNumTv'");
    target.mCardNumTv = finder.castView(view, R.id.cardNumTv_ecard_coupon_fragment_use_succ, "field 'mCardNumTv'");
    view = finder.findRequiredView(source, R.id.merchantNameTv_ecard_coupon_fragment_use_succ, "field 'mMerchantNameTv'");
    target.mMerchantNameTv = finder.castView(view, R.id.merchantNameTv_ecard_coupon_fragment_use_succ, "field 'mMerchantNameTv'");
    view = finder.findRequiredView(source, R.id.confirmBtn_ecard_coupon_fragment_use_succ, "field 'mConfirmBtn'");
    target.mConfirmBtn = finder.castView(view, R.id.confirmBtn_ecard_coupon_fragment_use_succ, "field 'mConfirmBtn'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same three fields that bind set.
    target.mCardNumTv = null;
    target.mMerchantNameTv = null;
    target.mConfirmBtn = null;
  }
}
