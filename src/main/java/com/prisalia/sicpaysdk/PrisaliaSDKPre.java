/*
 * Prepares the unified cashier before it opens. It validates the merchant's JSON request, copies
 * selected fields into a separate SDK request, asks the server for the available payment methods,
 * and merges paired quick-pay debit and credit entries into one before launching the cashier. The
 * constructor drives the whole flow: checkMerchantRequest registers the merchant and builds
 * sdkPayRequest, then payPre records the requested bank code and runs the query. The anonymous
 * PayQryPaymentsInterface builds its parameters from merchantRequest. On success it writes
 * token_id and bank_code into sdkPayRequest, fills orderInfo and payments, and calls toCashier.
 * QryHold is handed to the query as its FormInterface and posts loading-dialog show and hide onto
 * the main thread.
 */
package com.prisalia.sicpaysdk;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.prisalia.R;
import com.prisalia.base.FormInterface;
import com.prisalia.customview.LoadingDialog;
import com.prisalia.sicpaysdk.httpinterface.SDK.PayQryPaymentsInterface;
import com.prisalia.sicpaysdk.httpinterface.merchant.BankCode;
import com.prisalia.utils.JSONUtil;
import com.prisalia.utils.NotesUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进行统一收银台展示前的预处理<br>
 * 预处理分为两个部分：<br>
 * ①由于需要展示支付方式到统一收银台，先查询支付方式，组装信息<br>
 * ②合并处理快捷支付与快捷贷记卡等支付方式<br>
 */
class PrisaliaSDKPre {
    private Activity activity;

    /**
     * 商家传递的请求
     */
    private JSONObject merchantRequest;

    /**
     * 收银台中需要展示的标题
     */
    private String payCenterActivityTitle;

    /**
     * sdk前置传输的请求
     */
    private JSONObject sdkPayRequest;

    /**
     * Taken from the "order" object of the query response and passed to the cashier; null until a
     * successful response arrives.
     */
    private JSONObject orderInfo;
    /**
     * Rebuilt by payments2JsonArray from the merged list, one entry per payment method shown in
     * the cashier.
     */
    private JSONArray payments;

    /**
     * 查询依赖的请求
     */
    private PayQryPaymentsInterface payQryPaymentsInterface;
    private QryHold qryHold;

    /** 商户请求中的银行代码 */
    private String requestBankCode;

    /**
     * All work starts here, so constructing the object sends the query; if validation fails it
     * only logs, and no request is sent and no screen opens.
     */
    public PrisaliaSDKPre(Activity activity, JSONObject merchantRequest,
                        String payCenterActivityTitle) {
        this.activity = activity;
        this.merchantRequest = merchantRequest;
        this.payCenterActivityTitle = payCenterActivityTitle;

        // Must run before payPre, because it creates sdkPayRequest, which payPre reads
        // immediately.
        if (!checkMerchantRequest()) {
            return;
        }

        payPre();
    }

    /**
     * 检查商家传递的参数是否正确
     */
    private boolean checkMerchantRequest() {
        if (merchantRequest == null) {
            NotesUtil.logE(activity, activity.getString(R.string.prisalia_cashier_no_params));
            return false;
        }

        // isNull treats both a missing key and a JSON null as absent, so an empty string still
        // passes this check.
        if (merchantRequest.isNull("busi_code")) {
            NotesUtil.logE(activity, activity.getString(R.string.prisalia_cashier_param_busi_code_empty));
            return false;
        }

        if (merchantRequest.isNull("merchant_no")) {
            NotesUtil.logE(activity, activity.getString(R.string.prisalia_cashier_param_merch_code_empty));
            return false;
        }

        if (merchantRequest.isNull("terminal_no")) {
            NotesUtil.logE(activity, activity.getString(R.string.prisalia_cashier_param_terminal_no_empty));
            return false;
        }

        // The merchant is registered only after all three required fields are confirmed present.
        initMerchantInfo();

        // A JSONException while copying fields makes validation fail, so payPre never runs.
        try {
            initSdkPayRequest();
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * 设置merchant信息
     */
    private void initMerchantInfo() {
        String merchantNo = merchantRequest.optString("merchant_no");
        String terminalNo = merchantRequest.optString("terminal_no");

        PrisaliaSDKConstants.registerMerchantCode(activity, merchantNo, terminalNo);
    }

    /**
     * 创建qryHold
     */
    private void initQryPaymentInterface() {
        // taskResult is left empty; the response is handled through the callbacks of
        // PayQryPaymentsInterface instead.
        qryHold = new QryHold(activity) {

            @Override
            public void taskResult(String result) {

            }

        };

        payQryPaymentsInterface = new PayQryPaymentsInterface(qryHold) {

            // Scratch state for merging one response; paymentList and the quick-pay flags are
            // later read by adjustRequestBankCode and getBusiName after the loop.
            JSONObject quickCreditItem = null;
            JSONObject smallQuickCreditItem = null;

            boolean hasQuick = false;
            boolean hasSmallQuick = false;

            // Becomes true when no bank code was requested, or when the requested code matches the
            // derived code of any returned item.
            boolean hasInputBankCode = false;

            List<JSONObject> paymentList;
            List<JSONObject> paymentListFromService;
            String buisCode;
            String bankCode;

            boolean hasQuickCredit;
            boolean hasSmallQuickCredit;

            @Override
            public ContentValues BuildParams() {
                ContentValues params = new ContentValues();

                // Every key of the merchant request is sent as a string parameter, not only the
                // fields copied into sdkPayRequest; null values become "".
                Iterator<String> iterator = merchantRequest.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    params.put(key, merchantRequest.optString(key, ""));
                }
                return params;
            }


            @Override
            public void SuccWithBody(JSONObject body) {
                // A null or empty body is treated as an abnormal order: alert and stop.
                if (body == null || body.length() <= 0) {
                    NotesUtil.alert(activity, R.string.prisalia_cashier_order_abnormal);
                    return;
                }

                try {
                    // The server's "tokenId" replaces token_id when present; otherwise the value
                    // copied from the merchant request is kept.
                    sdkPayRequest.put("token_id", body.optString("tokenId", sdkPayRequest.optString("token_id", "")));

                    orderInfo = body.optJSONObject("order");

                    paymentListFromService = JSONUtil.getJSONObjects(body, "payments");

                    preDealPayments();

                    // Reached when the service returned nothing or every item was dropped for
                    // lacking a bank code mapping.
                    if (paymentList.size() <= 0) {
                        NotesUtil.alert(activity, R.string.prisalia_cashier_order_abnormal);
                        return;
                    }

                    // The cashier opens when no code was requested, when the requested code was
                    // found, or when it is "IN_WAP"; any other unmatched code ends with an alert.
                    if (hasInputBankCode || "IN_WAP".equals(PrisaliaSDKPre.this.requestBankCode)) {
                        // 未填入请求银行代码、请求银行代码在支付方式中存在时，均跳入统一收银台界面
                        payments2JsonArray();
                        // Runs after the merge, because it relies on the hasQuick and
                        // hasQuickCredit flags that preDealPayments sets.
                        adjustRequestBankCode();
                        toCashier();
                    } else {
                        // 商家请求的银行代码不在返回的支付方式中
                        NotesUtil.alert(activity, R.string.prisalia_no_busi);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void FailRequest() {
                super.FailRequest();
            }

            /**
             * 预处理支付方式，原则：<br>
             * ①如果支持快捷和快捷贷记卡，则只显示一个； <br>
             * ②如果支持小额快捷和小额快捷贷记卡，则只显示一个； <br>
             * ③处理类型区分字段： <br>
             *   BusiCode为B00137（小额快捷贷记）、B00136（小额快捷借记）为小额快捷相关类型；
             */
            private void preDealPayments() throws JSONException {
                // The list and flags are reset first, so a repeated success callback starts from
                // an empty list.
                initPreDealTempFields();

                // Service order is kept; a merged debit entry takes the position of whichever
                // quick-pay entry of its pair came first.
                for (JSONObject item : paymentListFromService) {
                    preDealPayment(item);
                }
            }

            private void initPreDealTempFields() {
                paymentList = new ArrayList<>();
                quickCreditItem = null;
                smallQuickCreditItem = null;

                hasQuick = false;
                hasSmallQuick = false;

                hasInputBankCode = TextUtils.isEmpty(requestBankCode);
            }

            private void preDealPayment(JSONObject paymentItem) throws JSONException {
                // Items whose BusiCode has no bank code mapping are dropped entirely.
                if (!initPaymentTempFields(paymentItem)) {
                    return;
                }

                // A true result from either handler means the item was consumed, either placed in
                // its partner's slot or discarded as a duplicate; otherwise it is appended.
                if (dealForQuick(paymentItem)) {

                } else if (dealForSmallQuick(paymentItem)) {

                } else {
                    dealForNormal(paymentItem);
                }
            }

            // The match against requestBankCode happens before the empty check, so a match is
            // recorded even when the item is later skipped.
            private boolean initPaymentTempFields(JSONObject paymentItem) throws JSONException {
                buisCode = paymentItem.optString("BusiCode");
                bankCode = BankCode.getBankCodeBusiness(buisCode);

                if (!hasInputBankCode) {
                    hasInputBankCode = bankCode.equals(requestBankCode);
                }

                if (TextUtils.isEmpty(bankCode)) {
                    // 跳过没有对应银行代码的业务
                    return false;
                }

                // The derived code is written onto the item because payments2JsonArray and
                // getBusiName read it back later.
                paymentItem.put("BankCode", bankCode);

                return true;
            }

            // Example: service list [CREDITQBY, X, ABCQBY]. CREDITQBY is appended because hasQuick
            // is still false, giving [C, X]. ABCQBY is inserted at C's index 0, giving [A, C, X],
            // and C is then removed, leaving [A, X]. In either order only the debit entry remains.
            private boolean dealForQuick(JSONObject paymentItem) {
                if ("CREDITQBY".equals(bankCode)) {
                    hasQuickCredit = true;
                    quickCreditItem = paymentItem;
                    if (hasQuick) {
                        return true;
                    }
                } else if ("ABCQBY".equals(bankCode)) {
                    hasQuick = true;
                    if (hasQuickCredit) {
                        int i = paymentList.indexOf(quickCreditItem);
                        paymentList.add(i, paymentItem);
                        paymentList.remove(quickCreditItem);
                        return true;
                    }
                }

                return false;
            }

            // Same merge as dealForQuick, but keyed on BusiCode: B00136 (debit) replaces or
            // suppresses B00137 (credit).
            private boolean dealForSmallQuick(JSONObject paymentItem) {
                if ("B00137".equals(buisCode)) {
                    hasSmallQuickCredit = true;
                    smallQuickCreditItem = paymentItem;
                    if (hasSmallQuick) {
                        return true;
                    }
                } else if ("B00136".equals(buisCode)) {
                    hasSmallQuick = true;
                    if (hasSmallQuickCredit) {
                        int i = paymentList.indexOf(smallQuickCreditItem);
                        paymentList.add(i, paymentItem);
                        paymentList.remove(smallQuickCreditItem);
                        return true;
                    }
                }

                return false;
            }

            private void dealForNormal(JSONObject paymentItem) {
                paymentList.add(paymentItem);
            }

            // Rewrites bank_code only when the request named one of the two quick codes and
            // exactly one of them was offered. With both offered, for example a request of ABCQBY
            // with both flags true, bank_code stays unchanged.
            private void adjustRequestBankCode() throws JSONException {
                // 只有快捷与快捷贷记卡的请求银行代码需要校正
                if (!"ABCQBY".equals(requestBankCode)
                        && !"CREDITQBY".equals(requestBankCode)) {
                    return;
                }

                // 需要校正
                if (hasQuick && !hasQuickCredit) {
                    sdkPayRequest.put("bank_code", "ABCQBY");
                } else if (!hasQuick && hasQuickCredit) {
                    sdkPayRequest.put("bank_code", "CREDITQBY");
                }
            }

            // Each entry gains a display name. A JSONException stops the loop, leaving only the
            // entries added so far.
            private void payments2JsonArray() {
                PrisaliaSDKPre.this.payments = new JSONArray();

                try {
                    for (JSONObject payment : paymentList) {
                        payment.put("BusiName", getBusiName(payment.optString("BankCode")));

                        PrisaliaSDKPre.this.payments.put(payment);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The base name comes from the BankCode resource. ABCQBY uses the debit-and-credit
            // format when a credit entry was seen, because the merged entry stands for both;
            // otherwise it uses the debit format. CREDITQBY uses the credit format.
            private String getBusiName(String bankCode) {
                String busiName = activity.getString(BankCode.getDispayBankCode(bankCode));
                if ("ABCQBY".equals(bankCode)) {
                    if (hasQuickCredit) {
                        busiName = String.format(activity.getString(R.string.prisalia_cashier_payment_debit_credit), busiName);
                    } else {
                        busiName = String.format(activity.getString(R.string.prisalia_cashier_payment_debit), busiName);
                    }
                } else if ("CREDITQBY".equals(bankCode)) {
                    busiName = String.format(activity.getString(R.string.prisalia_cashier_payment_credit), busiName);
                }

                return busiName;
            }
        };
    }

    /**
     * 初始化sdk前置传输的请求
     */
    private void initSdkPayRequest() throws JSONException {
        // Only these eleven keys are copied; absent ones become "", so later optString reads on
        // them never see a missing key.
        sdkPayRequest = new JSONObject();
        sdkPayRequest.put("busi_code", merchantRequest.optString("busi_code", ""));
        sdkPayRequest.put("merchant_no", merchantRequest.optString("merchant_no", ""));
        sdkPayRequest.put("terminal_no", merchantRequest.optString("terminal_no", ""));
        sdkPayRequest.put("child_merchant_no", merchantRequest.optString("child_merchant_no", ""));
        sdkPayRequest.put("token_id", merchantRequest.optString("token_id", ""));
        sdkPayRequest.put("bank_code", merchantRequest.optString("bank_code", ""));
        sdkPayRequest.put("version", merchantRequest.optString("version", ""));
        sdkPayRequest.put("reserved1", merchantRequest.optString("reserved1", ""));
        sdkPayRequest.put("reserved2", merchantRequest.optString("reserved2", ""));
        sdkPayRequest.put("reserved3", merchantRequest.optString("reserved3", ""));
        sdkPayRequest.put("access_type", merchantRequest.optString("access_type", ""));
    }

    private void payPre() {
        // Captured before the query because initPaymentTempFields compares each item against it;
        // "" means no bank code was requested.
        requestBankCode = sdkPayRequest.optString("bank_code", "");

        initQryPaymentInterface();
        // Sends the query; the outcome arrives asynchronously in SuccWithBody or FailRequest.
        payQryPaymentsInterface.RunRequest();
    }

    /**
     * 进入统一收银台页面进行支付操作
     */
    private void toCashier() {
        // Receives the fields that SuccWithBody filled, so it is only called after a successful,
        // non-empty response.
        PrisaliaSDKFactory.startCashier(activity, orderInfo, sdkPayRequest, payments, payCenterActivityTitle);
    }

    /**
     * Handed to the query as its FormInterface, supplying the context and a loading dialog that is
     * shown and hidden on the main thread.
     */
    abstract class QryHold implements FormInterface {
        private Activity activity;

        private LoadingDialog loadingDialog;

        private DialogInterface.OnCancelListener onCancelListener;

        public QryHold(Activity activity) {
            this.activity = activity;
            initLoadingDialog();
        }

        private void initLoadingDialog() {
            loadingDialog = new LoadingDialog(activity);
            // The dialog cannot be cancelled by the user. The listener is still null during
            // construction; it is attached later by setOnCancelListener or
            // showCancelableLoadingDialog.
            loadingDialog.setCancelable(false);

            if (onCancelListener != null) {
                loadingDialog.setOnCancelListener(onCancelListener);
            }
        }

        @Override
        public Context getContext() {
            return activity;
        }

        @Override
        public void hideLoadingDialog() {
            hideLoadingDialog_mt();
        }

        @Override
        public void hideLoadingDialog_mt() {
            // Posted to the main looper so callers on a worker thread can hide the dialog.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            });
        }

        public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            this.onCancelListener = onCancelListener;
            loadingDialog.setOnCancelListener(onCancelListener);
        }

        @Override
        public void showCancelableLoadingDialog(DialogInterface.OnCancelListener onCancelistener) {
            this.onCancelListener = onCancelistener;
            loadingDialog.setOnCancelListener(onCancelListener);
            showLoadingDialog();
        }

        @Override
        public void showLoadingDialog() {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // If the activity reference is null, the post does nothing.
                    if (activity == null) {
                        return;
                    }
                    // An already-visible dialog is dismissed before being shown again, so repeated
                    // calls re-show it rather than stack it.
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                    loadingDialog.show();
                }
            });

        }
    }

}
