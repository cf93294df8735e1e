/*
 * Looks up the success page's card-number text view and confirm button in an inflated view tree,
 * stores them on the fragment, and clears those fields again on unbind.
 */
package torsavia.project.cic_cr.fun.ECard.MemberInfo.view.page;

import android.view.View;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;

public class MemInfoApplySuccFragment$$ViewBinder<T extends torsavia.project.cic_cr.fun.ECard.MemberInfo.view.page.MemInfoApplySuccFragment>  implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the ID is missing from the tree, and the message names the
    // quoted field; castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.mem_info_apply_succ_card_num_tv, "field 'mMemInfoApplySuccCardNumTv'");
    target.mMemInfoApplySuccCardNumTv = finder.castView(view, R.id.mem_info_apply_succ_card_num_tv, "field 'mMemInfoApplySuccCardNumTv'");
    view = finder.findRequiredView(source, R.id.mem_info_apply_succ_confirm_btn, "field 'mMemInfoApplySuccConfirmBtn'");
    target.mMemInfoApplySuccConfirmBtn = finder.castView(view, R.id.mem_info_apply_succ_confirm_btn, "field 'mMemInfoApplySuccConfirmBtn'");
  }

  @Override
  public void unbind(T target) {
    // Nulling these fields lets the views be released once the fragment's view is destroyed.
    target.mMemInfoApplySuccCardNumTv = null;
    target.mMemInfoApplySuccConfirmBtn = null;
  }
}
