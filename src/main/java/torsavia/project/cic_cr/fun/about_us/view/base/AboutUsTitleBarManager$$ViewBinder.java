/*
 * Fills the target's title and save text views by finding their ids inside the given source view,
 * and sets both fields back to null on unbind.
 */
package torsavia.project.cic_cr.fun.about_us.view.base;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;

public class AboutUsTitleBarManager$$ViewBinder<T extends AboutUsTitleBarManager> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // A missing view makes the finder fail, naming the quoted field, so the field is never
        // left null after bind.
        target.mTitleTv = finder.castView(finder.findRequiredView(source, R.id.pageTitleTv_pub_title_bar, "field 'mTitleTv'"), R.id.pageTitleTv_pub_title_bar, "field 'mTitleTv'");
        target.mSave = finder.castView(finder.findRequiredView(source, R.id.saveTv_pub_title_bar, "field 'mSave'"), R.id.saveTv_pub_title_bar, "field 'mSave'");
    }

    @Override
    public void unbind(T target) {

        target.mTitleTv = null;
        target.mSave = null;
    }

}
