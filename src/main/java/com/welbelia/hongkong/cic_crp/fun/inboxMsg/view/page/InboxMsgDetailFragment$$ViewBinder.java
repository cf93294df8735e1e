/*
 * Binds the detail fragment's content text, add-time text and check-detail button to its fields
 * through ButterKnife's Finder, and clears the same three fields in unbind. Clearing them keeps
 * the fragment from holding views after its layout is gone.
 */
package com.welbelia.hongkong.cic_crp.fun.inboxMsg.view.page;

import android.view.View;

public class InboxMsgDetailFragment$$ViewBinder<T extends com.welbelia.hongkong.cic_crp.fun.inboxMsg.view.page.InboxMsgDetailFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView and castView pair uses the same id and a text naming the target field,
    // which ButterKnife puts in its error when the view is absent or of the wrong type.
    view = finder.findRequiredView(source, com.welbelia.hongkong.cic_crp.fun.inboxMsg.R.id.ContentTv_inbox_msg_fragment_detail, "field 'mContentTv'");
    target.mContentTv = finder.castView(view, com.welbelia.hongkong.cic_crp.fun.inboxMsg.R.id.ContentTv_inbox_msg_fragment_detail, "field 'mContentTv'");
    view = finder.findRequiredView(source, com.welbelia.hongkong.cic_crp.fun.inboxMsg.R.id.AddTimeTv_inbox_msg_fragment_detail, "field 'mAddTimeTv'");
    target.mAddTimeTv = finder.castView(view, com.welbelia.hongkong.cic_crp.fun.inboxMsg.R.id.AddTimeTv_inbox_msg_fragment_detail, "field 'mAddTimeTv'");
    view = finder.findRequiredView(source, com.welbelia.hongkong.cic_crp.fun.inboxMsg.R.id.checkDetailBtn_inbox_msg_fragment_detail, "field 'mCheckDetailBtn'");
    target.mCheckDetailBtn = finder.castView(view, com.welbelia.hongkong.cic_crp.fun.inboxMsg.R.id.checkDetailBtn_inbox_msg_fragment_detail, "field 'mCheckDetailBtn'");
  }

  @Override public void unbind(T target) {
    target.mContentTv = null;
    target.mAddTimeTv = null;
    target.mCheckDetailBtn = null;
  }
}
