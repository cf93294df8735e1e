/*
 * Maps payment business codes to bank code strings, and maps bank codes to Android string resource
 * ids for a main label and a sub label. Each of the three tables is a static ContentValues that is
 * built on the first call to its getter and reused afterwards, because a non-empty table is
 * returned as is. The values of the business table are bank codes, which the two display lookups
 * accept as keys. Unknown or blank codes fall back to an empty string, the quick label id, or 0
 * respectively.
 */
package com.prisalia.sicpaysdk.httpinterface.merchant;

import android.content.ContentValues;

import com.prisalia.R;

public class BankCode {

    /**
     * Bank code strings, used as values of the business table and as keys of both display tables;
     * APPLEPAY_MOBILE has display entries, but no business code maps to it.
     */
    public static final String PRISALIA_BANK_CODE_QUICK = "ABCQBY";
    public static final String PRISALIA_BANK_CODE_QUICK_CREDIT = "CREDITQBY";
    public static final String PRISALIA_BANK_CODE_APPALIPAY = "APPALIPAY";
    public static final String PRISALIA_BANK_CODE_WECHAT_PUBLIC = "PUBLICWECHAT";
    public static final String PRISALIA_BANK_CODE_APPWECHAT = "APPWECHAT";
    public static final String PRISALIA_BANK_CODE_ALIPAY = "ALIPAY";
    public static final String PRISALIA_BANK_CODE_WECHAT = "WECHAT";
    public static final String PRISALIA_BANK_CODE_APPLE_PAY = "APPLEPAY_MOBILE";
    public static final String PRISALIA_BANK_CODE_JD_FRONT = "JD_FRONT";
    public static final String PRISALIA_BANK_CODE_UNION_FRONT = "UNIONZS";
    public static final String PRISALIA_BANK_CODE_ALIPAY_BY = "BACKSTAGEALIPAY";
    public static final String PRISALIA_BANK_CODE_WECHAT_BY = "BACKSTAGEWECHAT";
    public static final String PRISALIA_BANK_CODE_UNION_BY = "BACKSTAGEUNION";
    public static final String PRISALIA_BANK_CODE_UPOP = "UPOP";
    public static final String PRISALIA_BANK_CODE_WITHHOLE_ONLINE_BANK = "recurring";
    public static final String PRISALIA_BANK_CODE_WITHHOLE_BANK = "WITHHOLE_BANK";
    public static final String PRISALIA_BANK_CODE_UNION_APP = "UNION_APP";
    public static final String PRISALIA_BANK_CODE_SMALL_QBY = "SMALL_QBY";
    public static final String PRISALIA_BANK_CODE_IN_WAP = "IN_WAP";
    public static final String PRISALIA_BANK_CODE_TNGZS = "TNGZS";
    public static final String PRISALIA_BANK_CODE_APPTNG = "APPTNG";
    public static final String PRISALIA_BANK_CODE_CPAYAPP = "CPAYAPP";

    /**
     * Lazily filled table keyed by bank code, holding R.string ids stored as Integer values for
     * the main label.
     */
    static ContentValues bankCodeDisplayStringIDContentValues;
    /**
     * Same shape as the main-label table, but for the secondary label.
     */
    static ContentValues bankCodeSubDisplayStringIDContentValues;
    /**
     * Keyed by business code, holding bank code strings; many keys map to an empty string.
     */
    static ContentValues bankCodeBusinessContentValues;

    /**
     * Returns the bank code for a business code, or an empty string when the code is absent. A
     * listed code with no bank code, such as B001, gives the same empty string as an unknown one,
     * so callers cannot tell the two apart; B00105 gives ABCQBY.
     */
    public static String getBankCodeBusiness(String businessCode) {
        ContentValues table = getBankCodeBusinessContentValues();
        if(table.containsKey(businessCode))
            return table.getAsString(businessCode);
        return "";
    }

    /**
     * Builds the business table once. A null field gets a new ContentValues, and a non-empty table
     * is returned unchanged, so the puts below run only while the table is empty. Key order does
     * not matter, since lookups go by key.
     */
    static ContentValues getBankCodeBusinessContentValues() {
        if(bankCodeBusinessContentValues == null) {
            bankCodeBusinessContentValues = new ContentValues();
        }
        // Once filled, the table is never cleared or refilled here, so changes to the puts take
        // effect only in a fresh process.
        if(bankCodeBusinessContentValues.size() > 0) {
            return bankCodeBusinessContentValues;
        }
        bankCodeBusinessContentValues.put("B001","");
        bankCodeBusinessContentValues.put("B00101","");
        bankCodeBusinessContentValues.put("B00102","");
        bankCodeBusinessContentValues.put("B00103","");
        bankCodeBusinessContentValues.put("B00104","");
        bankCodeBusinessContentValues.put("B00105",PRISALIA_BANK_CODE_QUICK);//快钱卡
        bankCodeBusinessContentValues.put("B00106","");
        bankCodeBusinessContentValues.put("B00107",PRISALIA_BANK_CODE_WECHAT);//扫码微信
        bankCodeBusinessContentValues.put("B00108",PRISALIA_BANK_CODE_QUICK_CREDIT);//快钱信用卡
        bankCodeBusinessContentValues.put("B00109",PRISALIA_BANK_CODE_ALIPAY);//扫码支付宝
        bankCodeBusinessContentValues.put("B00110",PRISALIA_BANK_CODE_WECHAT_BY);//扫描微信
        bankCodeBusinessContentValues.put("B00111",PRISALIA_BANK_CODE_UPOP);//银联商务扫码
        bankCodeBusinessContentValues.put("B00112",PRISALIA_BANK_CODE_ALIPAY_BY);//扫描支付宝
        bankCodeBusinessContentValues.put("B00113","");
        bankCodeBusinessContentValues.put("B00114",PRISALIA_BANK_CODE_WECHAT_PUBLIC);//公众号微信
        bankCodeBusinessContentValues.put("B00115","");
        bankCodeBusinessContentValues.put("B00116","");
        bankCodeBusinessContentValues.put("B00117",PRISALIA_BANK_CODE_APPALIPAY);//支付宝原生态
        bankCodeBusinessContentValues.put("B00118",PRISALIA_BANK_CODE_APPWECHAT);//微信原生态
        bankCodeBusinessContentValues.put("B00119","");
        bankCodeBusinessContentValues.put("B00120","");
        bankCodeBusinessContentValues.put("B00121",PRISALIA_BANK_CODE_UNION_FRONT);//正扫银联
        bankCodeBusinessContentValues.put("B00122","");
        bankCodeBusinessContentValues.put("B00123",PRISALIA_BANK_CODE_JD_FRONT);//京东扫码
        bankCodeBusinessContentValues.put("B00124","");
        bankCodeBusinessContentValues.put("B002","");
        bankCodeBusinessContentValues.put("B003","");
        bankCodeBusinessContentValues.put("B00301","");
        bankCodeBusinessContentValues.put("B00302","");
        bankCodeBusinessContentValues.put("B00129",PRISALIA_BANK_CODE_UNION_BY);//扫码银联
        bankCodeBusinessContentValues.put("B00131",PRISALIA_BANK_CODE_WITHHOLE_BANK);//离线信用卡
        bankCodeBusinessContentValues.put("B00133",PRISALIA_BANK_CODE_WITHHOLE_ONLINE_BANK);//在线信用卡
        bankCodeBusinessContentValues.put("B00135",PRISALIA_BANK_CODE_UNION_APP);//银联正扫
        // Two business codes share SMALL_QBY, so the mapping is many-to-one and cannot be inverted
        // to a single business code.
        bankCodeBusinessContentValues.put("B00136",PRISALIA_BANK_CODE_SMALL_QBY);//消费金融
        bankCodeBusinessContentValues.put("B00137",PRISALIA_BANK_CODE_SMALL_QBY);//消费金融
        bankCodeBusinessContentValues.put("B00142",PRISALIA_BANK_CODE_TNGZS);//TNG正扫
        bankCodeBusinessContentValues.put("B00144",PRISALIA_BANK_CODE_APPTNG);
        bankCodeBusinessContentValues.put("B00145",PRISALIA_BANK_CODE_CPAYAPP);

        return bankCodeBusinessContentValues;
    }

    /**
     * Builds the main-label table once, using the same empty check as the business table. QUICK
     * and QUICK_CREDIT share the quick label id, which is also the id getDispayBankCode returns
     * for unlisted codes.
     */
    static ContentValues getBankCodeDisplayStringIDContentValues() {
        if(bankCodeDisplayStringIDContentValues == null) {
            bankCodeDisplayStringIDContentValues = new ContentValues();
        }
        if(bankCodeDisplayStringIDContentValues.size() > 0) {
            return bankCodeDisplayStringIDContentValues;
        }
        bankCodeDisplayStringIDContentValues.put(PRISALIA_BANK_CODE_QUICK, R.string.prisalia_bank_code_display_quick);
        bankCodeDisplayStringIDContentValues.put(PRISALIA_BANK_CODE_QUICK_CREDIT, R.string.prisalia_bank_code_display_quick);
        bankCodeDisplayStringIDContentValues.put(PRISALIA_BANK_CODE_APPALIPAY, R.string.prisalia_bank_code_display_alipay_app);
        bankCodeDisplayStringIDContentValues.put(PRISALIA_BANK_CODE_WECHAT_PUBLIC, R.string.prisalia_busi_type_wechat_gzh);
        bankCodeDisplayStringIDContentValues.put(PRISALIA_BANK_CODE_APPWECHAT, R.string.prisalia_bank_code_display_wechat_app);
        bankCodeDisplayStringIDContentValues.put(PRISALIA_BANK_CODE_ALIPAY, R.string.prisalia_bank_code_display_alipay_scan);
        bankCodeDisplayStringIDContentValues.put(PRISALIA_BANK_CODE_WECHAT, R.string.prisalia_bank_code_display_wechat_scan);
        bankCodeDisplayStringIDContentValues.put(PRISALIA_BANK_CODE_APPLE_PAY, R.string.prisalia_bank_code_display_apple_pay);
        bankCodeDisplayStringIDContentValues.put(PRISALIA_BANK_CODE_JD_FRONT, R.string.prisalia_bank_code_display_jd);
        bankCodeDisplayStringIDContentValues.put(PRISALIA_BANK_CODE_UNION_FRONT, R.string.prisalia_bank_code_display_union_scan);
        bankCodeDisplayStringIDContentValues.put(PRISALIA_BANK_CODE_ALIPAY_BY, R.string.prisalia_bank_code_display_alipay_swept);
        bankCodeDisplayStringIDContentValues.put(PRISALIA_BANK_CODE_WECHAT_BY, R.string.prisalia_bank_code_display_wechat_swept);
        bankCodeDisplayStringIDContentValues.put(PRISALIA_BANK_CODE_UNION_BY, R.string.prisalia_bank_code_display_union_swept);
        bankCodeDisplayStringIDContentValues.put(PRISALIA_BANK_CODE_UPOP, R.string.prisalia_bank_code_display_upop);
        bankCodeDisplayStringIDContentValues.put(PRISALIA_BANK_CODE_WITHHOLE_BANK, R.string.prisalia_bank_code_display_withhole_offline_bank);
        bankCodeDisplayStringIDContentValues.put(PRISALIA_BANK_CODE_WITHHOLE_ONLINE_BANK, R.string.prisalia_bank_code_display_withhole_bank);
        bankCodeDisplayStringIDContentValues.put(PRISALIA_BANK_CODE_UNION_APP, R.string.prisalia_bank_code_display_union_app);
        bankCodeDisplayStringIDContentValues.put(PRISALIA_BANK_CODE_SMALL_QBY, R.string.prisalia_bank_code_display_small_qby);
        bankCodeDisplayStringIDContentValues.put(PRISALIA_BANK_CODE_TNGZS, R.string.prisalia_busi_type_tngzs_sdk);
        bankCodeDisplayStringIDContentValues.put(PRISALIA_BANK_CODE_APPTNG, R.string.prisalia_busi_type_tngapp_sdk);
        bankCodeDisplayStringIDContentValues.put(PRISALIA_BANK_CODE_CPAYAPP, R.string.prisalia_busi_type_prisalia_cpay);
        return bankCodeDisplayStringIDContentValues;
    }

    /**
     * Builds the sub-label table once. Eight bank codes, among them SMALL_QBY and CPAYAPP, share
     * the subdisplay_quick id. Unlike the main-label lookup, getSubDispayBankCode answers a
     * missing code with 0 rather than with this shared id.
     */
    static ContentValues getBankCodeSubDisplayStringIDContentValues() {
        if(bankCodeSubDisplayStringIDContentValues == null) {
            bankCodeSubDisplayStringIDContentValues = new ContentValues();
        }
        if(bankCodeSubDisplayStringIDContentValues.size() > 0) {
            return bankCodeSubDisplayStringIDContentValues;
        }
        bankCodeSubDisplayStringIDContentValues.put(PRISALIA_BANK_CODE_QUICK, R.string.prisalia_bank_code_subdisplay_quick);
        bankCodeSubDisplayStringIDContentValues.put(PRISALIA_BANK_CODE_QUICK_CREDIT, R.string.prisalia_bank_code_subdisplay_quick);
        bankCodeSubDisplayStringIDContentValues.put(PRISALIA_BANK_CODE_UPOP, R.string.prisalia_bank_code_subdisplay_quick);
        bankCodeSubDisplayStringIDContentValues.put(PRISALIA_BANK_CODE_WITHHOLE_BANK, R.string.prisalia_bank_code_subdisplay_quick);
        bankCodeSubDisplayStringIDContentValues.put(PRISALIA_BANK_CODE_WITHHOLE_ONLINE_BANK, R.string.prisalia_bank_code_subdisplay_quick);
        bankCodeSubDisplayStringIDContentValues.put(PRISALIA_BANK_CODE_UNION_APP, R.string.prisalia_bank_code_subdisplay_quick);
        bankCodeSubDisplayStringIDContentValues.put(PRISALIA_BANK_CODE_APPALIPAY, R.string.prisalia_bank_code_subdisplay_alipay_app);
        bankCodeSubDisplayStringIDContentValues.put(PRISALIA_BANK_CODE_APPWECHAT, R.string.prisalia_bank_code_subdisplay_wechat_app);
        bankCodeSubDisplayStringIDContentValues.put(PRISALIA_BANK_CODE_ALIPAY, R.string.prisalia_bank_code_subdisplay_alipay_scan);
        bankCodeSubDisplayStringIDContentValues.put(PRISALIA_BANK_CODE_WECHAT, R.string.prisalia_bank_code_subdisplay_wechat_scan);
        bankCodeSubDisplayStringIDContentValues.put(PRISALIA_BANK_CODE_ALIPAY_BY, R.string.prisalia_bank_code_subdisplay_alipay_swept);
        bankCodeSubDisplayStringIDContentValues.put(PRISALIA_BANK_CODE_WECHAT_BY, R.string.prisalia_bank_code_subdisplay_wechat_swept);
        bankCodeSubDisplayStringIDContentValues.put(PRISALIA_BANK_CODE_APPLE_PAY, R.string.prisalia_bank_code_subdisplay_apple_pay);
        bankCodeSubDisplayStringIDContentValues.put(PRISALIA_BANK_CODE_JD_FRONT, R.string.prisalia_bank_code_subdisplay_jd_scan);
        bankCodeSubDisplayStringIDContentValues.put(PRISALIA_BANK_CODE_UNION_FRONT, R.string.prisalia_bank_code_subdisplay_union_scan);
        bankCodeSubDisplayStringIDContentValues.put(PRISALIA_BANK_CODE_UNION_BY, R.string.prisalia_bank_code_subdisplay_union_swept);
        bankCodeSubDisplayStringIDContentValues.put(PRISALIA_BANK_CODE_SMALL_QBY, R.string.prisalia_bank_code_subdisplay_quick);
        bankCodeSubDisplayStringIDContentValues.put(PRISALIA_BANK_CODE_TNGZS, R.string.prisalia_bank_code_subdisplay_tngzs);
        bankCodeSubDisplayStringIDContentValues.put(PRISALIA_BANK_CODE_APPTNG, R.string.prisalia_bank_code_subdisplay_tngapp);
        bankCodeSubDisplayStringIDContentValues.put(PRISALIA_BANK_CODE_CPAYAPP, R.string.prisalia_bank_code_subdisplay_quick);
        return bankCodeSubDisplayStringIDContentValues;
    }

    /**
     * Returns the main label resource id for a bank code, falling back to the quick label id when
     * the code is not in the table. For example, the empty string that getBankCodeBusiness returns
     * for B001 yields prisalia_bank_code_display_quick, the same id as ABCQBY.
     */
    public static int getDispayBankCode(String bankCode) {
        int displayId = R.string.prisalia_bank_code_display_quick;
        ContentValues table = getBankCodeDisplayStringIDContentValues();
        if(table.containsKey(bankCode))
            displayId = table.getAsInteger(bankCode);
        return displayId;
    }

    /**
     * Returns the sub-label resource id for a bank code, or 0 when the code is not listed. For
     * example, TNGZS gives the subdisplay_tngzs id while an empty string gives 0. Since 0 is never
     * a valid Android resource id, callers need to check for it before resolving a string.
     */
    public static int getSubDispayBankCode(String bankCode) {
        int res = R.string.prisalia_bank_code_subdisplay_quick;
        ContentValues table = getBankCodeSubDisplayStringIDContentValues();
        if(table.containsKey(bankCode))
            return table.getAsInteger(bankCode);
        return 0;
    }
}
