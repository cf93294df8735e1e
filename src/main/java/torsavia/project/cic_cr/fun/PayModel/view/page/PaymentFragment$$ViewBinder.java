/*
 * Fills the seven @Bind fields of PaymentFragment from its view and resets them to null on unbind.
 * Each field is looked up by id and cast to its declared type: three LinearLayouts, one ImageView
 * and three TextViews. A missing id or a wrong type throws, with the quoted field name in the
 * message.
 */
package torsavia.project.cic_cr.fun.PayModel.view.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;

public class PaymentFragment$$ViewBinder<T extends torsavia.project.cic_cr.fun.PayModel.view.page.PaymentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One view variable is reused for every lookup; the order does not matter, since each id is
    // found on its own.
    View view;
    view = finder.findRequiredView(source, R.id.alipayLl_ma_fragment_payment, "field 'mAlipayLl'");
    target.mAlipayLl = finder.castView(view, R.id.alipayLl_ma_fragment_payment, "field 'mAlipayLl'");
    view = finder.findRequiredView(source, R.id.alipayIv_ma_fragment_payment, "field 'mAlipayIv'");
    target.mAlipayIv = finder.castView(view, R.id.alipayIv_ma_fragment_payment, "field 'mAlipayIv'");
    view = finder.findRequiredView(source, R.id.paypalLl_ma_fragment_payment, "field 'mPaypalLl'");
    target.mPaypalLl = finder.castView(view, R.id.paypalLl_ma_fragment_payment, "field 'mPaypalLl'");
    view = finder.findRequiredView(source, R.id.actual_pay_cnt_tv_payment_fragment, "field 'mActualPayCntTv'");
    target.mActualPayCntTv = finder.castView(view, R.id.actual_pay_cnt_tv_payment_fragment, "field 'mActualPayCntTv'");
    view = finder.findRequiredView(source, R.id.countDown_timeLy_ma_fragment_payment, "field 'mCountDownTimeLy'");
    target.mCountDownTimeLy = finder.castView(view, R.id.countDown_timeLy_ma_fragment_payment, "field 'mCountDownTimeLy'");
    view = finder.findRequiredView(source, R.id.countDown_hourTv_ma_fragment_payment, "field 'mCountDownHourTv'");
    target.mCountDownHourTv = finder.castView(view, R.id.countDown_hourTv_ma_fragment_payment, "field 'mCountDownHourTv'");
    view = finder.findRequiredView(source, R.id.countDown_minuteTv_ma_fragment_payment, "field 'mCountDownMinuteTv'");
    target.mCountDownMinuteTv = finder.castView(view, R.id.countDown_minuteTv_ma_fragment_payment, "field 'mCountDownMinuteTv'");
  }

  /**
   * PaymentFragment calls this through ButterKnife.unbind in onDestroyView. Clearing all seven
   * references drops the old view tree while the fragment object lives on.
   */
  @Override
  public void unbind(T target) {
    target.mAlipayLl = null;
    target.mAlipayIv = null;
    target.mPaypalLl = null;
    target.mActualPayCntTv = null;
    target.mCountDownTimeLy = null;
    target.mCountDownHourTv = null;
    target.mCountDownMinuteTv = null;
  }
}
