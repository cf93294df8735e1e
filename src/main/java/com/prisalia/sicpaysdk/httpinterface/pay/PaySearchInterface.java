/*
 * Queries the payment state of one order on entry.do. search stores the merchant, terminal and
 * order numbers and starts the request. BuildParams sends them with busi_code SEARCH and sign_type
 * SHA256, and SuccCallBack routes the reply's pay_result to one of three abstract handlers.
 */
package com.prisalia.sicpaysdk.httpinterface.pay;

import android.content.ContentValues;

import com.prisalia.base.FormInterface;

import org.json.JSONObject;

public abstract class PaySearchInterface extends PayQuickInterface {

    /**
     * search sets these fields before RunRequest, and BuildParams reads them.
     */
    String busiCode;
    String merchant;
    String terminal;
    String order;

    public PaySearchInterface(FormInterface iForm) {
        super(iForm);
        busiCode = "SEARCH";
    }

    @Override
    public ContentValues BuildParams() {
        ContentValues values = new ContentValues();
        values.put("busi_code", busiCode);
        values.put("merchant_no", merchant);
        values.put("terminal_no", terminal);
        values.put("order_no", order);
        values.put("sign_type","SHA256");
        return values;
    }

    @Override
    public void SuccCallBack(JSONObject jsonObject) {

        JSONObject result = jsonObject;
        // optInt returns 0 when pay_result is missing or not a number, so such replies go to
        // payNo.
        int payResult = jsonObject.optInt("pay_result");

        switch (payResult){
            case PAY_SUCCESS:
                paySuccess(result);
                break;
            case PAY_NO:
                payNo(result);
                break;
            case PAY_FAIL:
                payFail(result);
                break;
            // PAY_UNKNOWN (3), PAY_REVERSE_FINISHED (5) and any other value are also reported
            // through payNo.
            default:
                payNo(result);
                break;
        }

    }

    public abstract void paySuccess(JSONObject jsonObject);
    public abstract void payNo(JSONObject jsonObject);
    public abstract void payFail(JSONObject jsonObject);

    public void search(String merchant_no, String terminal_no, String order_no) {
        this.merchant = merchant_no;
        this.terminal = terminal_no;
        this.order = order_no;
        RunRequest();
    }
}
