/*
 * Sends a real-time payout request for a child merchant to appDsf/realTimeDF. A caller invokes
 * withdraw, which stores the payee details in fields and starts the request. BuildParams reads
 * those fields to form the request, converting the amount to cents. The class is abstract, so a
 * subclass is needed to use it.
 */
package com.prisalia.sicpaysdk.httpinterface.merchant;

import android.content.ContentValues;

import com.prisalia.base.FormInterface;
import com.prisalia.sicpaysdk.MerchantParams;
import com.prisalia.sicpaysdk.httpinterface.account.BaseAccountInterfaceTask;

public abstract class WithdrawInterface extends BaseAccountInterfaceTask {

    /**
     * Package-private payee fields that only withdraw fills in; BuildParams reads them, so they
     * must be set before the request runs.
     */
    String childMerchantCode;
    String bankCode;
    String bankNumber;
    String accountName;
    double withdrawAmount;
    String identityCode;

    public WithdrawInterface(FormInterface iForm) {
        super(iForm, "01", TranType.WITHDRAW);
    }

    @Override
    public ContentValues BuildParams() {
        // Amounts are sent as whole cents: 0.29 times 100 gives 28.999999999999996, which
        // Math.round turns into 29 where a plain cast would give 28. The result must fit an int,
        // so amounts stay below 21,474,836.47.
        ContentValues values = new ContentValues();
        values.put("business_code", "B00302");
        values.put("user_id", childMerchantCode);
        values.put("bank_code", bankCode);
        values.put("account_no",bankNumber);
        values.put("account_name",accountName);
        // amount in cents, rounded to avoid floating point truncation
        values.put("amount",(int)Math.round(withdrawAmount*100));
        values.put("terminal_no", MerchantParams.getTerminal(mBaseForm.getContext()));
        values.put("currency", "CNY");
        values.put("id_type", "0");
        values.put("ID",identityCode);
        return values;
    }

    @Override
    public String InterfaceName() {
        return "appDsf/realTimeDF";
    }

    /**
     * idcode is the third argument but is sent as the ID field; amount is in whole currency units
     * and is converted to cents in BuildParams.
     */
    public void withdraw(String childMerchantCode, String bankCode, String idcode, String bankNumber, String accountName, double amount) {
        this.childMerchantCode = childMerchantCode;
        this.bankCode = bankCode;
        this.bankNumber = bankNumber;
        this.accountName = accountName;
        this.withdrawAmount = amount;
        this.identityCode = idcode;
        RunRequest();
    }
}
