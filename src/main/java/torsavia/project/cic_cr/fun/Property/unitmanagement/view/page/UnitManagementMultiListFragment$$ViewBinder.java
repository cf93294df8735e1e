/*
 * Binds the five view fields that UnitManagementMultiListFragment uses for its refreshable list
 * and its status messages, and clears them again. bind requires each id in source, so a layout
 * missing any of them fails during binding, and casts each view to its field's type. unbind nulls
 * the same five fields. The fragment reaches these methods through ButterKnife.bind in
 * onViewCreated and ButterKnife.unbind in onDestroyView.
 */
package torsavia.project.cic_cr.fun.Property.unitmanagement.view.page;

import android.view.View;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;

public class UnitManagementMultiListFragment$$ViewBinder<T extends UnitManagementMultiListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.SwipeRefreshLayout_unitmanagement_fragment_list, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.SwipeRefreshLayout_unitmanagement_fragment_list, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list_rv_unitmanagement_fragment_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list_rv_unitmanagement_fragment_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.viewAnimator_unitmanagement_fragment_list, "field 'mViewAnimator'");
    target.mViewAnimator = finder.castView(view, R.id.viewAnimator_unitmanagement_fragment_list, "field 'mViewAnimator'");
    view = finder.findRequiredView(source, R.id.emptyTv_unitmanagement_fragment_list, "field 'mEmptyTv'");
    target.mEmptyTv = finder.castView(view, R.id.emptyTv_unitmanagement_fragment_list, "field 'mEmptyTv'");
    view = finder.findRequiredView(source, R.id.failTv_unitmanagement_fragment_list, "field 'mFailTv'");
    target.mFailTv = finder.castView(view, R.id.failTv_unitmanagement_fragment_list, "field 'mFailTv'");
  }

  @Override public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mViewAnimator = null;
    target.mEmptyTv = null;
    target.mFailTv = null;
  }
}
