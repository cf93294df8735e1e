/*
 * Binds SampleTitleBarManager's title and save TextViews by id from the given source view, and
 * unbind clears both fields.
 */
package torsavia.project.cic_cr.fun.sample.view.base;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;

public class SampleTitleBarManager$$ViewBinder<T extends SampleTitleBarManager> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails if the id is absent from the source, and the quoted field name
		// goes into that error message.
		view = finder.findRequiredView(source, R.id.titleTv_sample_title_bar, "field 'mTitleTv'");

		target.mTitleTv = (TextView) finder
			.castView(view, R.id.titleTv_sample_title_bar, "field 'mTitleTv'");

		view = finder.findRequiredView(source, R.id.saveTv_sample_title_bar, "field 'mSave'");

		target.mSave = (TextView) finder
			.castView(view, R.id.saveTv_sample_title_bar, "field 'mSave'");
	}

	@Override
	public void unbind(final T target) {

		target.mTitleTv = null;
		target.mSave = null;

	}
}
