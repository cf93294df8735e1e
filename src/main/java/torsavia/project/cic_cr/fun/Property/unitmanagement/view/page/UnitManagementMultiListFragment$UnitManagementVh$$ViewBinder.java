/*
 * Fills the four views of one list row holder, UnitManagementMultiListFragment.UnitManagementVh:
 * the title, scenery and unit-area text views and the icon image. The holder's constructor
 * triggers bind through ButterKnife.bind, which requires each id in the inflated row and casts the
 * view to the field's type. unbind nulls the four fields.
 */
package torsavia.project.cic_cr.fun.Property.unitmanagement.view.page;

import android.view.View;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;

public class UnitManagementMultiListFragment$UnitManagementVh$$ViewBinder<T extends UnitManagementMultiListFragment.UnitManagementVh> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleTv_unitmanagement_item_list, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.titleTv_unitmanagement_item_list, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.SceneryTv_unitmanagement_item_list, "field 'mSceneryTv'");
    target.mSceneryTv = finder.castView(view, R.id.SceneryTv_unitmanagement_item_list, "field 'mSceneryTv'");
    view = finder.findRequiredView(source, R.id.UnitAreaTv_unitmanagement_item_list, "field 'mUnitAreaTv'");
    target.mUnitAreaTv = finder.castView(view, R.id.UnitAreaTv_unitmanagement_item_list, "field 'mUnitAreaTv'");
    view = finder.findRequiredView(source, R.id.iconIv_unitmanagement_item_list, "field 'mIv'");
    target.mIv = finder.castView(view, R.id.iconIv_unitmanagement_item_list, "field 'mIv'");
  }

  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mSceneryTv = null;
    target.mUnitAreaTv = null;
    target.mIv = null;
  }
}
