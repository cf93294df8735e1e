/*
 * Connects the home screen fragment's view fields to views in its layout by resource id, then
 * clears them again. bind passes the source to the finder, looks up each required view by id,
 * casts it to the field's declared type and stores it on the target. unbind sets the same fields
 * back to null, so the target drops its view references. Each id feeds exactly one field, and both
 * methods cover the same twenty-five fields in the same order.
 */
package torsavia.project.cic_cr.fun.main.page;

import android.view.View;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;

/**
 * T is HomeFragment or a subclass, and its fields are assigned directly rather than through
 * setters, so they must be visible from this package.
 */
public class HomeFragment$$ViewBinder<T extends torsavia.project.cic_cr.fun.main.page.HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source goes unchanged to the finder, which decides how an id is looked up in it.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View local is reused for every lookup. Each pair of lines first finds the view, then
    // casts and assigns it, so a missing id or a view of the wrong type fails at that pair. The
    // description string in the failure names the field involved.
    View view;
    view = finder.findRequiredView(source, R.id.new_home_news_btn, "field 'mNewHomeNewsBtn'");
    target.mNewHomeNewsBtn = finder.castView(view, R.id.new_home_news_btn, "field 'mNewHomeNewsBtn'");
    view = finder.findRequiredView(source, R.id.new_home_merchant_btn, "field 'mNewHomeMerchantBtn'");
    target.mNewHomeMerchantBtn = finder.castView(view, R.id.new_home_merchant_btn, "field 'mNewHomeMerchantBtn'");
    view = finder.findRequiredView(source, R.id.new_home_easy_service_btn, "field 'mNewHomeEasyServiceBtn'");
    target.mNewHomeEasyServiceBtn = finder.castView(view, R.id.new_home_easy_service_btn, "field 'mNewHomeEasyServiceBtn'");
    view = finder.findRequiredView(source, R.id.new_home_report_repair_btn, "field 'mNewHomeReportRepairBtn'");
    target.mNewHomeReportRepairBtn = finder.castView(view, R.id.new_home_report_repair_btn, "field 'mNewHomeReportRepairBtn'");
    view = finder.findRequiredView(source, R.id.new_home_about_us_btn, "field 'mNewHomeAboutUsBtn'");
    target.mNewHomeAboutUsBtn = finder.castView(view, R.id.new_home_about_us_btn, "field 'mNewHomeAboutUsBtn'");
    view = finder.findRequiredView(source, R.id.new_home_office_entry_btn, "field 'mNewHomeOfficeEntryBtn'");
    target.mNewHomeOfficeEntryBtn = finder.castView(view, R.id.new_home_office_entry_btn, "field 'mNewHomeOfficeEntryBtn'");
    view = finder.findRequiredView(source, R.id.new_home_member_ship_tv, "field 'mNewHomeMemberShipTv'");
    target.mNewHomeMemberShipTv = finder.castView(view, R.id.new_home_member_ship_tv, "field 'mNewHomeMemberShipTv'");
    view = finder.findRequiredView(source, R.id.goShopLl_main_fragment_home, "field 'mGoShopLl'");
    target.mGoShopLl = finder.castView(view, R.id.goShopLl_main_fragment_home, "field 'mGoShopLl'");
    view = finder.findRequiredView(source, R.id.d1ShopLl_main_fragment_home, "field 'mD1ShopLl'");
    target.mD1ShopLl = finder.castView(view, R.id.d1ShopLl_main_fragment_home, "field 'mD1ShopLl'");
    view = finder.findRequiredView(source, R.id.clubhouseBookingLl_main_fragment_home, "field 'mClubhouseBookingLl'");
    target.mClubhouseBookingLl = finder.castView(view, R.id.clubhouseBookingLl_main_fragment_home, "field 'mClubhouseBookingLl'");
    view = finder.findRequiredView(source, R.id.PropertyInfoLl_main_fragment_home, "field 'mPropertyInfoLl'");
    target.mPropertyInfoLl = finder.castView(view, R.id.PropertyInfoLl_main_fragment_home, "field 'mPropertyInfoLl'");
    view = finder.findRequiredView(source, R.id.ot_btn_main_fragment_home, "field 'mOtBtn'");
    target.mOtBtn = finder.castView(view, R.id.ot_btn_main_fragment_home, "field 'mOtBtn'");
    view = finder.findRequiredView(source, R.id.activityStartIv_main_fragment_home, "field 'mActivityStartIv'");
    target.mActivityStartIv = finder.castView(view, R.id.activityStartIv_main_fragment_home, "field 'mActivityStartIv'");
    // The id and the field name differ here (e_card_member_ship_tv feeds mECard), so renaming
    // either side means changing the id, the field and the description string together.
    view = finder.findRequiredView(source, R.id.e_card_member_ship_tv, "field 'mECard'");
    target.mECard = finder.castView(view, R.id.e_card_member_ship_tv, "field 'mECard'");
    view = finder.findRequiredView(source, R.id.about_us_tv_main_fragment_home, "field 'mAboutUsTv'");
    target.mAboutUsTv = finder.castView(view, R.id.about_us_tv_main_fragment_home, "field 'mAboutUsTv'");
    view = finder.findRequiredView(source, R.id.news_tv_main_fragment_home, "field 'mNewsTv'");
    target.mNewsTv = finder.castView(view, R.id.news_tv_main_fragment_home, "field 'mNewsTv'");
    view = finder.findRequiredView(source, R.id.report_repair_tv_main_fragment_home, "field 'mReportRepairTv'");
    target.mReportRepairTv = finder.castView(view, R.id.report_repair_tv_main_fragment_home, "field 'mReportRepairTv'");
    view = finder.findRequiredView(source, R.id.easy_service_tv_main_fragment_home, "field 'mEasyServiceTv'");
    target.mEasyServiceTv = finder.castView(view, R.id.easy_service_tv_main_fragment_home, "field 'mEasyServiceTv'");
    view = finder.findRequiredView(source, R.id.goShop_tv_main_fragment_home, "field 'mGoShopTv'");
    target.mGoShopTv = finder.castView(view, R.id.goShop_tv_main_fragment_home, "field 'mGoShopTv'");
    view = finder.findRequiredView(source, R.id.ot_tv_main_fragment_home, "field 'mOtTv'");
    target.mOtTv = finder.castView(view, R.id.ot_tv_main_fragment_home, "field 'mOtTv'");
    view = finder.findRequiredView(source, R.id.merchant_tv_main_fragment_home, "field 'mMerchantTv'");
    target.mMerchantTv = finder.castView(view, R.id.merchant_tv_main_fragment_home, "field 'mMerchantTv'");
    view = finder.findRequiredView(source, R.id.office_entry_tv_main_fragment_home, "field 'mOfficeEntryTv'");
    target.mOfficeEntryTv = finder.castView(view, R.id.office_entry_tv_main_fragment_home, "field 'mOfficeEntryTv'");
    view = finder.findRequiredView(source, R.id.d1Shop_tv_main_fragment_home, "field 'mD1ShopTv'");
    target.mD1ShopTv = finder.castView(view, R.id.d1Shop_tv_main_fragment_home, "field 'mD1ShopTv'");
    view = finder.findRequiredView(source, R.id.clubhouseBooking_tv_main_fragment_home, "field 'mClubhouseBookingTv'");
    target.mClubhouseBookingTv = finder.castView(view, R.id.clubhouseBooking_tv_main_fragment_home, "field 'mClubhouseBookingTv'");
    // This last lookup uses an id without the _main_fragment_home suffix. Each lookup is
    // independent, so the order only matters when one fails: the failure stops bind, earlier
    // fields stay set and later ones keep their old values.
    view = finder.findRequiredView(source, R.id.WeatherWrapperCv, "field 'mWeatherWrapperCv'");
    target.mWeatherWrapperCv = finder.castView(view, R.id.WeatherWrapperCv, "field 'mWeatherWrapperCv'");
  }

  /**
   * Clears every field that bind sets, in the same order, and leaves the views themselves alone. A
   * field added to bind needs a matching null here, or the target keeps that reference after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mNewHomeNewsBtn = null;
    target.mNewHomeMerchantBtn = null;
    target.mNewHomeEasyServiceBtn = null;
    target.mNewHomeReportRepairBtn = null;
    target.mNewHomeAboutUsBtn = null;
    target.mNewHomeOfficeEntryBtn = null;
    target.mNewHomeMemberShipTv = null;
    target.mGoShopLl = null;
    target.mD1ShopLl = null;
    target.mClubhouseBookingLl = null;
    target.mPropertyInfoLl = null;
    target.mOtBtn = null;
    target.mActivityStartIv = null;
    target.mECard = null;
    target.mAboutUsTv = null;
    target.mNewsTv = null;
    target.mReportRepairTv = null;
    target.mEasyServiceTv = null;
    target.mGoShopTv = null;
    target.mOtTv = null;
    target.mMerchantTv = null;
    target.mOfficeEntryTv = null;
    target.mD1ShopTv = null;
    target.mClubhouseBookingTv = null;
    // After this line the target holds no views from this binder, so fragment code that reads
    // these fields after unbind gets null.
    target.mWeatherWrapperCv = null;
  }
}
