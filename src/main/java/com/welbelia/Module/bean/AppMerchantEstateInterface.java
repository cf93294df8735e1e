/*
 * Interface only: adds the app merchant's id to an estate's fields, and lets a plain estate's
 * fields be copied in.
 */
package com.welbelia.Module.bean;

/**
 * An estate together with the app merchant (the operator) that runs the app for it.
 */
public interface AppMerchantEstateInterface extends EstateInterface {

    String getAppMerchantId();

    void setAppMerchantId(String appMerchantId);

    /** Takes over the estate's fields; the merchant stays. */
    void setEstateInterface(EstateInterface estate);
}
