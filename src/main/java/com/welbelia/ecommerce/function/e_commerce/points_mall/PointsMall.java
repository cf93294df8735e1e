/*
 * Lazily created singleton module that launches the points mall screen. gotoActivity stores the
 * context, type and voucher id on the shared instance and then opens PointsMallActivity with them.
 * The remaining module callbacks do nothing.
 */
package com.welbelia.ecommerce.function.e_commerce.points_mall;

import android.content.Context;

import com.welbelia.Module.BaseModule;
import com.welbelia.Module.OnModuleFragmentListener;

import java.util.Locale;

public class PointsMall implements BaseModule {
    private static PointsMall sPointsMall;

    private Context mContext;

    private int mVoucherId; //兑换券在外层的唯一标识
    private int mType;

    public static PointsMall getInstance() {
        // Double-checked creation: the lock is taken only while no instance exists, and the second
        // check stops two threads from both creating one.
        if (sPointsMall == null) {
            synchronized (PointsMall.class) {
                if (sPointsMall == null) {
                    sPointsMall = new PointsMall();
                }
            }
        }
        return sPointsMall;
    }

    public void init(Context context) {
        mContext = context;
    }

    /**
     * Context, type and id are overwritten on each call, so the activity opens with the latest
     * values.
     */
    public static void gotoActivity(Context context, int type, int voucherId) {
        PointsMall pointsMall = PointsMall.getInstance();
        pointsMall.init(context);
        pointsMall.mType = type;
        pointsMall.mVoucherId = voucherId;
        pointsMall.displayAsActivity();
    }

    @Override
    public void displayAsActivity() {
        PointsMallActivity.start(mContext, mType, mVoucherId);
    }

    @Override
    public void displayInFragment(int panelId, OnModuleFragmentListener listener) {

    }

    @Override
    public void displayInFragment(int panelId) {

    }

    @Override
    public void changeLanguageMode(Locale newLocale) {

    }

    @Override
    public void popBack() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void reAttach() {

    }
}
