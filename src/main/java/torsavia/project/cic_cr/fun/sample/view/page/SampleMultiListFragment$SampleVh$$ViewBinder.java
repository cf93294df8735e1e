/*
 * Binds a list row holder's title TextView and icon ImageView by resource id, and nulls both on
 * unbind. A row layout missing either id fails at the lookup that names that field.
 */
package torsavia.project.cic_cr.fun.sample.view.page;

import android.view.View;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;

public class SampleMultiListFragment$SampleVh$$ViewBinder<T extends SampleMultiListFragment.SampleVh> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv_sample_item_list, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_tv_sample_item_list, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.icon_iv_sample_item_list, "field 'mIv'");
    target.mIv = finder.castView(view, R.id.icon_iv_sample_item_list, "field 'mIv'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleTv = null;
    target.mIv = null;
  }
}
