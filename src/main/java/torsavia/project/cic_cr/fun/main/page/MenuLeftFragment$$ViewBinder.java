/*
 * Connects the left-menu fragment's view fields to views in its layout and later releases them.
 * The bind method looks up each view by resource id in the given source. Where a field is narrower
 * than View, it casts the view to that type, then assigns it to the target; unbind sets those same
 * fields back to null. Bind has to run once the fragment's view hierarchy exists and before any
 * code reads these fields. Unbind belongs where that view is torn down, so the fragment keeps no
 * reference to views it no longer shows.
 */
package torsavia.project.cic_cr.fun.main.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;

/**
 * The type parameter lets one binder fill fields a subclass inherits from the fragment; because
 * each field is written directly through target, none of them can be private.
 */
public class MenuLeftFragment$$ViewBinder<T extends MenuLeftFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // In ButterKnife, findRequiredView throws an exception naming the quoted field when the id is
    // not found in source, and castView throws the same way when the view is not of the cast type.
    // A layout edit that drops or retypes any of these ids therefore stops binding with an error
    // instead of leaving a null field.
    target.mInboxMsgLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.InboxMsgRl_main_fragment_home, "field 'mInboxMsgLl'"), R.id.InboxMsgRl_main_fragment_home, "field 'mInboxMsgLl'");
    target.mInboxMsgTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.InboxMsgTv_main_fragment_home, "field 'mInboxMsgTv'"), R.id.InboxMsgTv_main_fragment_home, "field 'mInboxMsgTv'");
    // These four fields are plain View, so there is no castView step and any widget class under
    // these ids is accepted.
    target.mComplainServices = (View) finder.findRequiredView(source, R.id.contactUsLl_main_fragment_left_menu, "field 'mComplainServices'");
    target.mContactUs = (View) finder.findRequiredView(source, R.id.aboutUs_main_fragment_left_menu, "field 'mContactUs'");
    target.mSetting = (View) finder.findRequiredView(source, R.id.setting_main_fragment_left_menu, "field 'mSetting'");
    target.mLogout = (View) finder.findRequiredView(source, R.id.logoutLl_main_fragment_left_menu, "field 'mLogout'");
    target.mUserAvatarIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.userAvatarIv_main_fragment_left_menu, "field 'mUserAvatarIv'"), R.id.userAvatarIv_main_fragment_left_menu, "field 'mUserAvatarIv'");
    target.mUserNameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.userNameTv_main_fragment_left_menu, "field 'mUserNameTv'"), R.id.userNameTv_main_fragment_left_menu, "field 'mUserNameTv'");
    // The cast type must match the widget class in the layout, not the name suffix: mUriRl is a
    // RelativeLayout, while the Rl-suffixed fields below are LinearLayouts.
    target.mUriRl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.uriRl_main_fragment_left_menu, "field 'mUriRl'"), R.id.uriRl_main_fragment_left_menu, "field 'mUriRl'");
    target.mShoppingCartRl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.shoppingCartRl_main_fragment_left_menu, "field 'mShoppingCartRl'"), R.id.shoppingCartRl_main_fragment_left_menu, "field 'mShoppingCartRl'");
    target.mOrderCenterRl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.orderCenterRl_main_fragment_left_menu, "field 'mOrderCenterRl'"), R.id.orderCenterRl_main_fragment_left_menu, "field 'mOrderCenterRl'");
    target.mMyIntegralRl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.MyIntegralRl_main_fragment_left_menu, "field 'mMyIntegralRl'"), R.id.MyIntegralRl_main_fragment_left_menu, "field 'mMyIntegralRl'");
    target.mVoucherRl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.voucherRl_main_fragment_left_menu, "field 'mVoucherRl'"), R.id.voucherRl_main_fragment_left_menu, "field 'mVoucherRl'");
    target.mVisitorRecordLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.visitor_recordLl_main_fragment_left_menu, "field 'mVisitorRecordLl'"), R.id.visitor_recordLl_main_fragment_left_menu, "field 'mVisitorRecordLl'");
    target.mBookingRecord = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.booking_record_main_fragment_left_menu, "field 'mBookingRecord'"), R.id.booking_record_main_fragment_left_menu, "field 'mBookingRecord'");
    target.mAccess = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.access_Ll_main_fragment_left_menu, "field 'mAccess'"), R.id.access_Ll_main_fragment_left_menu, "field 'mAccess'");
    // mInboxMsgTV is a separate field from mInboxMsgTv above, differing only in letter case and
    // bound to its own id, so a rename of either field or id has to keep the two apart.
    target.mInboxMsgTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.InboxMsgTV_main_fragment_home, "field 'mInboxMsgTV'"), R.id.InboxMsgTV_main_fragment_home, "field 'mInboxMsgTV'");
    target.mVisitorRecordTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.visitor_recordTv_main_fragment_left_menu, "field 'mVisitorRecordTv'"), R.id.visitor_recordTv_main_fragment_left_menu, "field 'mVisitorRecordTv'");
    target.mAccessTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.accessTv_main_fragment_left_menu, "field 'mAccessTv'"), R.id.accessTv_main_fragment_left_menu, "field 'mAccessTv'");
    target.mContactUsTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.contactUsTv_main_fragment_left_menu, "field 'mContactUsTv'"), R.id.contactUsTv_main_fragment_left_menu, "field 'mContactUsTv'");
    target.mAboutUsTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.aboutUsTv_main_fragment_left_menu, "field 'mAboutUsTv'"), R.id.aboutUsTv_main_fragment_left_menu, "field 'mAboutUsTv'");
    target.mShoppingCartTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.shoppingCartTv_main_fragment_left_menu, "field 'mShoppingCartTv'"), R.id.shoppingCartTv_main_fragment_left_menu, "field 'mShoppingCartTv'");
    target.mOrderCenterTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.orderCenterTv_main_fragment_left_menu, "field 'mOrderCenterTv'"), R.id.orderCenterTv_main_fragment_left_menu, "field 'mOrderCenterTv'");
    target.mMyIntegralTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.MyIntegralTv_main_fragment_left_menu, "field 'mMyIntegralTv'"), R.id.MyIntegralTv_main_fragment_left_menu, "field 'mMyIntegralTv'");
    target.mVoucherTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.voucherTv_main_fragment_left_menu, "field 'mVoucherTv'"), R.id.voucherTv_main_fragment_left_menu, "field 'mVoucherTv'");
    target.mBookingRecordTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.booking_recordTv_main_fragment_left_menu, "field 'mBookingRecordTv'"), R.id.booking_recordTv_main_fragment_left_menu, "field 'mBookingRecordTv'");
    target.mSettingTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.settingTv_main_fragment_left_menu, "field 'mSettingTv'"), R.id.settingTv_main_fragment_left_menu, "field 'mSettingTv'");
    target.mLogoutTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.logoutTv_main_fragment_left_menu, "field 'mLogoutTv'"), R.id.logoutTv_main_fragment_left_menu, "field 'mLogoutTv'");
  }

  /**
   * Nulls each field that bind assigned; a field added to bind needs a matching line here, or the
   * fragment keeps holding that view after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mInboxMsgLl = null;
    target.mInboxMsgTv = null;
    target.mComplainServices = null;
    target.mContactUs = null;
    target.mSetting = null;
    target.mLogout = null;
    target.mUserAvatarIv = null;
    target.mUserNameTv = null;
    target.mUriRl = null;
    target.mShoppingCartRl = null;
    target.mOrderCenterRl = null;
    target.mMyIntegralRl = null;
    target.mVoucherRl = null;
    target.mVisitorRecordLl = null;
    target.mBookingRecord = null;
    target.mAccess = null;
    target.mInboxMsgTV = null;
    target.mVisitorRecordTv = null;
    target.mAccessTv = null;
    target.mContactUsTv = null;
    target.mAboutUsTv = null;
    target.mShoppingCartTv = null;
    target.mOrderCenterTv = null;
    target.mMyIntegralTv = null;
    target.mVoucherTv = null;
    target.mBookingRecordTv = null;
    target.mSettingTv = null;
    target.mLogoutTv = null;
  }
}
