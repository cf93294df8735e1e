/*
 * A serializable record of one limited-time slot: its activity time text, state, server time and
 * id, all read-only through getters.
 */
package com.welbelia.ecommerce.function.e_commerce.panic_buy.model.bean;

import java.io.Serializable;

public class LimitTimeListBean implements Serializable{

    /**
     * These are the named values for ActivityState. getActivityState returns the raw int without
     * checking it against them.
     */
    public final static int ABOUT_TO_BEGIN = 0;
    public final static int HAD_BEGIN = 1;
    public final static int BEGINING = 2;

    private String ActivityTime;

    private int ActivityState;

    private String CurrentServerTime;

    private long FlashSaleTimeId;


    public String getActivityTime() {
        return ActivityTime;
    }

    public int getActivityState() {
        return ActivityState;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public long getFlashSaleTimeId() {
        return FlashSaleTimeId;
    }
}
