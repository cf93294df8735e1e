/*
 * Wires the password-change fragment's six annotated fields to views of its inflated layout: an
 * avatar image, a name label, three password inputs and a submit button. bind finds each required
 * id in the source and casts the view to the field's type. It raises an error quoting the field
 * when a view is missing or of another type. unbind sets all six fields back to null.
 */
package com.welbelia.hongkong.cic_crp.fun.personalCenter.view.page;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;

public class ReplacePasswordFragment$$ViewBinder<T extends ReplacePasswordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Ids containing Tv are bound here to EditText fields. Because castView checks against the
    // field type, those layout widgets must be EditText or a subclass for binding to succeed.
    view = finder.findRequiredView(source, R.id.userAvatarIv_personal_center_fragment_replace_password, "field 'mUserPictureIv'");
    target.mUserPictureIv = finder.castView(view, R.id.userAvatarIv_personal_center_fragment_replace_password, "field 'mUserPictureIv'");
    view = finder.findRequiredView(source, R.id.userNameTv_personal_center_fragment_replace_password, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.userNameTv_personal_center_fragment_replace_password, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.oldPasswordTv_personal_center_fragment_replace_password, "field 'mUserPassword'");
    target.mUserPassword = finder.castView(view, R.id.oldPasswordTv_personal_center_fragment_replace_password, "field 'mUserPassword'");
    view = finder.findRequiredView(source, R.id.newPasswordTv_personal_center_fragment_replace_password, "field 'mNewPassword'");
    target.mNewPassword = finder.castView(view, R.id.newPasswordTv_personal_center_fragment_replace_password, "field 'mNewPassword'");
    view = finder.findRequiredView(source, R.id.newPasswordAgainTv_personal_center_fragment_replace_password, "field 'mNewPasswordAgain'");
    target.mNewPasswordAgain = finder.castView(view, R.id.newPasswordAgainTv_personal_center_fragment_replace_password, "field 'mNewPasswordAgain'");
    view = finder.findRequiredView(source, R.id.SubmitBtn_personal_center_fragment_replace_password, "field 'mSubmitBtn'");
    target.mSubmitBtn = finder.castView(view, R.id.SubmitBtn_personal_center_fragment_replace_password, "field 'mSubmitBtn'");
  }

  /**
   * Clearing all six fields drops the fragment's references to the inflated widgets.
   */
  @Override public void unbind(T target) {
    target.mUserPictureIv = null;
    target.mUserName = null;
    target.mUserPassword = null;
    target.mNewPassword = null;
    target.mNewPasswordAgain = null;
    target.mSubmitBtn = null;
  }
}
