/*
 * Connects the eight views of the login layout to LoginFragment's package-private fields, with one
 * lookup and one cast per id, and nulls them all again on unbind. Each description string names
 * the field in the error ButterKnife raises when an id is absent from the inflated view or holds a
 * view of the wrong type. A layout change that drops or retypes one of these ids therefore fails
 * at bind time rather than later.
 */
package torsavia.project.cic_cr.fun.login.view.page;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.username, "field 'mEditUserName'");
    target.mEditUserName = finder.castView(view, R.id.username, "field 'mEditUserName'");
    view = finder.findRequiredView(source, R.id.password, "field 'mEditPassWord'");
    target.mEditPassWord = finder.castView(view, R.id.password, "field 'mEditPassWord'");
    view = finder.findRequiredView(source, R.id.logoutLl_main_fragment_left_menu, "field 'mBtnLogin'");
    target.mBtnLogin = finder.castView(view, R.id.logoutLl_main_fragment_left_menu, "field 'mBtnLogin'");
    view = finder.findRequiredView(source, R.id.login_close_image, "field 'mCloseIv'");
    target.mCloseIv = finder.castView(view, R.id.login_close_image, "field 'mCloseIv'");
    view = finder.findRequiredView(source, R.id.qrScanTv_login_fragment_main, "field 'mQrScanTv'");
    target.mQrScanTv = finder.castView(view, R.id.qrScanTv_login_fragment_main, "field 'mQrScanTv'");
    view = finder.findRequiredView(source, R.id.forget_password, "field 'mForgetPassword'");
    target.mForgetPassword = finder.castView(view, R.id.forget_password, "field 'mForgetPassword'");
    view = finder.findRequiredView(source, R.id.remember_username, "field 'mRememberUserName'");
    target.mRememberUserName = finder.castView(view, R.id.remember_username, "field 'mRememberUserName'");
    view = finder.findRequiredView(source, R.id.remember_password, "field 'mRememberPassWord'");
    target.mRememberPassWord = finder.castView(view, R.id.remember_password, "field 'mRememberPassWord'");
  }

  @Override
  public void unbind(T target) {
    target.mEditUserName = null;
    target.mEditPassWord = null;
    target.mBtnLogin = null;
    target.mCloseIv = null;
    target.mQrScanTv = null;
    target.mForgetPassword = null;
    target.mRememberUserName = null;
    target.mRememberPassWord = null;
  }
}
