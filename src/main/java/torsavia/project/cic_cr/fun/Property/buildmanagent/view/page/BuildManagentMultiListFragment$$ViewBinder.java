/*
 * Fills the list fragment's five view fields from its inflated layout and clears them again. bind
 * looks up each id in source through the finder, which fails with the quoted field name if a
 * required view is missing, then casts the view to the field's type. unbind sets the same five
 * fields to null so the fragment keeps no views after its view is gone. The fragment's
 * ButterKnife.bind(this, view) and ButterKnife.unbind(this) reach these two methods.
 */
package torsavia.project.cic_cr.fun.Property.buildmanagent.view.page;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;

public class BuildManagentMultiListFragment$$ViewBinder<T extends torsavia.project.cic_cr.fun.Property.buildmanagent.view.page.BuildManagentMultiListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup uses the same id twice, once to find the view and once to name it in a cast
    // failure.
    target.mSwipeRefreshLayout = finder.castView(finder.<View>findRequiredView(source, R.id.SwipeRefreshLayout_buildmanagent_fragment_list, "field 'mSwipeRefreshLayout'"), R.id.SwipeRefreshLayout_buildmanagent_fragment_list, "field 'mSwipeRefreshLayout'");
    target.mRecyclerView = finder.castView(finder.<View>findRequiredView(source, R.id.list_rv_buildmanagent_fragment_list, "field 'mRecyclerView'"), R.id.list_rv_buildmanagent_fragment_list, "field 'mRecyclerView'");
    target.mViewAnimator = finder.castView(finder.<View>findRequiredView(source, R.id.viewAnimator_buildmanagent_fragment_list, "field 'mViewAnimator'"), R.id.viewAnimator_buildmanagent_fragment_list, "field 'mViewAnimator'");
    target.mEmptyTv = finder.castView(finder.<View>findRequiredView(source, R.id.emptyTv_buildmanagent_fragment_list, "field 'mEmptyTv'"), R.id.emptyTv_buildmanagent_fragment_list, "field 'mEmptyTv'");
    target.mFailTv = finder.castView(finder.<View>findRequiredView(source, R.id.failTv_buildmanagent_fragment_list, "field 'mFailTv'"), R.id.failTv_buildmanagent_fragment_list, "field 'mFailTv'");
  }

  @Override public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mViewAnimator = null;
    target.mEmptyTv = null;
    target.mFailTv = null;
  }
}
