/*
 * Binds the title bar's two TextViews into a BuildManagentTitleBarManager. bind finds each
 * required view by id in the source and casts it into the target's field, and unbind clears both
 * fields.
 */
package torsavia.project.cic_cr.fun.Property.buildmanagent.view.base;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;

public class BuildManagentTitleBarManager$$ViewBinder<T extends BuildManagentTitleBarManager> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The quoted field name is the description the finder reports if the view is absent.
        target.mTitleTv = finder.castView((View) finder.findRequiredView(source, R.id.titleTv_buildmanagent_title_bar, "field 'mTitleTv'"), R.id.titleTv_buildmanagent_title_bar, "field 'mTitleTv'");
        target.mSave = finder.castView((View) finder.findRequiredView(source, R.id.saveTv_buildmanagent_title_bar, "field 'mSave'"), R.id.saveTv_buildmanagent_title_bar, "field 'mSave'");

    }

    @Override
    public void unbind(T target) {
        target.mTitleTv = null;
        target.mSave = null;
    }


}
