/*
 * Fills a list row holder's title text and image fields from the row layout by id, and nulls both
 * on unbind. The holder's constructor calls ButterKnife.bind(this, view), so bind runs once per
 * created row, not on every rebind.
 */
package torsavia.project.cic_cr.fun.Property.buildmanagent.view.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;

public class BuildManagentMultiListFragment$BuildManagentVh$$ViewBinder<T extends torsavia.project.cic_cr.fun.Property.buildmanagent.view.page.BuildManagentMultiListFragment.BuildManagentVh> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mTitleTv = finder.castView(finder.<View>findRequiredView(source, R.id.nameTv_buildmanagent_item_list, "field 'mTitleTv'"), R.id.nameTv_buildmanagent_item_list, "field 'mTitleTv'");
    target.mIv = finder.castView(finder.<View>findRequiredView(source, R.id.iconIv_buildmanagent_item_list, "field 'mIv'"), R.id.iconIv_buildmanagent_item_list, "field 'mIv'");
  }

  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mIv = null;
  }
}
