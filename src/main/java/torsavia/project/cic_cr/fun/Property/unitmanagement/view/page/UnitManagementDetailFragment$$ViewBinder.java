/*
 * Connects the thirteen view fields of UnitManagementDetailFragment to views in its layout and
 * clears them again. bind finds each view by its resource id, casts it to the field's type and
 * stores it on the target. unbind sets the same thirteen fields back to null. bind has to run
 * before the fragment uses any of these fields, and unbind after it stops using them.
 */
package torsavia.project.cic_cr.fun.Property.unitmanagement.view.page;

import android.view.View;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;

public class UnitManagementDetailFragment$$ViewBinder<T extends UnitManagementDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root that every id is looked up in. Each lookup is required, so a missing id
   * throws during binding, and the quoted field description becomes part of the error message.
   * Fields assigned before the failing id stay set, and the later ones are never assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view variable is reused for every pair of lines: one id is found, then castView converts
    // the view to the declared type of its field. A layout view of the wrong class therefore fails
    // here, not later in the fragment.
    view = finder.findRequiredView(source, R.id.floorPlanTv_unitmanagent_fragment_detrail, "field 'mFloorPlanTv'");
    target.mFloorPlanTv = finder.castView(view, R.id.floorPlanTv_unitmanagent_fragment_detrail, "field 'mFloorPlanTv'");
    view = finder.findRequiredView(source, R.id.moreTv_unitmanagent_fragment_detrail, "field 'mMoreTv'");
    target.mMoreTv = finder.castView(view, R.id.moreTv_unitmanagent_fragment_detrail, "field 'mMoreTv'");
    view = finder.findRequiredView(source, R.id.IconIv_unitmanagent_fragment_detrail, "field 'IconIv'");
    target.IconIv = finder.castView(view, R.id.IconIv_unitmanagent_fragment_detrail, "field 'IconIv'");
    view = finder.findRequiredView(source, R.id.ViewAnimator_unitmanagent_fragment_detrail, "field 'mViewAnimator'");
    target.mViewAnimator = finder.castView(view, R.id.ViewAnimator_unitmanagent_fragment_detrail, "field 'mViewAnimator'");
    // From here the ids have no fragment-specific suffix (viewAnimator, llspace,
    // webview_container) or use the buildmanagent prefix. They are still looked up in the same
    // source, so the layout passed in must contain all of them.
    view = finder.findRequiredView(source, R.id.viewAnimator, "field 'mViewAnimatorRoot'");
    target.mViewAnimatorRoot = finder.castView(view, R.id.viewAnimator, "field 'mViewAnimatorRoot'");
    view = finder.findRequiredView(source, R.id.recyclerview_unitmanagent_fragment_detrail, "field 'mRecyclerviewTab'");
    target.mRecyclerviewTab = finder.castView(view, R.id.recyclerview_unitmanagent_fragment_detrail, "field 'mRecyclerviewTab'");
    view = finder.findRequiredView(source, R.id.viewAnimator_buildmanagent_fragment_detail_more_dialog, "field 'mViewAnimatorMoreDialog'");
    target.mViewAnimatorMoreDialog = finder.castView(view, R.id.viewAnimator_buildmanagent_fragment_detail_more_dialog, "field 'mViewAnimatorMoreDialog'");
    view = finder.findRequiredView(source, R.id.llspace, "field 'mLlspaceMoreDialog'");
    target.mLlspaceMoreDialog = finder.castView(view, R.id.llspace, "field 'mLlspaceMoreDialog'");
    view = finder.findRequiredView(source, R.id.closeIv_buildmanagent_fragment_detail_more_dialog, "field 'mCloseIv'");
    target.mCloseIv = finder.castView(view, R.id.closeIv_buildmanagent_fragment_detail_more_dialog, "field 'mCloseIv'");
    view = finder.findRequiredView(source, R.id.webView_buildmanagent_fragment_detail_more_dialog, "field 'mWebViewMoreDialog'");
    target.mWebViewMoreDialog = finder.castView(view, R.id.webView_buildmanagent_fragment_detail_more_dialog, "field 'mWebViewMoreDialog'");
    view = finder.findRequiredView(source, R.id.emailTv_buildmanagent_fragment_detail_more_dialog, "field 'mEmailTvMoreDialog'");
    target.mEmailTvMoreDialog = finder.castView(view, R.id.emailTv_buildmanagent_fragment_detail_more_dialog, "field 'mEmailTvMoreDialog'");
    view = finder.findRequiredView(source, R.id.phoneTv_buildmanagent_fragment_detail_more_dialog, "field 'mPhoneTvMoreDialog'");
    target.mPhoneTvMoreDialog = finder.castView(view, R.id.phoneTv_buildmanagent_fragment_detail_more_dialog, "field 'mPhoneTvMoreDialog'");
    view = finder.findRequiredView(source, R.id.webview_container, "field 'mWebViewContainer'");
    target.mWebViewContainer = finder.castView(view, R.id.webview_container, "field 'mWebViewContainer'");
  }

  /**
   * Clears exactly the fields that bind assigned, so the fragment keeps no reference to its old
   * view hierarchy. The fields stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mFloorPlanTv = null;
    target.mMoreTv = null;
    target.IconIv = null;
    target.mViewAnimator = null;
    target.mViewAnimatorRoot = null;
    target.mRecyclerviewTab = null;
    target.mViewAnimatorMoreDialog = null;
    target.mLlspaceMoreDialog = null;
    target.mCloseIv = null;
    target.mWebViewMoreDialog = null;
    target.mEmailTvMoreDialog = null;
    target.mPhoneTvMoreDialog = null;
    target.mWebViewContainer = null;
  }
}
