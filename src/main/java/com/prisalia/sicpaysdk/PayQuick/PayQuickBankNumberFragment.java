/*
 * Takes a bank card number for quick payment and passes the payment on to PayCashierFragment.
 * onCreate reads the title, the bank code, the prefilled card number and the KEY_DATA and
 * KEY_ORDER JSON extras, and init puts the prefilled number in the field. startQuickPay runs from
 * the next button, or once from onResume when a number was prefilled. It adds the card number and
 * bank code to mPayData and launches the cashier. onActivityResult then either opens
 * PrisaliaPayResultFragment or finishes the activity with the returned data, and back may ask to
 * cancel the whole transaction.
 */
package com.prisalia.sicpaysdk.PayQuick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.prisalia.R;
import com.prisalia.base.BaseDoFragment;
import com.prisalia.base.PrisaliaActivity;
import com.prisalia.sicpaysdk.PayCashierFragment;
import com.prisalia.sicpaysdk.PrisaliaPayResultFragment;
import com.prisalia.sicpaysdk.PrisaliaPayReusltUtil;
import com.prisalia.utils.NotesUtil;
import com.prisalia.utils.PrisaliaRunningInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PayQuickBankNumberFragment extends BaseDoFragment {
    EditText mBankNumberEditText;
    JSONObject mPayData;
    JSONObject orderInfo;
    String bankCode;
    String titleString;
    String defualtBankNo;
    /**
     * Set true in onCreate and cleared by the first onResume that starts payment. Returning from
     * the cashier resumes this fragment again, and this flag stops the payment from launching a
     * second time.
     */
    boolean isFirst;

    @Override
    protected void back() {
        // The keyboard is hidden before either the cancel dialog or the normal back step, so it
        // does not stay up over them.
        hideKeyboard(mBankNumberEditText);
        // A non-empty PRISALIA_SDK_CASHIER_BANK_CODE turns back into a confirmed cancel that returns
        // result code "98", in place of an ordinary back step.
        boolean isBackCancel = !TextUtils.isEmpty(PrisaliaRunningInfo.getOverallParam(mActivity, "PRISALIA_SDK_CASHIER_BANK_CODE"));
        if (isBackCancel) {
            NotesUtil.showAlertDialog(mActivity, getString(R.string.prisalia_msg_sdk_cashier_cancel_transaction), getString(R.string.prisalia_cancel), getString(R.string.prisalia_ok), null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JSONObject result= PrisaliaPayReusltUtil.buildResultData("98",getString(R.string.prisalia_action_cancel_transaction));
                    PrisaliaPayReusltUtil.back(mActivity,result);
                }
            });
        } else {
            super.back();
        }
    }

    @Override
    public void init(LayoutInflater inflater, ViewGroup container, Bundle params) {
        rootView = inflater.inflate(R.layout.prisalia_pay_quick_bank_number_fragment, null);
        mBankNumberEditText = (EditText) findViewById(R.id.bank_number);
        // defualtBankNo is non-null here because onCreate turns null into an empty string.
        // setSelection uses its length to put the cursor after the prefilled text, e.g. 16 for a
        // 16-digit number.
        mBankNumberEditText.setText(defualtBankNo);
        mBankNumberEditText.requestFocus();
        mBankNumberEditText.setSelection(defualtBankNo.length());

        findViewById(R.id.next_btn).setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // RESULT_OK is assumed to carry a "prisaliaPayResult" JSON string. Unparseable JSON is
            // only logged, and the screen stays open.
            String payResult = data.getStringExtra("prisaliaPayResult");
            try {
                JSONObject result = new JSONObject(payResult);
                // isNull is checked first because org.json's optString gives the text "null" for a
                // JSON null. An empty code then fails both comparisons below.
                String resp_code = result.isNull("resp_code") ? "" : result.optString("resp_code");
                // Only resp_code "00" or "03" goes on; any other code leaves this screen in place.
                if ("00".equals(resp_code) ||
                        "03".equals(resp_code)) {
                    // The flag must equal the exact string "showAD". The result page is launched
                    // with the same request code 65281 as the cashier, so its result comes back
                    // through this same method.
                    boolean showAD = "showAD".equals(PrisaliaRunningInfo.getOverallParam(mActivity, "PRISALIA_SDK_KEY_SHOW_AD"));
                    if (showAD) {
                        Bundle params = new Bundle();
                        params.putString("KEY_DATA", mPayData.toString());
                        params.putString("KEY_ORDER", orderInfo.toString());
                        mActivity.startActivityForResult(PrisaliaActivity.intentForFragment(mActivity, PrisaliaPayResultFragment.class).putExtras(params), 65281);
                    } else {
                        mActivity.setResult(Activity.RESULT_OK, data);
                        mActivity.finish();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.next_btn) {
            String bankNo = mBankNumberEditText.getText().toString();
            // TextUtils.isEmpty only tests for null or zero length, so an input of spaces passes
            // and is sent as the card number.
            if (TextUtils.isEmpty(bankNo)){
                NotesUtil.alert(mActivity,getString(R.string.prisalia_msg_sdk_cashier_input_card_number));
                mBankNumberEditText.requestFocus();
                showKeyboard(mBankNumberEditText);
                return;
            }

            startQuickPay(bankNo);
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirst = true;
        titleString = getExtraStringFromBundle("KEY_TITLE");
        // An empty or missing KEY_TITLE falls back to the default quick-pay title; startQuickPay
        // forwards this title to the cashier.
        titleString = TextUtils.isEmpty(titleString) ? (getString(R.string.prisalia_title_sdk_cashier_quick)) : titleString;
        mActionBar.setTitle(titleString);
        mActionBar.setBarBackgroudResource(R.drawable.prisalia_sdk_action_bar_bg);
        mActionBar.getBackButton().setImageResource(R.mipmap.prisalia_sdk_back);

        bankCode = getExtraStringFromBundle("KEY_VALUE");
        // KEY_CARDNO is optional. When it is non-empty, onResume starts payment with it without
        // waiting for the button.
        defualtBankNo = getExtraStringFromBundle("KEY_CARDNO");
        defualtBankNo = defualtBankNo == null ? "" : defualtBankNo;

        // KEY_DATA and KEY_ORDER fall back to empty objects when parsing fails, so startQuickPay
        // and onActivityResult can call toString on them without null checks.
        try {
            mPayData = new JSONObject(getExtraStringFromBundle("KEY_DATA"));
        } catch (JSONException e) {
            mPayData = new JSONObject();
        }

        try {
            orderInfo = new JSONObject(getExtraStringFromBundle("KEY_ORDER"));
        } catch (JSONException e) {
            orderInfo = new JSONObject();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirst && !TextUtils.isEmpty(defualtBankNo)) {
            isFirst = false;
            startQuickPay(defualtBankNo);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The keyboard is requested 50 ms after every gain of window focus, including on
            // return from another screen. It is posted on the decor view, so it runs on the UI
            // thread.
            mActivity.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showKeyboard(mBankNumberEditText);
                }
            }, 50);
        }
    }

    void startQuickPay(String bankNo) {
        try {
            // mPayData is changed in place, so each call overwrites the previous card number. With
            // org.json, a null bankCode removes the bank_code key rather than storing null.
            mPayData.put("user_bank_card_no", bankNo);
            mPayData.put("bank_code", bankCode);
        } catch (JSONException e) {

        }
        Bundle params = new Bundle();
        params.putString("KEY_DATA", mPayData.toString());
        params.putBoolean("KEY_SHOW_TITLE", true);
        params.putString("KEY_TITLE", titleString);
        params.putString("KEY_ORDER", orderInfo.toString());
        // 65281 equals 0xff01. onActivityResult does not check the request code, so this result
        // and the result page's are handled alike.
        mActivity.startActivityForResult(PrisaliaActivity.intentForFragment(mActivity, PayCashierFragment.class).putExtras(params), 65281);
    }
}
