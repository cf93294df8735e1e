/*
 * Fills the four title-bar TextView fields of an InboxMsgTitleBarManager from the views under
 * source, and clears them again on unbind.
 */
package com.welbelia.hongkong.cic_crp.fun.inboxMsg.view.base;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.hongkong.cic_crp.fun.inboxMsg.R;

public class InboxMsgTitleBarManager$$ViewBinder<T extends InboxMsgTitleBarManager> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is looked up by id under source and then cast to TextView; the quoted field
        // name only labels the lookup in ButterKnife's error messages.
        view = (View) finder.findRequiredView(source, R.id.titleTv_inbox_msg_title_bar, "field \'mTitleTv\'");
        target.mTitleTv = (TextView) finder.castView(view, R.id.titleTv_inbox_msg_title_bar, "field \'mTitleTv\'");
        view = (View) finder.findRequiredView(source, R.id.saveTv_inbox_msg_title_bar, "field \'mSave\'");
        target.mSave = (TextView) finder.castView(view, R.id.saveTv_inbox_msg_title_bar, "field \'mSave\'");
        view = (View) finder.findRequiredView(source, R.id.EditionTv_inbox_msg_title_bar, "field \'mEdition\'");
        target.mEdition = (TextView) finder.castView(view, R.id.EditionTv_inbox_msg_title_bar, "field \'mEdition\'");
        view = (View) finder.findRequiredView(source, R.id.FinishTv_inbox_msg_title_bar, "field \'mFinish\'");
        target.mFinish = (TextView) finder.castView(view, R.id.FinishTv_inbox_msg_title_bar, "field \'mFinish\'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields releases the manager's hold on the toolbar's views.
        target.mTitleTv = null;
        target.mSave = null;
        target.mEdition = null;
        target.mFinish = null;
    }
}
