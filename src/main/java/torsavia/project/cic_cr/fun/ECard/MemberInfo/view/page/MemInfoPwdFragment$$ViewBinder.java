/*
 * Looks up the password page's two input fields and submit button by resource id in the bound
 * source and stores them in the fragment's fields. unbind clears the same three fields again.
 */
package torsavia.project.cic_cr.fun.ECard.MemberInfo.view.page;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;

public class MemInfoPwdFragment$$ViewBinder<T extends MemInfoPwdFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up and then cast to its field's type; the quoted field name only labels
   * the error if a view is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mem_info_pwd_first_time_et, "field 'mMemInfoPwdFirstTimeEt'");
    target.mMemInfoPwdFirstTimeEt = finder.castView(view, R.id.mem_info_pwd_first_time_et, "field 'mMemInfoPwdFirstTimeEt'");
    view = finder.findRequiredView(source, R.id.mem_info_pwd_second_time_et, "field 'mMemInfoPwdSecondTimeEt'");
    target.mMemInfoPwdSecondTimeEt = finder.castView(view, R.id.mem_info_pwd_second_time_et, "field 'mMemInfoPwdSecondTimeEt'");
    view = finder.findRequiredView(source, R.id.mem_info_pwd_submit_btn, "field 'mMemInfoPwdSubmitBtn'");
    target.mMemInfoPwdSubmitBtn = finder.castView(view, R.id.mem_info_pwd_submit_btn, "field 'mMemInfoPwdSubmitBtn'");
  }

  /**
   * Clears the references so the fragment holds no views once its view is torn down.
   */
  @Override public void unbind(T target) {
    target.mMemInfoPwdFirstTimeEt = null;
    target.mMemInfoPwdSecondTimeEt = null;
    target.mMemInfoPwdSubmitBtn = null;
  }
}
