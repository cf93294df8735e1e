/*
 * Shows the outcome of one payment order, can show an ad beside it, and hands a JSON result back
 * to the caller through PrisaliaPayReusltUtil.back. onCreate reads the launch extras: whether to
 * show the success screen, the auto-return flag, the pay request data and the starting order. init
 * inflates a hidden layout, restores the saved return choice and may start the ad query. onResume
 * starts the status query while no success has been seen. The query callbacks store the order and
 * call showPayresult, which sets the views and picks when the result goes back: at once, when the
 * ad times out, or after a countdown. The flags paySuccess, adShowTimeout and showPaySuccess are
 * shared by the ad callbacks, the timers and showPayresult to decide which path sends the success
 * result.
 */
package com.prisalia.sicpaysdk;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prisalia.R;
import com.prisalia.base.BaseDoFragment;
import com.prisalia.http.HttpResponseBean;
import com.prisalia.sicpaysdk.httpinterface.SDK.PayQryResultInterface;
import com.prisalia.sicpaysdk.httpinterface.ad.ADClickInterface;
import com.prisalia.sicpaysdk.httpinterface.ad.ADQryInterface;
import com.prisalia.sicpaysdk.printer.PrisaliaTicketInfo;
import com.prisalia.sicpaysdk.printer.PrisaliaTicketInterface;
import com.prisalia.sicpaysdk.song.PrisaliaSongInfo;
import com.prisalia.sicpaysdk.song.PrisaliaSongInterface;
import com.prisalia.utils.PrisaliaRunningInfo;
import com.prisalia.utils.StringUtil;
import com.prisalia.utils.SystemUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the result of one payment order and then hands a result back through
 * PrisaliaPayReusltUtil.back. A status of 1 is treated as success, 2 as failure, and any other value
 * as not yet known.
 */
public class PrisaliaPayResultFragment extends BaseDoFragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * Switched to the success icon only when the status is 1.
     */
    ImageView mPayResultImageView;
    TextView mOrderAmountTextView;

    TextView mPayResultTipTextView;

    /**
     * Assigned at the end of init, so showPayresult depends on init having run before any query
     * callback.
     */
    Button mPaiedButton;
    Button mReturnButton;

    ImageView mADImageView;
    /**
     * Parsed from the KEY_DATA extra, or an empty object if that fails; every request's parameters
     * are read from it.
     */
    JSONObject mPayData;
    /**
     * Starts from the KEY_ORDER extra and is replaced by the "order" field of each successful
     * status query.
     */
    JSONObject orderInfo;
    /**
     * Intent extra key; read only when present, so autoReturn keeps its default of true otherwise.
     */
    public static final String AUTO_RETURN = "PrisaliaPayResultFragment_AUTO_RETURN";

    /**
     * Key under which the last chosen return option ("1", "2" or "3") is kept, so init can
     * preselect the same radio button next time.
     */
    final String DEFUAL_RETURN_TYPE = "PrisaliaPayResultFragment_DEFUAL_RETURN_TYPE";

    RadioGroup returnType;

    /**
     * Stays true until the first unknown status has been shown; it also lets onResume start the
     * status query.
     */
    Boolean isFirst = true;

    /**
     * Null until the ad query answers, which makes a tap on the ad image do nothing; an empty
     * object means the answer held no ad.
     */
    JSONObject mADData;
    /**
     * Filled from adPutId when the ad is tapped, just before adClickInterface sends it.
     */
    String mPutId;

    /**
     * Milliseconds; used when the ad answer has no merchData.stopTime.
     */
    long defualtADShowTime = 5000;
    /**
     * Set when the ad timer fires or no ad can be shown; showPayresult then sends a success result
     * straight away.
     */
    boolean adShowTimeout = false;

    boolean paySuccess = false;

    boolean showPaySuccess = false; //是否显示支付结果

    /**
     * Seconds. The countdown ticks once per second, so from 10 the value reaches 0 on the tenth
     * tick, about 10 s after success.
     */
    final int defualtStayTime = 10;
    int remainingStayTime;

    /**
     * When false, the success screen waits for the user instead of counting down.
     */
    boolean autoReturn = true;

    /**
     * Both timers are cancelled and cleared in onPause.
     */
    Timer autoCloseTimer;
    Timer autoCloseADTimer;

    /**
     * Applies orderInfo.PayStatus to the screen. 1 marks success, shows the amount, may print and
     * play a sound, and returns now or later. 2 returns a failure with ErrMsg. Any other value
     * shows the unknown state.
     */
    private void showPayresult() {
        // A missing PayStatus reads as 0 and falls to the unknown branch.
        int payStatus = orderInfo.optInt("PayStatus", 0);
        if (payStatus == 1) {
            paySuccess = true;
            mPayResultImageView.setImageResource(R.mipmap.prisalia_pay_status_success);
            findViewById(R.id.repay_btn).setVisibility(View.GONE);
            mPaiedButton.setVisibility(View.GONE);
            findViewById(R.id.return_ll).setVisibility(View.VISIBLE);
            mReturnButton.setVisibility(View.VISIBLE);

            // Printing needs the auto-print setting, a printer name that is not empty, and an
            // injected ticket interface.
            if (PrisaliaTicketInfo.autoPrintTicket(mActivity)
                    && !TextUtils.isEmpty(PrisaliaTicketInfo.getPrinterName(mActivity))
                    && ticketInterface != null) {
                ticketInterface.printTicket(PrisaliaTicketInfo.getPrinterName(mActivity), orderInfo);
            }
            if (PrisaliaSongInfo.autoPlayReceiveSucc(mActivity) && songInterface != null) {
                songInterface.playReceiveSucc(orderInfo);
            }
            mOrderAmountTextView
                    .setText(String.format("%s%s", StringUtil.getCurrencySign(orderInfo.optString("currencyType")), StringUtil.prasePrice(orderInfo, "ConvertAmount")));
            mPayResultTipTextView.setText(R.string.prisalia_pay_result_success);
            // Keeps the successful order as a string under a global key.
            PrisaliaRunningInfo.setOverallParam(mActivity, "PRISALIA_RUNNINFINFO_KEY_LAST_ORDER", orderInfo.toString());

            //广告超时触发，或收到支付成功消息时没有开屏广告时直接返回支付结果
            if (adShowTimeout || !TextUtils.equals("showAD", PrisaliaRunningInfo.getOverallParam(mActivity, "PRISALIA_SDK_KEY_SHOW_AD"))) {
                // Without the result screen the success result is returned now. When the screen is
                // shown, the countdown or a button sends it instead.
                if (!showPaySuccess) {
                    PrisaliaRunningInfo.setOverallParam(getContext(), "PRISALIA_SDK_KEY_SHOW_AD", "");
                    JSONObject result = PrisaliaPayReusltUtil.buildSuccessWithOrderInfo(orderInfo, mActivity);
                    PrisaliaPayReusltUtil.back(mActivity, result);
                }
            }

            if (showPaySuccess) {
                if (autoReturn) {
                    // Resets to the full stay time each time success is shown.
                    remainingStayTime = defualtStayTime;
                    mReturnButton.setText(getString(R.string.prisalia_pay_result_return, String.format("(%ds)", remainingStayTime)));
                    findViewById(R.id.return_type).setVisibility(View.VISIBLE);
                    autoCloseTimer = new Timer();
                    // The first tick runs 1 s after scheduling and repeats every 1 s. The task
                    // runs on the Timer's own thread, not the UI thread.
                    autoCloseTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            remainingStayTime--;
                            if (remainingStayTime <= 0) {
                                PrisaliaRunningInfo.setOverallParam(getContext(), "PRISALIA_SDK_KEY_SHOW_AD", "");
                                JSONObject result = PrisaliaPayReusltUtil.buildSuccessWithOrderInfo(orderInfo, mActivity);
                                try {
                                    String returnId = "1";
                                    // The checked radio button becomes return_id; anything other
                                    // than options 2 and 3 gives "1".
                                    if (returnType.getCheckedRadioButtonId() == R.id.return_2) {
                                        returnId = "2";
                                    } else if (returnType.getCheckedRadioButtonId() == R.id.return_3) {
                                        returnId = "3";
                                    }
                                    result.put("return_id", returnId);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                PrisaliaPayReusltUtil.back(mActivity, result);
                            } else {
                                // The label is updated on the UI thread because Android views may
                                // only be changed there, not from the Timer thread.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mReturnButton.setText(getString(R.string.prisalia_pay_result_return, String.format("(%ds)", remainingStayTime)));
                                    }
                                });
                            }
                        }
                    }, 1000, 1000);
                } else {
                    // No countdown, so the button keeps a plain label.
                    mReturnButton.setText(getString(R.string.prisalia_pay_result_return4));
                }
            }
        } else if (payStatus == 2) {
            paySuccess = false;
            // Failure sends back the server's ErrMsg and does not change the screen.
            JSONObject json = PrisaliaPayReusltUtil.buildResultData(false, orderInfo.optString("ErrMsg"));
            PrisaliaPayReusltUtil.back(mActivity, json);
        } else {
            paySuccess = false;
            // The first unknown result sets up the whole screen; later ones only change the tip
            // and button text.
            if (isFirst) {
                isFirst = false;
                mOrderAmountTextView
                        .setText(String.format("%s%s", StringUtil.getCurrencySign(orderInfo.optString("currencyType")), StringUtil.prasePrice(orderInfo, "ConvertAmount")));
                mPayResultTipTextView.setText(R.string.prisalia_pay_result_unknown);
                mPaiedButton.setText(R.string.prisalia_pay_result_paied);

                String bankCode = PrisaliaRunningInfo.getOverallParam(mActivity, "PRISALIA_SDK_CASHIER_BANK_CODE");
                // Repay is offered when no bank code is stored or it is one of the two listed
                // codes.
                if (TextUtils.isEmpty(bankCode) || bankCode.equals("CREDITQBY") || bankCode.equals("ABCQBY")) {
                    findViewById(R.id.repay_btn).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.repay_btn).setVisibility(View.GONE);
                }

                findViewById(R.id.return_type).setVisibility(View.GONE);
                findViewById(R.id.return_btn).setVisibility(View.VISIBLE);
                findViewById(R.id.return_ll).setVisibility(View.VISIBLE);
            } else {
                // From the second unknown result on, the user is asked to confirm payment again.
                mPayResultTipTextView.setText(R.string.prisalia_pay_result_paied_confirm);
                mPaiedButton.setText(R.string.prisalia_pay_result_paied2);
                findViewById(R.id.return_btn).setVisibility(View.VISIBLE);
                findViewById(R.id.return_ll).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Queries the order's pay status. Success, failure and cancel all end in showPayresult;
     * failure and cancel reuse the current orderInfo.
     */
    PayQryResultInterface payQryResultInterface = new PayQryResultInterface(this) {
        @Override
        public ContentValues BuildParams() {
            ContentValues params = new ContentValues();
            params.put("token_id", mPayData.optString("token_id"));
            params.put("busi_code", mPayData.optString("busi_code"));
            params.put("merchant_no", mPayData.optString("merchant_no"));
            params.put("terminal_no", mPayData.optString("terminal_no"));

            params.put("child_merchant_no", mPayData.optString("child_merchant_no"));
            params.put("access_type", mPayData.optString("access_type"));
            return params;
        }

        @Override
        public void SuccWithBody(JSONObject body) {
            // Replaces the starting order with the server's copy, so PayStatus comes from the
            // server.
            orderInfo = body.optJSONObject("order");
            showPayresult();
        }

        @Override
        public void FailRequest() {
            // The last known orderInfo is kept, so the screen reflects the order passed in at
            // launch or the previous answer.
            super.FailRequest();
            showPayresult();
        }

        @Override
        public void response(HttpResponseBean response) {
            super.response(response);
            // The root was inflated invisible, so it first appears once the query answers.
            rootView.setVisibility(View.VISIBLE);
        }

        @Override
        public void cancel() {
            rootView.setVisibility(View.VISIBLE);
            showPayresult();
        }
    };

    /**
     * Cancelling here stops a countdown or ad timeout from sending a result after the screen
     * leaves. onResume does not restart them; it only reruns the status query while isFirst is
     * true and paySuccess is false.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (autoCloseADTimer != null) {
            autoCloseADTimer.cancel();
            autoCloseADTimer = null;
        }
        if (autoCloseTimer != null) {
            autoCloseTimer.cancel();
            autoCloseTimer = null;
        }
    }

    /**
     * Treats a missing ad like an ad timeout. If success is already known and no result screen is
     * shown, it returns at once without a return_id.
     */
    private void onADUnavailable() {
        adShowTimeout = true;
        if (paySuccess && !showPaySuccess) {
            PrisaliaRunningInfo.setOverallParam(getContext(), "PRISALIA_SDK_KEY_SHOW_AD", "");
            JSONObject result = PrisaliaPayReusltUtil.buildSuccessWithOrderInfo(orderInfo, mActivity);
            PrisaliaPayReusltUtil.back(mActivity, result);
        }
    }

    /**
     * Asks for an ad for location "3" of this merchant.
     */
    ADQryInterface adQryInterface = new ADQryInterface(this) {
        @Override
        public ContentValues BuildParams() {
            ContentValues contentValues = new ContentValues();
            contentValues.put("location", "3");
            contentValues.put("merchantNo", mPayData.optString("merchant_no"));
            contentValues.put("reqType", "1");
            return contentValues;
        }

        @Override
        public void SuccCallBack(JSONObject body) {
            // Any answer replaces null with an empty object, so later ad taps are no longer
            // skipped because of null.
            mADData = new JSONObject();
            if (body != null && body.has("adData")) {
                mADImageView.setVisibility(View.VISIBLE);
                mADData = body;
                JSONObject adData = mADData.optJSONObject("adData");
                String adContent = "";
                if (adData != null) {
                    adContent = adData.optString("adContent");
                }
                BaseDoFragment.displayImage(mADImageView, adContent, R.mipmap.prisalia_icon_stub);

                long showTime = defualtADShowTime;
                JSONObject merchData = mADData.optJSONObject("merchData");
                if (merchData != null && merchData.has("stopTime")) {
                    // stopTime is in seconds: 3 gives 3000 ms. optInt yields 0 when the value is
                    // not numeric, which makes the timer fire at once.
                    showTime = merchData.optInt("stopTime") * 1000;
                }

                // One-shot timer. If payment has not succeeded when it fires, only adShowTimeout
                // is set, and showPayresult returns once success arrives.
                autoCloseADTimer = new Timer();
                autoCloseADTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        adShowTimeout = true;
                        if (paySuccess && !showPaySuccess) {
                            PrisaliaRunningInfo.setOverallParam(getContext(), "PRISALIA_SDK_KEY_SHOW_AD", "");
                            // 支付成功时才触发超时收起广告，支付失败的不做处理
                            JSONObject result = PrisaliaPayReusltUtil.buildSuccessWithOrderInfo(orderInfo, mActivity);
                            try {
                                String returnId = "1";
                                if (returnType.getCheckedRadioButtonId() == R.id.return_2) {
                                    returnId = "2";
                                } else if (returnType.getCheckedRadioButtonId() == R.id.return_3) {
                                    returnId = "3";
                                }
                                result.put("return_id", returnId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            PrisaliaPayReusltUtil.back(mActivity, result);
                        }
                    }
                }, showTime);
            } else {
                mADImageView.setVisibility(View.GONE);
                onADUnavailable();
            }
        }

        @Override
        public void FailRequest() {
            mADImageView.setVisibility(View.GONE);
            onADUnavailable();
        }
    };

    /**
     * Reports an ad tap with the put id taken from the ad data; the answer is ignored.
     */
    ADClickInterface adClickInterface = new ADClickInterface(this) {
        @Override
        public ContentValues BuildParams() {
            ContentValues contentValues = new ContentValues();
            contentValues.put("location", "3");
            contentValues.put("merchantNo", mPayData.optString("merchant_no"));
            contentValues.put("putId", mPutId);
            return contentValues;
        }

        @Override
        public void SuccCallBack(JSONObject body) {
        }
    };

    /**
     * Does nothing unless the result screen is shown. A success returns the order with the chosen
     * return_id; otherwise code "03" is returned.
     */
    @Override
    protected void back() {
        if (showPaySuccess) {
            JSONObject result;
            if (paySuccess) {
                result = PrisaliaPayReusltUtil.buildSuccessWithOrderInfo(orderInfo, mActivity);
                try {
                    String returnId = "1";
                    if (returnType.getCheckedRadioButtonId() == R.id.return_2) {
                        returnId = "2";
                    } else if (returnType.getCheckedRadioButtonId() == R.id.return_3) {
                        returnId = "3";
                    }
                    result.put("return_id", returnId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                result = PrisaliaPayReusltUtil.buildResultData("03", getString(R.string.prisalia_cashier_payresult_inhand));
            }
            PrisaliaPayReusltUtil.back(mActivity, result);
        }
    }

    @Override
    public void init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept invisible until the status query answers or is cancelled.
        rootView = inflater.inflate(R.layout.prisalia_pay_result_fragment, null);
        rootView.setVisibility(View.INVISIBLE);

        mPayResultImageView = (ImageView) findViewById(R.id.prisalia_pay_result);
        mOrderAmountTextView = (TextView) findViewById(R.id.prisalia_order_amount);
        mPayResultTipTextView = (TextView) findViewById(R.id.prisalia_pay_result_tip);

        mADImageView = (ImageView) findViewById(R.id.prisalia_ad);
        mADImageView.setOnClickListener(this);
        mReturnButton = (Button) findViewById(R.id.return_btn);
        returnType = (RadioGroup) findViewById(R.id.return_type);
        mReturnButton.setText(getString(R.string.prisalia_pay_result_return4));

        // An empty stored value falls back to option "1".
        String defaultReturnId = PrisaliaRunningInfo.getOverallParam(mActivity, DEFUAL_RETURN_TYPE);
        if (TextUtils.isEmpty(defaultReturnId)) {
            defaultReturnId = "1";
        }
        int returnButtonId = R.id.return_1;
        if ("2".equals(defaultReturnId)) {
            returnButtonId = R.id.return_2;
        } else if ("3".equals(defaultReturnId)) {
            returnButtonId = R.id.return_3;
        }
        ((RadioButton) findViewById(returnButtonId)).setChecked(true);

        View repayButton = findViewById(R.id.repay_btn);
        repayButton.setOnClickListener(this);
        View paiedButton = findViewById(R.id.paied_btn);
        paiedButton.setOnClickListener(this);
        mReturnButton.setOnClickListener(this);
        findViewById(R.id.return_btn2).setOnClickListener(this);
        findViewById(R.id.return_btn3).setOnClickListener(this);
        returnType.setOnCheckedChangeListener(this);

        String showAD = PrisaliaRunningInfo.getOverallParam(mActivity, "PRISALIA_SDK_KEY_SHOW_AD");
        if (TextUtils.equals("showAD", showAD)) {
            // Width is the window minus 15 dp on each side; height keeps a 700:280 ratio. At
            // density 3 with a 1080 px window: 1080 - 45*2 = 990 wide, 990*280/700 = 396 high.
            int adImageWidth = SystemUtil.getWindowsWidth(mActivity) - SystemUtil.dip2px(mActivity, 15) * 2;
            int adImageHeight = adImageWidth * 280 / 700;
            setViewAbsoluteSize(mADImageView, adImageWidth, adImageHeight);
            // Shows the stub image while the ad query runs.
            displayImage(mADImageView, "", R.mipmap.prisalia_icon_stub);
            adQryInterface.RunRequest();
        } else {
            mADImageView.setVisibility(View.GONE);
        }

        mPaiedButton = (Button) findViewById(R.id.paied_btn);
        // The back button appears only when the result screen is shown, matching back(), which
        // acts only in that case.
        mActionBar.setShowBackButton(showPaySuccess);
    }

    /**
     * Any change of the radio selection saves it as the default and returns a success result at
     * once with that return_id.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Clearing PRISALIA_SDK_KEY_SHOW_AD before each return means the next result screen skips
        // the AD unless a caller sets the flag again.
        PrisaliaRunningInfo.setOverallParam(getContext(), "PRISALIA_SDK_KEY_SHOW_AD", "");
        JSONObject result = PrisaliaPayReusltUtil.buildSuccessWithOrderInfo(orderInfo, mActivity);
        try {
            if (checkedId == R.id.return_1) {
                result.put("return_id", "1");
                PrisaliaRunningInfo.setOverallParam(mActivity, DEFUAL_RETURN_TYPE, "1");
            } else if (checkedId == R.id.return_2) {
                result.put("return_id", "2");
                PrisaliaRunningInfo.setOverallParam(mActivity, DEFUAL_RETURN_TYPE, "2");
            } else if (checkedId == R.id.return_3) {
                result.put("return_id", "3");
                PrisaliaRunningInfo.setOverallParam(mActivity, DEFUAL_RETURN_TYPE, "3");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PrisaliaPayReusltUtil.back(mActivity, result);
    }

    @Override
    public void onClick(View v) {
        // result stays null only on branches that return early. Every branch that reaches the
        // final back call assigns it.
        JSONObject result = null;
        int id = v.getId();
        if (id == R.id.repay_btn) {
            // Repay returns code "99" so the caller can start payment again.
            result = PrisaliaPayReusltUtil.buildResultData("99", getString(R.string.prisalia_cashier_payresult_inhand));
        } else if (id == R.id.paied_btn) {
            // Asks the server again; the answer goes through the query callbacks, not the back
            // call below.
            payQryResultInterface.RunRequest();
            return;
        } else if (id == R.id.return_btn) {
            PrisaliaRunningInfo.setOverallParam(getContext(), "PRISALIA_SDK_KEY_SHOW_AD", "");
            if (!paySuccess) {
                // Returning before success is known sends code "03".
                result = PrisaliaPayReusltUtil.buildResultData("03", getString(R.string.prisalia_cashier_payresult_inhand));
            } else {
                result = PrisaliaPayReusltUtil.buildSuccessWithOrderInfo(orderInfo, mActivity);
                try {
                    String returnId = "1";
                    if (returnType.getCheckedRadioButtonId() == R.id.return_2) {
                        returnId = "2";
                    } else if (returnType.getCheckedRadioButtonId() == R.id.return_3) {
                        returnId = "3";
                    }
                    result.put("return_id", returnId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (id == R.id.return_btn2) {
            PrisaliaRunningInfo.setOverallParam(getContext(), "PRISALIA_SDK_KEY_SHOW_AD", "");
            result = PrisaliaPayReusltUtil.buildSuccessWithOrderInfo(orderInfo, mActivity);
            try {
                result.put("return_id", "2");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (id == R.id.return_btn3) {
            PrisaliaRunningInfo.setOverallParam(getContext(), "PRISALIA_SDK_KEY_SHOW_AD", "");
            result = PrisaliaPayReusltUtil.buildSuccessWithOrderInfo(orderInfo, mActivity);
            try {
                result.put("return_id", "3");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (id == R.id.prisalia_ad) {
            String adUrl = "", title = "";
            // No ad answer yet, so the tap is ignored.
            if (mADData == null) return;
            JSONObject adData = mADData.optJSONObject("adData");
            if (adData != null) {
                mPutId = adData.optString("adPutId");
                adUrl = adData.optString("adUrl");
                title = adData.optString("title");
            }
            // Without a URL no click is reported and no page opens.
            if (TextUtils.isEmpty(adUrl)) return;
            adClickInterface.RunRequest();
            Bundle extras = new Bundle();
            extras.putString("KEY_URL", adUrl);
            extras.putBoolean("KEY_SHOW_TITLE", true);
            extras.putString("KEY_TITLE", title);
            // Opens the ad page in the SDK web view with its title shown.
            startActivity(SDKWebviewFragment.class, extras);
            return;
        } else {
            // Views not handled here go to the base class.
            super.onClick(v);
            return;
        }
        PrisaliaPayReusltUtil.back(mActivity, result);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBar.setTitle(getString(R.string.prisalia_cashier_title_pay_result));
        mActionBar.setShowTitleBar(true);
        mActionBar.setBarBackgroudResource(R.drawable.prisalia_sdk_action_bar_bg);
        mActionBar.getBackButton().setImageResource(R.mipmap.prisalia_sdk_back);

        // KEY_VALUE decides whether the result screen is shown.
        showPaySuccess = getExtraBooleanFromBundle("KEY_VALUE");
        Intent intent = mActivity.getIntent();
        if (intent != null && intent.hasExtra(AUTO_RETURN)) {
            autoReturn = getExtraBooleanFromBundle(AUTO_RETURN);
        }

        try {
            // A bad or missing KEY_DATA leaves an empty object, so request parameters become empty
            // strings.
            mPayData = new JSONObject(getExtraStringFromBundle("KEY_DATA"));
        } catch (JSONException e) {
            mPayData = new JSONObject();
        }

        try {
            String orderStr = getExtraStringFromBundle("KEY_ORDER");
            // An empty KEY_ORDER gives an empty order, whose status reads as unknown.
            if (!TextUtils.isEmpty(orderStr)) {
                orderInfo = new JSONObject(orderStr);
            } else {
                orderInfo = new JSONObject();
            }
        } catch (JSONException e) {
            orderInfo = new JSONObject();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirst && !paySuccess) {
            payQryResultInterface.RunRequest();
        }
    }

    /**
     * Injected by the host through the setters; when null, printing or the success sound is
     * skipped.
     */
    PrisaliaSongInterface songInterface;
    PrisaliaTicketInterface ticketInterface;

    public void setSongInterface(PrisaliaSongInterface songInterface) {
        this.songInterface = songInterface;
    }

    public void setTicketInterface(PrisaliaTicketInterface ticketInterface) {
        this.ticketInterface = ticketInterface;
    }
}
