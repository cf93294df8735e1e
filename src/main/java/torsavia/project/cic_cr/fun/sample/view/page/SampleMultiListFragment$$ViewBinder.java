/*
 * Connects SampleMultiListFragment's five view fields to views in the bound layout by resource id,
 * and clears them again on unbind. Each step finds a required view, then casts it to the field's
 * declared type. The quoted field name is used in the error text if the lookup or the cast fails.
 */
package torsavia.project.cic_cr.fun.sample.view.page;

import android.view.View;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;

public class SampleMultiListFragment$$ViewBinder<T extends SampleMultiListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null, so a layout missing any of these ids stops
    // binding at that field.
    view = finder.findRequiredView(source, R.id.SwipeRefreshLayout_sample_fragment_list, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.SwipeRefreshLayout_sample_fragment_list, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list_rv_sample_fragment_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list_rv_sample_fragment_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.viewAnimator_sample_fragment_list, "field 'mViewAnimator'");
    target.mViewAnimator = finder.castView(view, R.id.viewAnimator_sample_fragment_list, "field 'mViewAnimator'");
    view = finder.findRequiredView(source, R.id.emptyTv_sample_fragment_list, "field 'mEmptyTv'");
    target.mEmptyTv = finder.castView(view, R.id.emptyTv_sample_fragment_list, "field 'mEmptyTv'");
    view = finder.findRequiredView(source, R.id.failTv_sample_fragment_list, "field 'mFailTv'");
    target.mFailTv = finder.castView(view, R.id.failTv_sample_fragment_list, "field 'mFailTv'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the fragment's references to the previously bound views.
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mViewAnimator = null;
    target.mEmptyTv = null;
    target.mFailTv = null;
  }
}
