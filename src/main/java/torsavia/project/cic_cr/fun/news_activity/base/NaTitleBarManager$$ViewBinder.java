/*
 * Binds the title bar's five text views to a NaTitleBarManager by resource id, and clears them
 * again on unbind. Each view is looked up with findRequiredView in the given source view, then
 * cast to the field's type, so every id must exist in that layout for binding to succeed.
 */
package torsavia.project.cic_cr.fun.news_activity.base;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;

public class NaTitleBarManager$$ViewBinder<T extends NaTitleBarManager> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The third argument names the field being filled and is used only in the error message
        // when the id cannot be found or cast.
        view = (View) finder.findRequiredView(source, R.id.titleTv_na_title_bar, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.titleTv_na_title_bar, "field 'mTitleTv'");
        view = (View) finder.findRequiredView(source, R.id.saveTv_na_title_bar, "field 'mSave'");
        target.mSave = finder.castView(view, R.id.saveTv_na_title_bar, "field 'mSave'");
        view = (View) finder.findRequiredView(source, R.id.submit_na_title_bar, "field 'mSubmit'");
        target.mSubmit = finder.castView(view, R.id.submit_na_title_bar, "field 'mSubmit'");
        view = (View) finder.findRequiredView(source, R.id.nextTv_na_title_bar, "field 'mNext'");
        target.mNext = finder.castView(view, R.id.nextTv_na_title_bar, "field 'mNext'");
        view = (View) finder.findRequiredView(source, R.id.myOrderListTv_na_title_bar, "field 'mMyOrderListTv'");
        target.mMyOrderListTv = finder.castView(view, R.id.myOrderListTv_na_title_bar, "field 'mMyOrderListTv'");
    }

    @Override
    public void unbind(T target) {
        // Clearing all five fields drops the references to the toolbar's views; a manager used
        // after unbind would hit null fields in its show and click methods.
        target.mTitleTv = null;
        target.mSave = null;
        target.mSubmit = null;
        target.mNext = null;
        target.mMyOrderListTv = null;
    }
}
