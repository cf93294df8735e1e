/*
 * Binds the four view fields of CouponListAdapter.CouponVh to views in its item layout and clears
 * them again. bind looks each view up by id with findRequiredView, then casts it to the field's
 * type. The quoted string names the field for the error if the lookup fails. unbind nulls all
 * four, so the holder no longer references the views.
 */
package torsavia.project.cic_cr.fun.ECard.Coupon.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;

/**
 * ButterKnife view binder for {@link CouponListAdapter.CouponVh}.
 */
public class CouponListAdapter$CouponVh$$ViewBinder<T extends CouponListAdapter.CouponVh> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contentTv_ecard_coupon_item_list, "field 'mContentTv'");
    target.mContentTv = finder.castView(view, R.id.contentTv_ecard_coupon_item_list, "field 'mContentTv'");
    view = finder.findRequiredView(source, R.id.dateTv_ecard_coupon_item_list, "field 'mDateTv'");
    target.mDateTv = finder.castView(view, R.id.dateTv_ecard_coupon_item_list, "field 'mDateTv'");
    view = finder.findRequiredView(source, R.id.title_tv_ecard_coupon_item_list, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_tv_ecard_coupon_item_list, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.icon_iv_ecard_coupon_item_list, "field 'mIv'");
    target.mIv = finder.castView(view, R.id.icon_iv_ecard_coupon_item_list, "field 'mIv'");
  }

  @Override public void unbind(T target) {
    target.mContentTv = null;
    target.mDateTv = null;
    target.mTitleTv = null;
    target.mIv = null;
  }
}
