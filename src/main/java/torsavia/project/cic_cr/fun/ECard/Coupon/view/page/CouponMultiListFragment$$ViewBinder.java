/*
 * Binds the five widgets of the coupon list layout into the fragment's package-private fields, and
 * clears them again on unbind. bind looks up each id in the source view with findRequiredView,
 * whose quoted field text names the field in its error, and then casts the view to the field's
 * declared type. unbind nulls the same five fields so the fragment keeps no references to views
 * after teardown.
 */
package torsavia.project.cic_cr.fun.ECard.Coupon.view.page;

import android.view.View;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;

public class CouponMultiListFragment$$ViewBinder<T extends CouponMultiListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The pull-to-refresh container, found by id from the inflated sample_fragment_list layout.
    view = finder.findRequiredView(source, R.id.SwipeRefreshLayout_sample_fragment_list, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.SwipeRefreshLayout_sample_fragment_list, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list_rv_sample_fragment_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list_rv_sample_fragment_list, "field 'mRecyclerView'");
    // Switching this animator's children is how the fragment chooses between list, loading, empty
    // and failure panels.
    view = finder.findRequiredView(source, R.id.viewAnimator_sample_fragment_list, "field 'mViewAnimator'");
    target.mViewAnimator = finder.castView(view, R.id.viewAnimator_sample_fragment_list, "field 'mViewAnimator'");
    view = finder.findRequiredView(source, R.id.emptyTv_sample_fragment_list, "field 'mEmptyTv'");
    target.mEmptyTv = finder.castView(view, R.id.emptyTv_sample_fragment_list, "field 'mEmptyTv'");
    view = finder.findRequiredView(source, R.id.failTv_sample_fragment_list, "field 'mFailTv'");
    target.mFailTv = finder.castView(view, R.id.failTv_sample_fragment_list, "field 'mFailTv'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same five fields that bind set, in the same order.
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mViewAnimator = null;
    target.mEmptyTv = null;
    target.mFailTv = null;
  }
}
