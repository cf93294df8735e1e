/*
 * Shows the payment-method page for a submitted application form. BuilderNaLib packs the form
 * result into the fragment arguments, and createPresenter reads it back to build the presenter.
 * onViewCreated binds the views, starts the order countdown and wires throttled Alipay and PayPal
 * clicks, then asks the presenter to update payment. The presenter answers through the
 * NaLibPaymentView callbacks: price and ticket text, countdown digits, a timeout dialog, and
 * finishing the host activity with OK or CANCELED.
 */
package com.welbelia.fun.l_register_activity.PayModel.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.Module.moduleImpl.view.inter.ActivityResultView;
import com.welbelia.fun.l_register_activity.PayModel.presenter.NaLibPaymentPresenter;
import com.welbelia.fun.l_register_activity.PayModel.view.base.NaLibPaymentBaseFragment;
import com.welbelia.fun.l_register_activity.PayModel.view.base.NaLibPaymentFragmentBuilder;
import com.welbelia.fun.l_register_activity.PayModel.view.inter.NaLibPaymentView;
import com.welbelia.fun.l_register_activity.R;
import com.welbelia.fun.l_register_activity.pub.Helper_Price;
import com.welbelia.fun.l_register_activity.register.model.bean.SubmitApplyFormSuccBean;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

public class NaLibNaLibPaymentFragment extends NaLibPaymentBaseFragment<NaLibPaymentView, NaLibPaymentPresenter> implements NaLibPaymentView {

    public static final String PAGE_TAG = NaLibNaLibPaymentFragment.class.getSimpleName();

    //UI
    ImageView mAlipayIv;
    LinearLayout mAlipayLl;
    LinearLayout mPaypalLl;
    TextView mTypeTv;
    TextView mCountTv;
    LinearLayout mCountDownTimeLy;
    TextView mCountDownHourTv;
    TextView mCountDownMinuteTv;

    //arg
    private static final String EXTRA_SubmitApplyFormSuccBean = "EXTRA_SubmitApplyFormSuccBean";

    public NaLibNaLibPaymentFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.na_lib_payment_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Reads the form result under the same key that BuilderNaLib.create writes. A fragment made
     * without those arguments has a null getArguments(), so this line throws NullPointerException.
     */
    @Override
    public NaLibPaymentPresenter createPresenter() {
        // get fragment arg
        SubmitApplyFormSuccBean submitApplyFormSuccBean = (SubmitApplyFormSuccBean) getArguments().getSerializable(EXTRA_SubmitApplyFormSuccBean);
        return new NaLibPaymentPresenter(submitApplyFormSuccBean);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // dataAction only calls initArgs, which is empty, so nothing is read here; the arguments
        // are used in createPresenter instead.
        dataAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up before the presenter is asked to update, so UI callbacks from the
        // presenter find the fields set rather than null.
        uiAction(view);
        presenter.updatePayment();
    }

    //-----------------------------------------------UiAction-------------------------------------------------
    void dataAction() {
        initArgs();
    }

    void uiAction(View view) {
        findViews(view);
        initUI();
    }

    private void findViews(View view) {
        mAlipayLl = (LinearLayout) view.findViewById(R.id.alipayLl_na_lib_fragment_payment);
        mAlipayIv = (ImageView) view.findViewById(R.id.alipayIv_na_lib_fragment_payment);
        mPaypalLl = (LinearLayout) view.findViewById(R.id.paypalLl_na_lib_fragment_payment);
        mTypeTv = (TextView) view.findViewById(R.id.typeTv_na_lib_fragment_payment);
        mCountTv = (TextView) view.findViewById(R.id.countTv_na_lib_fragment_payment);
        mCountDownTimeLy = (LinearLayout) view.findViewById(R.id.countDown_timeLy_na_lib_fragment_payment);
        mCountDownHourTv = (TextView) view.findViewById(R.id.countDown_hourTv_na_lib_fragment_payment);
        mCountDownMinuteTv = (TextView) view.findViewById(R.id.countDown_minuteTv_na_lib_fragment_payment);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        //title bar
        mToolBarManager.setTitle(getString(R.string.na_pay_way_select_title_string));
        //count down
        mCountDownTimeLy.setVisibility(View.VISIBLE);
        // The countdown starts only after findViews has bound the hour and minute fields that
        // setCountDownUi writes.
        presenter.getPayOrderCountDownPresenter().startCount();
    }

    /**
     * throttleFirst passes the first click and drops the rest for five seconds. Clicks at 0 s, 2 s
     * and 6 s start payment at 0 s and 6 s only. Each button is throttled on its own, so Alipay
     * followed by PayPal within five seconds both go through.
     */
    private void setOnInteractListener() {
        //避免重复点击 5秒只能点击一次
        RxView.clicks(mAlipayLl).throttleFirst(5, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                presenter.aliPayGlobal();
            }
        });


        RxView.clicks(mPaypalLl).throttleFirst(5, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                presenter.paypal();
            }
        });
    }

    //-----------------------------------------------uiUpdate-------------------------------------------------

    @Override
    public void updatePaymentInfoUiAction(SubmitApplyFormSuccBean applyFormSuccBean, boolean isFirstShowPrice) {
        //price
        String priceTv = getResources().getString(R.string.common_price_prefix);
        // The amount shown is the actual online payment, formatted by Helper_Price.
        String totalPriceString = Helper_Price.getPriceString2show(applyFormSuccBean.getActualOnlinePayment());
        mCountTv.setText(totalPriceString);

        //ticket info
        String ticketInfo = applyFormSuccBean.getTicketName() + "x" + applyFormSuccBean.getNum();
        // Ticket text is the name, a literal x, then the count: name "Adult" with num 2 shows
        // "Adultx2".
        mTypeTv.setText(ticketInfo);
    }

    @Override
    public void close4paySucc() {
        // The result is set before finish, so whoever started the host activity receives
        // RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void showAliPayFail() {
        // Alipay failure takes the same finish path as success but returns RESULT_CANCELED.
        getActivity().setResult(Activity.RESULT_CANCELED);
        getActivity().finish();
    }

    @Override
    public void setCountDownUi(boolean isTimeOut, String h, String m) {
        // isTimeOut is ignored here; only the hour and minute strings are shown.
        mCountDownHourTv.setText(h);
        mCountDownMinuteTv.setText(m);
    }

    @Override
    public void showTimeOutDialog() {
        createAlertDialog();
    }

    private void createAlertDialog() {
        // The dialog is not cancelable, so back and outside touches cannot skip it. Confirm is the
        // only way out, and it pages back in the container.
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.na_activity_pay_out_of_time_dialog)
                .setCancelable(false)
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getContainerView().pageBack();
                    }
                }).create().show();
    }

    @Override
    public boolean onBackPressed() {
        // Returns true in every case. Leaving happens only through the yes button's pageBack,
        // while no, having a null listener, just closes the dialog.
        showDialog(new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.payment_give_up_pay))
                .setPositiveButton(R.string.util_text_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getContainerView().pageBack();
                    }
                })
                .setNegativeButton(R.string.util_text_no, null));
        return true;
    }


    //-----------------------------------------------局部工具-----------------------------------------------
    private void initArgs() {

    }


    /**
     * Builds this page with its form result and can itself be parcelled. Only the form result
     * travels through the parcel, as one Serializable.
     */
    public static class BuilderNaLib extends NaLibPaymentFragmentBuilder<NaLibNaLibPaymentFragment> implements Parcelable {

        SubmitApplyFormSuccBean mSubmitApplyFormSuccBean;

        public BuilderNaLib(Context context, SubmitApplyFormSuccBean submitApplyFormSuccBean) {
            super(context);
            mSubmitApplyFormSuccBean = submitApplyFormSuccBean;
        }

        @Override
        public NaLibNaLibPaymentFragment create() {

            NaLibNaLibPaymentFragment fragment = new NaLibNaLibPaymentFragment();
            Bundle args = new Bundle();
            // This key must match the one createPresenter reads.
            args.putSerializable(EXTRA_SubmitApplyFormSuccBean, mSubmitApplyFormSuccBean);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        protected BuilderNaLib(Parcel in) {
            // Reads the single Serializable that writeToParcel writes; the Context given to the
            // public constructor is not part of the parcel.
            mSubmitApplyFormSuccBean = (SubmitApplyFormSuccBean) in.readSerializable();
        }

        public static final Creator<BuilderNaLib> CREATOR = new Creator<BuilderNaLib>() {
            @Override
            public BuilderNaLib createFromParcel(Parcel in) {
                return new BuilderNaLib(in);
            }

            @Override
            public BuilderNaLib[] newArray(int size) {
                return new BuilderNaLib[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeSerializable(mSubmitApplyFormSuccBean);
        }
    }

    @Override
    public Observable<ActivityResultView.ActivityResultObj> createActivityResultObservable() {
        return null;
    }


}
