/*
 * Base screen for QR-code payments: it shows a code built from the payment info and polls the
 * server until the order is settled. onCreate parses the order, pay-info and pay-data extras, and
 * init draws the QR code and the amounts. onResume starts a Timer that runs PayQryResultInterface
 * every 3000 ms, and onPause stops it. A PayStatus of 1 or 2 from the poll ends the flow through
 * PrisaliaPayReusltUtil.back. back() opens the result page instead, and that page's return
 * finishes the activity. Subclasses change only the title, the tip text and two visibility flags.
 */
package com.prisalia.sicpaysdk.PayScan;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisalia.R;
import com.prisalia.base.BaseDoFragment;
import com.prisalia.base.FormInterface;
import com.prisalia.base.PrisaliaActivity;
import com.prisalia.sicpaysdk.PrisaliaPayResultFragment;
import com.prisalia.sicpaysdk.PrisaliaPayReusltUtil;
import com.prisalia.sicpaysdk.httpinterface.SDK.PayQryResultInterface;
import com.prisalia.utils.FileUtil;
import com.prisalia.utils.NotesUtil;
import com.prisalia.utils.StringUtil;
import com.prisalia.utils.ZxingUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePayScanFragment extends BaseDoFragment implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * 0xff01 (65281) serves both the storage permission request and the result-page launch in
     * back(). Only onRequestPermissionsResult filters on it.
     */
    final int CODE_FOR_WRITE_PERMISSION = 0xff01;
    public final static String PRISALIA_CASHIER_ORDER_KEY = "PRISALIA_CASHIER_ORDER_KEY";//获得下单后内容
    public final static String PRISALIA_CASHIER_PAYINFO_KEY = "PRISALIA_CASHIER_PAYINFO_KEY";//获得支付信息内容
    public final static String PRISALIA_CASHIER_PAYDATA_KEY = "PRISALIA_CASHIER_PAYDATA_KEY";//获得下单参数内容

    /**
     * All three are parsed in onCreate and are never null afterwards. mOrderInfo feeds the
     * displayed fields, mPayInfo supplies the qrCode text and mPayData supplies the poll
     * parameters. mOrderInfo and mPayData are also forwarded to the result page.
     */
    JSONObject mOrderInfo;
    JSONObject mPayInfo;
    JSONObject mPayData;
    TextView productNameTextView;
    TextView payAmount;
    TextView qrcodeTipTextView;
    ImageView imageView;
    private TextView feeEx;
    private TextView amountTextView;
    private TextView totalAmount;
    private View feeExView;
    View oneCodeLl;
    /**
     * Milliseconds, used as both the first delay and the repeat interval, so the first query runs
     * 3000 ms after onResume.
     */
    int autoQureyResultPeriod = 3000;
    /**
     * Created in onResume and cancelled and nulled in onPause, so polling runs only while the
     * screen is resumed.
     */
    Timer autoQureyResultTimer;

    @Override
    protected void back() {
        // Back does not close the screen. It opens PrisaliaPayResultFragment with the current
        // data, and onActivityResult finishes this activity when that page returns.
        Bundle param = new Bundle();
        param.putString("KEY_DATA", mPayData.toString());
        param.putString("KEY_ORDER", mOrderInfo.toString());
        mActivity.startActivityForResult(PrisaliaActivity.intentForFragment(mActivity, PrisaliaPayResultFragment.class)
                .putExtras(param), 0xff01);
    }

    /**
     * Empty by default; subclasses return the action bar title that onCreate sets.
     */
    protected String getTitle() {
        return "";
    }

    /**
     * Empty by default; subclasses return the tip text, which init shows only when showQrCodeTip
     * is true.
     */
    protected String getQRCodeTip() {
        return "";
    }

    @Override
    public void init(LayoutInflater inflater, ViewGroup container, Bundle params) {
        rootView = inflater.inflate(R.layout.prisalia_cashier_scan_fragment, null);
        imageView = (ImageView) findViewById(R.id.prisalia_qrcode);
        // optString gives an empty string when qrCode is absent, and that string is still passed
        // to the encoder.
        String qrcode = mPayInfo.optString("qrCode");
        Bitmap bitmap = ZxingUtils.CreateTwoDCodeDip(mActivity, qrcode, 300, 300);
        imageView.setImageBitmap(bitmap);

        rootView.setVisibility(View.VISIBLE);
        // When showOrderNo is false, the whole order-number row is hidden, not just its text.
        if (showOrderNo()) {
            ((TextView) findViewById(R.id.prisalia_order_no)).setText(mOrderInfo.optString("OrderNo"));
        } else {
            findViewById(R.id.prisalia_order_no_ll).setVisibility(View.GONE);
        }
        productNameTextView = (TextView) findViewById(R.id.prisalia_goods_name);
        payAmount = (TextView) findViewById(R.id.prisalia_order_payAmount);
        qrcodeTipTextView = (TextView) findViewById(R.id.prisalia_qrcode_tip);
        feeEx = (TextView) findViewById(R.id.prisalia_order_feeEx);
        amountTextView = (TextView) findViewById(R.id.prisalia_order_amount);
        totalAmount = (TextView) findViewById(R.id.prisalia_order_totalAmount);
        feeExView = findViewById(R.id.feeEx);
        qrcodeTipTextView.setText(getQRCodeTip());
        productNameTextView.setText(mOrderInfo.optString("ProductName"));
        // The fee breakdown appears only when fcTransDateComp is the string "2". The total adds
        // amount and fee, each defaulting to 0. For example, amount 10.5 and fee 0.5 give 11.0,
        // shown after the currencyType sign.
        if ("2".equals(mOrderInfo.optString("fcTransDateComp"))) {
            feeExView.setVisibility(View.VISIBLE);
            feeEx.setText(String.format("%s%s", StringUtil.getCurrencySign(mOrderInfo.optString("currencyType")), StringUtil.prasePrice(mOrderInfo, "fee")));
            totalAmount.setText(String.format("%s%s", StringUtil.getCurrencySign(mOrderInfo.optString("currencyType")), StringUtil.prasePrice(mOrderInfo.optDouble("amount", 0) + mOrderInfo.optDouble("fee", 0))));
            amountTextView.setText(String.format("%s%s", StringUtil.getCurrencySign(mOrderInfo.optString("currencyType")), StringUtil.prasePrice(mOrderInfo, "amount")));
        }
        // The payable line uses payCurrencyType and ConvertAmount, so it can be in a different
        // currency from the fee breakdown.
        payAmount.setText(String.format("%s%s", StringUtil.getCurrencySign(mOrderInfo.optString("payCurrencyType")), StringUtil.prasePrice(mOrderInfo, "ConvertAmount")));

        oneCodeLl = findViewById(R.id.onecode_ll);
        findViewById(R.id.submit_btn).setOnClickListener(this);
        findViewById(R.id.submit_btn).setVisibility(View.GONE);

        qrcodeTipTextView.setVisibility(showQrCodeTip() ? View.VISIBLE : View.GONE);
    }

    /**
     * Every callback is a no-op except getContext, so the background poll shows no loading dialog
     * and ignores taskResult.
     */
    FormInterface formInterface = new FormInterface() {
        @Override
        public void taskResult(String result) {

        }

        @Override
        public void showCancelableLoadingDialog(DialogInterface.OnCancelListener listener) {

        }

        @Override
        public void showLoadingDialog() {

        }

        @Override
        public void hideLoadingDialog() {

        }

        @Override
        public void hideLoadingDialog_mt() {

        }

        @Override
        public Context getContext() {
            return mActivity;
        }
    };

    PayQryResultInterface payQryResultInterface = new PayQryResultInterface(formInterface) {
        @Override
        public ContentValues BuildParams() {
            ContentValues contentValues = new ContentValues();
            contentValues.put("token_id", mPayData.optString("token_id"));
            contentValues.put("busi_code", mPayData.optString("busi_code"));
            contentValues.put("merchant_no", mPayData.optString("merchant_no"));
            contentValues.put("terminal_no", mPayData.optString("terminal_no"));
            contentValues.put("child_merchant_no", mPayData.optString("child_merchant_no"));
            contentValues.put("access_type", mPayData.optString("access_type"));
            return contentValues;
        }

        @Override
        public void SuccWithBody(JSONObject object) {
            JSONObject orderObject = object.optJSONObject("order");
            // PayStatus defaults to 0 when absent. Status 1 returns a success result built from
            // the order, and status 2 returns a failure carrying ErrMsg. Any other value does
            // nothing, and the next timer tick queries again.
            int payStatus = orderObject.optInt("PayStatus", 0);
            switch (payStatus) {
                case 1:
                    JSONObject result = PrisaliaPayReusltUtil.buildSuccessWithOrderInfo(orderObject, mActivity);
                    PrisaliaPayReusltUtil.back(mActivity, result);
                    break;
                case 2:
                    result = PrisaliaPayReusltUtil.buildResultData(false, orderObject.optString("ErrMsg"));
                    PrisaliaPayReusltUtil.back(mActivity, result);
                    break;
            }
        }
    };

    protected boolean showOrderNo() {
        return false;
    }

    protected boolean showQrCodeTip() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores requestCode and resultCode: whatever the result page returns, the activity
        // finishes with RESULT_OK and passes on that page's Intent.
        mActivity.setResult(Activity.RESULT_OK, data);
        mActivity.finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.submit_btn) {
            int hasPermission;
            // From Android M the activity checks the permission itself; older versions go through
            // PermissionChecker. If the permission is missing, it is requested and saving
            // continues in onRequestPermissionsResult.
            hasPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? mActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    : PermissionChecker.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CODE_FOR_WRITE_PERMISSION);
                return;
            }
            savaImage();
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String order = getExtraStringFromBundle(PRISALIA_CASHIER_ORDER_KEY);
        String payInfo = getExtraStringFromBundle(PRISALIA_CASHIER_PAYINFO_KEY);
        String payData = getExtraStringFromBundle(PRISALIA_CASHIER_PAYDATA_KEY);
        try {
            mOrderInfo = new JSONObject(order);
        } catch (JSONException e) {
            mOrderInfo = new JSONObject();
        }

        try {
            mPayInfo = new JSONObject(payInfo);
        } catch (JSONException e) {
            mPayInfo = new JSONObject();
        }

        try {
            mPayData = new JSONObject(payData);
        } catch (JSONException e) {
            mPayData = new JSONObject();
        }

        mActionBar.setTitle(getTitle());
        mActionBar.setBarBackgroudResource(R.drawable.prisalia_sdk_action_bar_bg);
        mActionBar.getBackButton().setImageResource(R.mipmap.prisalia_sdk_back);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (autoQureyResultTimer != null) {
            autoQureyResultTimer.cancel();
            autoQureyResultTimer = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CODE_FOR_WRITE_PERMISSION) {
            // Only the first entry is checked, matching the single permission requested in
            // onClick. A denial shows an alert instead of saving.
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                savaImage();
            } else {
                NotesUtil.alert(mActivity, getString(R.string.prisalia_msg_base_payscan_1));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        autoQureyResultTimer = new Timer();
        autoQureyResultTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The request is started from the Timer's own background thread, not the UI
                // thread.
                payQryResultInterface.RunRequest();
            }
        }, autoQureyResultPeriod, autoQureyResultPeriod);
    }

    void savaImage() {
        // Renders the onecode_ll panel to a bitmap and saves it. The bitmap is recycled right
        // after saving, so nothing may hold on to it.
        Bitmap bitmap = FileUtil.getViewBitmap(oneCodeLl);
        FileUtil.saveImageToGallery(mActivity, bitmap);
        bitmap.recycle();
    }
}
