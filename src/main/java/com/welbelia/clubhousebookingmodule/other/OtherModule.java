/*
 * A lazily created, process-wide instance with double-checked locking. It keeps no state: each
 * getter forwards to ClubHouseMvpModule at call time, so values changed there, such as a new
 * estate, show here at once.
 */
package com.welbelia.clubhousebookingmodule.other;

import android.content.Context;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.clubhousebookingmodule.clubhousebooking.ClubHouseMvpModule;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * 說明：别的. The settings the booking module's other requests read (the user's units, the
 * bookings' status): those of ClubHouseMvpModule, read at each request.
 */
public class OtherModule {

    private static volatile OtherModule sOtherModule;

    public static OtherModule getInstance() {
        if (sOtherModule == null) {
            synchronized (OtherModule.class) {
                if (sOtherModule == null) {
                    sOtherModule = new OtherModule();
                }
            }
        }
        return sOtherModule;
    }

    public Context getContext() {
        // Null until ClubHouseMvpModule.init has run.
        return ClubHouseMvpModule.getInstance().getContext();
    }

    public ServerOption getBgServerOption() {
        return ClubHouseMvpModule.getInstance().getBgServerOption();
    }

    public Locale getLanguageMode() {
        return ClubHouseMvpModule.getInstance().getLanguageMode();
    }

    public AppMerchantEstateInterface getEstate() {
        // Returned as AppMerchantEstateInterface, which compiles only because ClubHouseMvpModule's
        // estate type is assignable to it.
        return ClubHouseMvpModule.getInstance().getEstate();
    }

    public boolean isOwnerSide() {
        return ClubHouseMvpModule.getInstance().isOwnerSide();
    }
}
