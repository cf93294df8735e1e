/*
 * A serializable record with display name, tips, logo, wallet, payway id and status. String
 * getters turn null into an empty string, so callers need no null checks, while the int fields
 * read 0 until set.
 */
package com.welbelia.ecommerce.function.e_commerce.other.model.bean;

import java.io.Serializable;

public class ResultPayWayBean implements Serializable {
    String ShowName;
    String ShowTips;
    String Logo;
    String Wallet;
    int PayWay;
    int Status;

    public String getShowName() {
        return ShowName == null ? "" : ShowName;
    }

    public void setShowName(String showName) {
        ShowName = showName;
    }

    public String getShowTips() {
        return ShowTips == null ? "" : ShowTips;
    }

    public void setShowTips(String showTips) {
        ShowTips = showTips;
    }

    public String getLogo() {
        return Logo == null ? "" : Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public String getWallet() {
        return Wallet == null ? "" : Wallet;
    }

    public void setWallet(String wallet) {
        Wallet = wallet;
    }

    /**
     * The accessors say PayWayId but store the field PayWay, which is the name that field-based
     * serialization sees.
     */
    public int getPayWayId() {
        return PayWay;
    }

    public void setPayWayId(int payWayId) {
        PayWay = payWayId;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }
}
