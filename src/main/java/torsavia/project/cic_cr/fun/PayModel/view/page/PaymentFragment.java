/*
 * Shows the payment method screen: the amount due, an order count-down, and Alipay and PayPal
 * buttons that the presenter acts on. The Builder puts the order bean in the arguments bundle, and
 * createPresenter reads it back to build MaPaymentPresenter. onViewCreated wires the UI before
 * asking the presenter to update payment data. Count-down ticks arrive through setCountDownUi and
 * expiry through showTimeOutDialog. Success or Alipay failure finishes the host activity with
 * RESULT_OK or RESULT_CANCELED, while back and timeout both go through the container's pageBack.
 */
package torsavia.project.cic_cr.fun.PayModel.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.fun.easyMeeting.model.bean.SubmitApplyFormSuccBean;
import com.welbelia.fun.l_register_activity.pub.Helper_Price;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.PayModel.presenter.MaPaymentPresenter;
import torsavia.project.cic_cr.fun.PayModel.view.base.PaymentBaseFragment;
import torsavia.project.cic_cr.fun.PayModel.view.base.PaymentFragmentBuilder;
import torsavia.project.cic_cr.fun.PayModel.view.inter.MaPaymentView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class PaymentFragment extends PaymentBaseFragment<MaPaymentView, MaPaymentPresenter> implements MaPaymentView {

    /**
     * Bundle key used by both Builder.create and createPresenter; the two must agree on it.
     */
    private static final String EXTRA_SubmitApplyFormSuccBean = "EXTRA_SubmitApplyFormSuccBean";
    /**
     * Simple class name, returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = PaymentFragment.class.getSimpleName();

    @Bind(R.id.alipayLl_ma_fragment_payment)
    LinearLayout mAlipayLl;
    @Bind(R.id.alipayIv_ma_fragment_payment)
    ImageView mAlipayIv;
    @Bind(R.id.paypalLl_ma_fragment_payment)
    LinearLayout mPaypalLl;
    @Bind(R.id.actual_pay_cnt_tv_payment_fragment)
    TextView mActualPayCntTv;
    @Bind(R.id.countDown_timeLy_ma_fragment_payment)
    LinearLayout mCountDownTimeLy;
    @Bind(R.id.countDown_hourTv_ma_fragment_payment)
    TextView mCountDownHourTv;
    @Bind(R.id.countDown_minuteTv_ma_fragment_payment)
    TextView mCountDownMinuteTv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.payment_fragment, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics timing: onPageStart here pairs with onPageEnd in onPause under the same page
        // name, and the activity session is resumed alongside it.
        MobclickAgent.onPageStart("支付方式选择页面");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("支付方式选择页面");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, so any callback that touches them later would hit
        // null references.
        ButterKnife.unbind(this);
    }

    @Override
    public MaPaymentPresenter createPresenter() {
        // Relies on the arguments set by Builder.create; a fragment built without them gets null
        // here, and the lookup throws.
        Bundle arguments = getArguments();

        SubmitApplyFormSuccBean submitApplyFormSuccBean = (SubmitApplyFormSuccBean) arguments.getSerializable(EXTRA_SubmitApplyFormSuccBean);

        return new MaPaymentPresenter(submitApplyFormSuccBean);
    }

    @Override
    public void onAttach(Activity activity) {
        // Runs before any view exists, so dataAction must not touch bound views.
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are bound and the listeners set before the presenter is asked to update
        // payment data.
        uiAction();
        presenter.updatePayment();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View inflateView) {

        ButterKnife.bind(this, inflateView);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The title goes to the base fragment's toolbar manager. The count-down row is shown
        // before counting starts, so the first tick lands in a visible view.
        mToolBarManager.setTitle("支付方式選擇");
        mCountDownTimeLy.setVisibility(View.VISIBLE);
        presenter.getPayOrderCountDownPresenter().startCount();
    }

    private void setOnInteractListener() {
        // throttleFirst passes the first tap and drops further taps for 5 seconds. For example,
        // taps at 0s, 2s and 6s call aliPayGlobal only at 0s and 6s, so a burst of taps cannot
        // start a second payment request.
        RxView.clicks(mAlipayLl).throttleFirst(5, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                presenter.aliPayGlobal();
            }
        });
        // The same 5-second throttle applies to the PayPal button.
        RxView.clicks(mPaypalLl).throttleFirst(5, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                presenter.paypal();
            }
        });
    }

    @Override
    public void updatePaymentInfoUiAction(SubmitApplyFormSuccBean submitApplyFormSuccBean, boolean noEA) {
        // Formats the bean's actual online payment with Helper_Price for display.
        String price = Helper_Price.getPriceString2show(submitApplyFormSuccBean.getActualOnlinePayment());
        mActualPayCntTv.setText(price);
    }

    @Override
    public void close4paySucc() {
        // The result is set before finish so the host activity's caller receives RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void showAliPayFail() {
        // Finishing with RESULT_CANCELED lets the caller tell an Alipay failure apart from a
        // success.
        getActivity().setResult(Activity.RESULT_CANCELED);
        getActivity().finish();
    }

    @Override
    public void setCountDownUi(boolean expire, String hour, String minute) {
        // Writes the hour and minute strings unchanged.
        mCountDownHourTv.setText(hour);
        mCountDownMinuteTv.setText(minute);
    }

    @Override
    public void showTimeOutDialog() {
        createAlertDialog();
    }

    private void createAlertDialog() {
        // Not cancelable, so the user must press confirm, which sends the container back a page.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.na_activity_pay_out_of_time_dialog)
                .setCancelable(false)
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getContainerView().pageBack();
                    }
                })
                .create().show();
    }

    @Override
    public boolean onBackPressed() {
        // Answers back with a confirm dialog instead of leaving at once. Only yes calls pageBack,
        // and the null listener on no just dismisses the dialog.
        showDialog(new AlertDialog.Builder(getActivity())
                .setMessage(this.getString(R.string.payment_give_up_pay))
                .setPositiveButton(R.string.util_text_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getContainerView().pageBack();
                    }
                })
                .setNegativeButton(R.string.util_text_no, null));
        return true;
    }

    private void initArgs() {}

    /**
     * Only the order bean is written to the parcel; the Context given to the public constructor is
     * not part of it.
     */
    public static class Builder extends PaymentFragmentBuilder<PaymentFragment> implements Parcelable {

        SubmitApplyFormSuccBean mSubmitApplyFormSuccBean;

        public Builder(Context context, SubmitApplyFormSuccBean submitApplyFormSuccBean) {
            super(context);
            mSubmitApplyFormSuccBean = submitApplyFormSuccBean;
        }


        @Override
        public PaymentFragment create() {
            // Each call makes a new fragment whose arguments carry the bean under
            // EXTRA_SubmitApplyFormSuccBean, where createPresenter looks for it.
            PaymentFragment paymentFragment = new PaymentFragment();
            Bundle bundle = new Bundle();

            bundle.putSerializable(PaymentFragment.EXTRA_SubmitApplyFormSuccBean, mSubmitApplyFormSuccBean);

            paymentFragment.setArguments(bundle);
            return paymentFragment;
        }

        @Override
        public String getPageTag() {
            return PaymentFragment.PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must stay in step with the Parcel constructor, which reads this one Serializable
            // back.
            dest.writeSerializable(mSubmitApplyFormSuccBean);
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        /**
         * Rebuilds from the parcel without a Context, reading only what writeToParcel wrote.
         */
        protected Builder(Parcel in) {
            mSubmitApplyFormSuccBean = (SubmitApplyFormSuccBean) in.readSerializable();
        }
    }

}
