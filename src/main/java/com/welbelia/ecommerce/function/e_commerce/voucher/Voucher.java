/*
 * Keeps one shared Voucher that holds the listener the voucher list reports a choice to, and
 * starts the voucher pages through VoucherActivity. chooseVoucher stores the listener on that
 * instance before it starts the list, so getVoucherListener returns it while the list is open. A
 * later call replaces the earlier caller's listener.
 */
package com.welbelia.ecommerce.function.e_commerce.voucher;

import android.content.Context;

import com.welbelia.ecommerce.function.e_commerce.VoucherListener;
import com.welbelia.mainland.publibs.personalcenter.User;

/**
 * Process-wide entry to the voucher pages. chooseVoucher keeps the listener that the voucher list
 * calls back when the user picks or clears a voucher; gotoMyVoucher opens the user's own vouchers.
 */
public class Voucher {
    /**
     * Created lazily by getInstance and then shared by every caller in the process.
     */
    private static Voucher sVoucher;

    private Context mContext;
    private VoucherListener mVoucherListener;

    /**
     * Double-checked: the lock is taken only while no instance exists yet, and the second null
     * test inside it keeps two racing callers from each creating one.
     */
    public static Voucher getInstance() {
        if (sVoucher == null) {
            synchronized (Voucher.class) {
                if (sVoucher == null) {
                    sVoucher = new Voucher();
                }
            }
        }
        return sVoucher;
    }

    public void init(Context context) {
        mContext = context;
    }

    public VoucherListener getVoucherListener() {
        return mVoucherListener;
    }

    public void setVoucherListener(VoucherListener voucherListener) {
        mVoucherListener = voucherListener;
    }

    /**
     * Opens the list of vouchers usable for the given amount at the given shop.
     *
     * @param isChoose true when a voucher is already chosen, so the list offers to clear it
     */
    public static void chooseVoucher(Context context, User user, int type, String price, long shopId,
                                     boolean isChoose, VoucherListener listener) {
        // Set before the activity starts, so the listener is in place when the list first reads
        // it; nothing here clears it afterwards.
        getInstance().mVoucherListener = listener;
        VoucherActivity.startVoucherList(context, user, type, price, shopId, isChoose);
    }

    public static void chooseVoucher(Context context, User user, int type, double price, long shopId,
                                     boolean isChoose, VoucherListener listener) {
        // String.valueOf(double) always writes a decimal point: 12.5 becomes "12.5" and 10 becomes
        // "10.0".
        chooseVoucher(context, user, type, String.valueOf(price), shopId, isChoose, listener);
    }

    /**
     * Opens the user's vouchers; tag is where the user came from.
     */
    public static void gotoMyVoucher(Context context, int type, String tag) {
        VoucherActivity.startMyVoucher(context, type, tag);
    }
}
