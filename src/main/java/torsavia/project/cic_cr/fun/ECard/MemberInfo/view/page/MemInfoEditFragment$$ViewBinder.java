/*
 * Wires the member-info edit form's twelve views from an inflated tree onto the edit fragment's
 * fields: the Chinese and English name, company name and phone, e-mail, personal phone and
 * birthday views, the sex-select group with its male and female radio views, and the submit and
 * clear-cache buttons. It nulls all twelve again on unbind.
 */
package torsavia.project.cic_cr.fun.ECard.MemberInfo.view.page;

import android.view.View;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;

public class MemInfoEditFragment$$ViewBinder<T extends torsavia.project.cic_cr.fun.ECard.MemberInfo.view.page.MemInfoEditFragment>  implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each lookup is followed by a cast into the
    // matching field.
    View view;
    // Every view here is required: the first ID missing from the layout throws with the quoted
    // field name in the message, and the fields after it stay unassigned.
    view = finder.findRequiredView(source, R.id.mem_info_edit_chi_name_et, "field 'mMemInfoEditChiNameEt'");
    target.mMemInfoEditChiNameEt = finder.castView(view, R.id.mem_info_edit_chi_name_et, "field 'mMemInfoEditChiNameEt'");
    view = finder.findRequiredView(source, R.id.mem_info_edit_eng_name_et, "field 'mMemInfoEditEngNameEt'");
    target.mMemInfoEditEngNameEt = finder.castView(view, R.id.mem_info_edit_eng_name_et, "field 'mMemInfoEditEngNameEt'");
    // The male and female radio IDs and the sex-select group ID each map to a field of their own.
    view = finder.findRequiredView(source, R.id.mem_info_edit_radio_male, "field 'mMemInfoEditRadioMale'");
    target.mMemInfoEditRadioMale = finder.castView(view, R.id.mem_info_edit_radio_male, "field 'mMemInfoEditRadioMale'");
    view = finder.findRequiredView(source, R.id.mem_info_edit_radio_female, "field 'mMemInfoEditRadioFemale'");
    target.mMemInfoEditRadioFemale = finder.castView(view, R.id.mem_info_edit_radio_female, "field 'mMemInfoEditRadioFemale'");
    view = finder.findRequiredView(source, R.id.mem_info_edit_sex_select_rg, "field 'mMemInfoEditSexSelectRg'");
    target.mMemInfoEditSexSelectRg = finder.castView(view, R.id.mem_info_edit_sex_select_rg, "field 'mMemInfoEditSexSelectRg'");
    view = finder.findRequiredView(source, R.id.mem_info_edit_company_name_et, "field 'mMemInfoEditCompanyNameEt'");
    target.mMemInfoEditCompanyNameEt = finder.castView(view, R.id.mem_info_edit_company_name_et, "field 'mMemInfoEditCompanyNameEt'");
    view = finder.findRequiredView(source, R.id.mem_info_edit_company_tel_et, "field 'mMemInfoEditCompanyTelEt'");
    target.mMemInfoEditCompanyTelEt = finder.castView(view, R.id.mem_info_edit_company_tel_et, "field 'mMemInfoEditCompanyTelEt'");
    view = finder.findRequiredView(source, R.id.mem_info_edit_email_address_et, "field 'mMemInfoEditEmailAddressEt'");
    target.mMemInfoEditEmailAddressEt = finder.castView(view, R.id.mem_info_edit_email_address_et, "field 'mMemInfoEditEmailAddressEt'");
    view = finder.findRequiredView(source, R.id.mem_info_edit_personal_tel_et, "field 'mMemInfoEditPersonalTelEt'");
    target.mMemInfoEditPersonalTelEt = finder.castView(view, R.id.mem_info_edit_personal_tel_et, "field 'mMemInfoEditPersonalTelEt'");
    view = finder.findRequiredView(source, R.id.mem_info_edit_birth_day_tv, "field 'mMemInfoEditBirthDayTv'");
    target.mMemInfoEditBirthDayTv = finder.castView(view, R.id.mem_info_edit_birth_day_tv, "field 'mMemInfoEditBirthDayTv'");
    view = finder.findRequiredView(source, R.id.mem_info_edit_submit_btn, "field 'mMemInfoEditSubmitBtn'");
    target.mMemInfoEditSubmitBtn = finder.castView(view, R.id.mem_info_edit_submit_btn, "field 'mMemInfoEditSubmitBtn'");
    // The quoted name here follows the field, not the ID, so a lookup failure for this view
    // mentions mClearCacheBtn.
    view = finder.findRequiredView(source, R.id.mem_info_edit_clear_cache_btn, "field 'mClearCacheBtn'");
    target.mClearCacheBtn = finder.castView(view, R.id.mem_info_edit_clear_cache_btn, "field 'mClearCacheBtn'");
  }

  /**
   * Called through ButterKnife.unbind; it sets back to null each field that bind assigned, one per
   * lookup above, so none keeps a view after teardown.
   */
  @Override
  public void unbind(T target) {
    target.mMemInfoEditChiNameEt = null;
    target.mMemInfoEditEngNameEt = null;
    target.mMemInfoEditRadioMale = null;
    target.mMemInfoEditRadioFemale = null;
    target.mMemInfoEditSexSelectRg = null;
    target.mMemInfoEditCompanyNameEt = null;
    target.mMemInfoEditCompanyTelEt = null;
    target.mMemInfoEditEmailAddressEt = null;
    target.mMemInfoEditPersonalTelEt = null;
    target.mMemInfoEditBirthDayTv = null;
    target.mMemInfoEditSubmitBtn = null;
    target.mClearCacheBtn = null;
  }
}
