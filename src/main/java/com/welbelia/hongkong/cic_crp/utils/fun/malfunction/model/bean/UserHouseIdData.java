/*
 * Pairs a house number with a house id; the class never assigns either, so both read null until
 * filled.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean;

import java.io.Serializable;

public class UserHouseIdData implements Serializable{
    private String HouseNum;
    private String HouseId;

    public String getHouseNum() {
        return HouseNum;
    }

    public String getHouseId() {
        return HouseId;
    }
}
