/*
 * Process-wide holder of the e-card module's context and background server option, reached through
 * a lazily created singleton. init stores both values. The coupon, member card and merchant data
 * models read them back through getInstance on each request, so both are null until init has run.
 * The language is not stored here but read from the app configuration, and changing it clears the
 * caches of all three data managers.
 */
package torsavia.project.cic_cr.fun.ECard;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.ServerOption;

import torsavia.project.cic_cr.fun.ECard.Coupon.model.CouponDataManager;
import torsavia.project.cic_cr.fun.ECard.MemberCard.model.MemberCardDataManager;
import torsavia.project.cic_cr.fun.ECard.Merchant.model.MerchantDataManager;
import torsavia.project.cic_cr.utils.ServerUtil;

import java.util.Locale;

/**
 * The e-card module (member card, member info, coupons and merchants): its context, background
 * server and the constants its requests carry. init() must run before any request is built.
 */
public class ECardModule {

    public static final String MasterSecret = ServerUtil.MasterSecret;
    public static final String Version = ServerUtil.Version;
    public static final int ClientType = ServerUtil.ClientType;

    /**
     * Created on the first getInstance call. The second check, inside the synchronized block,
     * stops two threads racing there from each building an instance.
     */
    private static ECardModule sECardModule;
    private Context mContext;
    private ServerOption mBgServerOption;

    public static ECardModule getInstance() {
        if (sECardModule == null) {
            synchronized (ECardModule.class) {
                if (sECardModule == null) {
                    sECardModule = new ECardModule();
                }
            }
        }
        return sECardModule;
    }

    public void init(Context context, ServerOption bgServerOption) {
        // Calling init again replaces both values; the data models pick up the new ones on their
        // next request, because they read through getInstance every time.
        mContext = context;
        mBgServerOption = bgServerOption;
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    /**
     * Read from the app-wide configuration on every call, so a language change reaches the next
     * request.
     */
    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    /**
     * The cached lists are in the old language, so they are dropped.
     */
    public void changeLanguageMode(Locale languageMode) {
        MemberCardDataManager.destroyAllCache();
        MerchantDataManager.destroyAllCache();
        CouponDataManager.destroyAllCache();
    }

    /**
     * The server's language id for the module's language: 3 simplified Chinese, 2 traditional
     * Chinese, 1 English.
     */
    public static int getLanguageId() {
        // CouponServerInterface.newJsonData calls this, so each coupon request carries the id for
        // the language in effect when its arguments are built.
        return SysRes.chooseContentAccordingToLanguageMode(getInstance().getLanguageMode(), 3, 2, 1);
    }
}
