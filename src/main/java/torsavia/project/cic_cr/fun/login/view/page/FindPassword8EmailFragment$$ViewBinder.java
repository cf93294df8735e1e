/*
 * Connects the email password-recovery layout to its fragment. bind looks up the account input and
 * stores it in the fragment's package-private field. It also routes taps on the reset button to
 * the fragment's onClick. unbind clears the field again when the fragment's view goes away.
 */
package torsavia.project.cic_cr.fun.login.view.page;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import torsavia.project.cic_cr.R;

public class FindPassword8EmailFragment$$ViewBinder<T extends FindPassword8EmailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.resetAccountEt_login_fragment_forget_password, "field 'mResetAccountEt'");
    target.mResetAccountEt = finder.castView(view, R.id.resetAccountEt_login_fragment_forget_password, "field 'mResetAccountEt'");
    view = finder.findRequiredView(source, R.id.resetPasswordBtn_login_fragment_forget_password, "method 'onClick'");
    // The debouncing listener drops repeat taps that arrive before the first one is handled, so a
    // quick double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mResetAccountEt = null;
  }
}
