/*
 * A process-wide holder whose getters return null until init has run. init also passes the same
 * context, server option, estate and owner-side flag to ChbPaymentModule, so both modules start
 * with the same values; later setEstate calls change only this holder. The other booking settings
 * are constants returned by methods, and OtherModule reads through this instance at each call.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking;

import android.content.Context;

import com.welbelia.clubhousebookingmodule.billpayment.ChbPaymentModule;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ClubHouseEstateInterface;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ClubHouseUserInterface;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * 会所预订模块：进程内唯一的设置持有者。It keeps what the booking requests and pages read: the
 * context, the back-end server option, the selected estate, the logged-in user and the language,
 * and this app's booking settings. The app sets the estate, the user and the language as they
 * change; init also sets up the module's payment part.
 */
public class ClubHouseMvpModule {

    /**
     * Sent as ClientType with every booking request: the Android client.
     */
    public static final String ClientType = "2";

    /**
     * The request protocols: 0 the first one, 1 V2, 3 VJ; any other value V3.
     */
    private static final int INT_HttpRequestType_VJ = 3;

    /**
     * volatile, so the double-checked creation in getInstance never hands out a half-built
     * instance.
     */
    private static volatile ClubHouseMvpModule sInstance;

    private Context mContext;
    private ServerOption mBgServerOption;
    private ClubHouseEstateInterface mEstate;
    private ClubHouseUserInterface mUser;
    private Locale mLanguageMode;
    private boolean mIsOwnerSide;

    /**
     * Whether the last booking has to be paid online; each booking result sets it.
     */
    private boolean mIsOpenPayment;

    public static ClubHouseMvpModule getInstance() {
        if (sInstance == null) {
            synchronized (ClubHouseMvpModule.class) {
                if (sInstance == null) {
                    sInstance = new ClubHouseMvpModule();
                }
            }
        }
        return sInstance;
    }

    /**
     * 初始化Module
     */
    public ClubHouseMvpModule init(Context context, ServerOption bgServerOption, ClubHouseEstateInterface estate,
                                   Locale languageMode, boolean isOwnerSide) {
        // A second init call overwrites these fields; the user and the payment flag are left as
        // they were.
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mLanguageMode = languageMode;
        mIsOwnerSide = isOwnerSide;
        // This is the only place that passes values to ChbPaymentModule, and the language mode is
        // not among them.
        ChbPaymentModule.getInstance().init(context, bgServerOption, estate, isOwnerSide);
        return this;
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }

    public ClubHouseEstateInterface getEstate() {
        return mEstate;
    }

    public void setEstate(ClubHouseEstateInterface estate) {
        mEstate = estate;
    }

    /**
     * The estate the facilities belong to: the selected estate's app estate id.
     */
    public String getEstateId() {
        // Throws NullPointerException if neither init nor setEstate has supplied a non-null
        // estate.
        return mEstate.getAppEstateId();
    }

    /**
     * The logged-in user; null before a login.
     */
    public ClubHouseUserInterface getUser() {
        return mUser;
    }

    /**
     * @param isVisitor a visitor's account books as any other account does
     */
    public void setUser(ClubHouseUserInterface user, boolean isVisitor) {
        mUser = user;
    }

    public Locale getLanguageMode() {
        return mLanguageMode;
    }

    public void setLanguageMode(Locale languageMode) {
        mLanguageMode = languageMode;
    }

    /**
     * Language id the server expects: simplified Chinese 3, traditional Chinese 2, English 1.
     */
    public int getLanguageType() {
        // Nothing is cached, so a locale changed by setLanguageMode shows in the next call.
        return SysRes.chooseContentAccordingToLanguageMode(mLanguageMode, 3, 2, 1);
    }

    public static Integer getLanguageId() {
        // A static shortcut through getInstance; the int result is boxed into an Integer.
        return getInstance().getLanguageType();
    }

    /**
     * This app books through the VJ protocol.
     */
    public int getHttpRequestableArgsType() {
        // Always 3 here; no field or argument changes it.
        return INT_HttpRequestType_VJ;
    }

    public boolean isOpenPayment() {
        return mIsOpenPayment;
    }

    public void setOpenPayment(boolean openPayment) {
        // Starts false and keeps each value until the next booking result replaces it.
        mIsOpenPayment = openPayment;
    }

    // ---------------------------------------------------------------- this app's booking settings

    /**
     * MTR estates take the booked sessions from the booking result; this app serves none.
     */
    public static boolean isMtrEstate() {
        // Static, unlike the other settings, so callers need no instance; because it is always
        // false, booked sessions never come from the booking result.
        return false;
    }

    /**
     * Bookings are paid online, not at the counter.
     */
    public boolean isNeedPayOffline() {
        return false;
    }

    /**
     * Users may book from the booking page.
     */
    public boolean isEnableCreatorPageReserveBtn() {
        return true;
    }

    /**
     * The book button shows the highlight colour of a chosen time.
     */
    public boolean isSelectedBookingTime() {
        return true;
    }

    /**
     * Users may cancel a booking in the app.
     */
    public boolean isCanCancelBookingOnApp() {
        return true;
    }

    /**
     * The payment page shows the payment and refund instruction buttons (2); 1 would show the
     * toolbar's info icon instead.
     */
    public int getUiType4InstructionBtnInPaymentPage() {
        // Always 2, so no path here switches to the toolbar info icon.
        return 2;
    }

    /**
     * Booking results are told with the app's own texts, not the server's message.
     */
    public boolean isUseResultMessageFormBackend() {
        return false;
    }

    /**
     * The cancel dialog tells the cancellation charge.
     */
    public boolean isShowMessageOfCancelDialog() {
        return true;
    }

    /**
     * Booking records tell how they were paid.
     */
    public boolean isShowChargeMethod() {
        return true;
    }

    /**
     * The payment page keeps its usual order of payment ways.
     */
    public boolean isPayWaySort() {
        return false;
    }

    /**
     * Paid bookings offer their receipt.
     */
    public boolean isCanSeeReceipt() {
        return true;
    }
}
