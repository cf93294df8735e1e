/*
 * Binds the title and save TextViews of the title bar from a source view onto a
 * SampleFwTitleBarManager, and sets both to null on unbind. ButterKnife.bind in the manager's
 * constructor is what runs this.
 */
package torsavia.project.cic_cr.fun.sample_model_framework.view.base;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;

public class SampleFwTitleBarManager$$ViewBinder<T extends SampleFwTitleBarManager> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, citing the given field description, when the id is missing from the
    // source view.
    view = finder.findRequiredView(source, R.id.titleTv_sample_fw_title_bar, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.titleTv_sample_fw_title_bar, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.saveTv_sample_fw_title_bar, "field 'mSave'");
    target.mSave = finder.castView(view, R.id.saveTv_sample_fw_title_bar, "field 'mSave'");
  }

  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mSave = null;
  }
}
