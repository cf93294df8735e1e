/*
 * Binds the title bar's title and save text views from the given source onto
 * MemInfoTitleBarManager's package-visible fields, and sets both to null on unbind.
 * findRequiredView needs both ids to be present in the source, and each field-name string is
 * passed for error reporting.
 */
package torsavia.project.cic_cr.fun.ECard.MemberInfo.view.base;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;

public class MemInfoTitleBarManager$$ViewBinder<T extends MemInfoTitleBarManager> implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source)
    {
        target.mTitleTv = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.titleTv_mem_info_title_bar, "field 'mTitleTv'"), R.id.titleTv_mem_info_title_bar, "field 'mTitleTv'");
        target.mSave = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.saveTv_mem_info_title_bar, "field 'mSave'"), R.id.saveTv_mem_info_title_bar, "field 'mSave'");
    }

    @Override
    public void unbind(T target)
    {
        target.mTitleTv = null;
        target.mSave = null;
    }
}
