/*
 * Turns configuration and numeric codes into display strings for payment methods and discounts.
 * The pay-way lookup maps integer codes to string resources; code 4 is resolved through the
 * configured cheque or COD choice. The discount formatter builds two wordings and lets the
 * language mode pick one.
 */
package com.welbelia.ecommerce.function.e_commerce;

import android.content.Context;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.bean.ProductObj;
import com.welbelia.utils.resource.LanguageHelper;

public class ECommerceConfigUtils {
    /**
     * 兼容Cheque 或 COD
     * @return
     */
    public static int getPaymentCodText() {

        int stringResTitle;
        // The config flag alone decides the result: true gives the cheque label, false the COD
        // label. The result is a resource id, not text.
        if (ECommerce.getConfiguration().getCodChequeConfig().mIsShowCheque) {
            stringResTitle = R.string.pay_way_Cheque;
        }else {
            stringResTitle = R.string.pay_way_COD;
        }
        return stringResTitle;
    }

    public static String getPayWayStringByInt(Context context, int payWayValue) {
        String payWayString = "";
        switch (payWayValue) {
            // Code 0 yields an empty string. Codes 5 and 6, and any code without a case such as
            // 12, 13 or a negative value, yield the unknown-type text.
            case 0:
                payWayString = "";
                break;
            case 1:
                payWayString = context.getResources().getString(R.string.pay_type_balance);
                break;
            case 2:
                payWayString = context.getResources().getString(R.string.pay_way_wechatPayMl);
                break;
            case 3:
                payWayString = context.getResources().getString(R.string.pay_type_ali_pay);
                break;
            case 4:
                // Goes through getPaymentCodText, so the label follows the current config flag.
                payWayString = context.getResources().getString(ECommerceConfigUtils.getPaymentCodText());
                break;
            case 5:
                payWayString = context.getResources().getString(R.string.unknown_type);
                break;
            case 6:
                payWayString = context.getResources().getString(R.string.unknown_type);
                break;
            case 7:
                payWayString = context.getResources().getString(R.string.pay_way_paypal);
                break;
            case 8:
                payWayString = context.getResources().getString(R.string.pay_way_prisalia_hk);
                break;
            case 9:
                payWayString = context.getResources().getString(R.string.pay_way_prisalia);
                break;
            case 10:
                payWayString = context.getResources().getString(R.string.pay_way_wechat_Fusion_Wallet_Pay);
                break;
            case 11:
                payWayString = context.getResources().getString(R.string.pay_way_AlipayHK);
                break;
            case 14:
                payWayString = context.getResources().getString(R.string.pay_way_icbc);
                break;
            case 15:
                payWayString = context.getResources().getString(R.string.payutils_1);
                break;
            default:
                payWayString = context.getResources().getString(R.string.unknown_type);
        }
        return payWayString;
    }

    public static String getDiscountString(Context context, ProductObj productDetail) {
        return getDiscountString(context, productDetail.getDiscount());
    }

    public static String getDiscountString(Context context, int discount) {
        String discountTitle = context.getString(R.string.discount);
        // Whole tens print without a decimal, other values as a float: 80 gives "8" plus the
        // title, and 85 gives 8.5F, printed "8.5", plus the title.
        String discountCnNum = (discount % 10) == 0 ? (discount / 10) + discountTitle : (discount / 10F) + discountTitle;
        // The second wording is the percentage off: 85 gives "15" plus the title.
        String off = (100 - discount) + discountTitle;
        // The language mode picks one of the four arguments; the first two are the tens wording
        // and the last two the percentage-off wording.
        return LanguageHelper.chooseContentAccordingToLanguageMode(ECommerce.getConfiguration().getLanguageMode(), discountCnNum, discountCnNum, off, off);
    }
}
