/*
 * Binds the six views of the member authentication page into the target fragment's fields, and
 * clears them again. bind looks up each view by resource id in the source, casts it to the field's
 * widget type and assigns it. unbind sets the same fields to null, so the fragment keeps no views
 * after teardown.
 */
package torsavia.project.cic_cr.fun.ECard.MemberInfo.view.page;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;

public class MemAuthFragment$$ViewBinder<T extends torsavia.project.cic_cr.fun.ECard.MemberInfo.view.page.MemAuthFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the source. The quoted field name is the
    // text used in that failure message, and castView reports with it too when the view has an
    // unexpected type.
    view = finder.findRequiredView(source, R.id.mem_auth_building_tv, "field 'mMemAuthBuildingTv'");
    target.mMemAuthBuildingTv = (TextView) finder.castView(view, R.id.mem_auth_building_tv, "field 'mMemAuthBuildingTv'");
    view = finder.findRequiredView(source, R.id.mem_auth_room_no_auto_tv, "field 'mMemAuthRoomNoAutoTv'");
    target.mMemAuthRoomNoAutoTv = (AutoCompleteTextView) finder.castView(view, R.id.mem_auth_room_no_auto_tv, "field 'mMemAuthRoomNoAutoTv'");
    view = finder.findRequiredView(source, R.id.mem_auth_company_tel_et, "field 'mMemAuthCompanyTelEt'");
    target.mMemAuthCompanyTelEt = (EditText) finder.castView(view, R.id.mem_auth_company_tel_et, "field 'mMemAuthCompanyTelEt'");
    view = finder.findRequiredView(source, R.id.mem_auth_right_now_btn, "field 'mMemAuthRightNowBtn'");
    target.mMemAuthRightNowBtn = (Button) finder.castView(view, R.id.mem_auth_right_now_btn, "field 'mMemAuthRightNowBtn'");
    view = finder.findRequiredView(source, R.id.mem_auth_qr_test_btn, "field 'mMemAuthQrTestBtn'");
    target.mMemAuthQrTestBtn = (Button) finder.castView(view, R.id.mem_auth_qr_test_btn, "field 'mMemAuthQrTestBtn'");
    view = finder.findRequiredView(source, R.id.mem_auth_url_test_btn, "field 'mMemAuthUrlTestBtn'");
    target.mMemAuthUrlTestBtn = (Button) finder.castView(view, R.id.mem_auth_url_test_btn, "field 'mMemAuthUrlTestBtn'");
  }

  @Override
  public void unbind(T target) {
    target.mMemAuthBuildingTv = null;
    target.mMemAuthRoomNoAutoTv = null;
    target.mMemAuthCompanyTelEt = null;
    target.mMemAuthRightNowBtn = null;
    target.mMemAuthQrTestBtn = null;
    target.mMemAuthUrlTestBtn = null;
  }
}
