/*
 * Binds the five views of the merchant list layout to the matching fields of a
 * MerchantMultiListFragment: the refresh container, the list, the state switcher, and the empty
 * and failure labels. unbind nulls them again. MerchantMultiListFragment.findViews triggers bind
 * through ButterKnife.bind once its view exists.
 */
package torsavia.project.cic_cr.fun.ECard.Merchant.view.page;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;

public class MerchantMultiListFragment$$ViewBinder<T extends MerchantMultiListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup fails with the quoted field label if the id is missing from source or the view
    // has another type, so all five ids must exist in the inflated layout.
    View view;
    view = finder.findRequiredView(source, R.id.SwipeRefreshLayout_ecard_merchant_fragment_list, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.SwipeRefreshLayout_ecard_merchant_fragment_list, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list_rv_ecard_merchant_fragment_list, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.list_rv_ecard_merchant_fragment_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.viewAnimator_ecard_merchant_fragment_list, "field 'mViewAnimator'");
    target.mViewAnimator = (ViewAnimator) finder.castView(view, R.id.viewAnimator_ecard_merchant_fragment_list, "field 'mViewAnimator'");
    view = finder.findRequiredView(source, R.id.emptyTv_ecard_merchant_fragment_list, "field 'mEmptyTv'");
    target.mEmptyTv = (TextView) finder.castView(view, R.id.emptyTv_ecard_merchant_fragment_list, "field 'mEmptyTv'");
    view = finder.findRequiredView(source, R.id.failTv_ecard_merchant_fragment_list, "field 'mFailTv'");
    target.mFailTv = (TextView) finder.castView(view, R.id.failTv_ecard_merchant_fragment_list, "field 'mFailTv'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same fields bind set, so the target keeps no view references.
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mViewAnimator = null;
    target.mEmptyTv = null;
    target.mFailTv = null;
  }
}
