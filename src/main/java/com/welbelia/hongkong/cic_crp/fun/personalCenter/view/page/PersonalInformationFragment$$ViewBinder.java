/*
 * Connects the personal information fragment's annotated fields to views in its inflated layout,
 * and clears them again. bind looks up each required view by resource id in the source and casts
 * it to the field's type. unbind nulls the same five fields so the fragment keeps no widget
 * references.
 */
package com.welbelia.hongkong.cic_crp.fun.personalCenter.view.page;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;

public class PersonalInformationFragment$$ViewBinder<T extends PersonalInformationFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds one view and then casts it. The quoted text names the field in the
   * error raised when the id is missing or the view's type does not fit the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userAccountTv_personal_center_fragment_information, "field 'mUserAccount'");
    target.mUserAccount = finder.castView(view, R.id.userAccountTv_personal_center_fragment_information, "field 'mUserAccount'");
    view = finder.findRequiredView(source, R.id.userNameTv_personal_center_fragment_information, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.userNameTv_personal_center_fragment_information, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.mobilePhoneEt_personal_center_fragment_information, "field 'mMobilePhone'");
    target.mMobilePhone = finder.castView(view, R.id.mobilePhoneEt_personal_center_fragment_information, "field 'mMobilePhone'");
    view = finder.findRequiredView(source, R.id.emailAddressEt_personal_center_fragment_information, "field 'mEmail'");
    target.mEmail = finder.castView(view, R.id.emailAddressEt_personal_center_fragment_information, "field 'mEmail'");
    view = finder.findRequiredView(source, R.id.saveBtn_personal_center_fragment_information, "field 'mSaveBtn'");
    target.mSaveBtn = finder.castView(view, R.id.saveBtn_personal_center_fragment_information, "field 'mSaveBtn'");
  }

  /**
   * Clearing all five fields drops the fragment's hold on the inflated widgets.
   */
  @Override public void unbind(T target) {
    target.mUserAccount = null;
    target.mUserName = null;
    target.mMobilePhone = null;
    target.mEmail = null;
    target.mSaveBtn = null;
  }
}
