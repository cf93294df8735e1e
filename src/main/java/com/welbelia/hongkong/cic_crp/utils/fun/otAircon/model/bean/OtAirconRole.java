/*
 * Describes a user taking part in the module through identity, contact and location getters, plus
 * the array of permission codes that OtAirconRoleHelper classifies using the code constants
 * declared here.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.model.bean;

public interface OtAirconRole {
    /**
     * No case in getObj8RoleType matches this code; only checkIfUser looks for it.
     */
    String ROLE_TYPE_Client_Apply = "-1";
    String ROLE_TYPE_Staff_Apply = "2";
    String ROLE_TYPE_Staff_Acknowledge = "6";
    String ROLE_TYPE_Staff_Assign = "7";
    String ROLE_TYPE_Staff_Execute = "8";
    String ROLE_TYPE_Staff_Supervision = "11";

    String getRoleId();

    String getUserName();

    String getEmail();

    String getEmail2();

    String getFloor();

    String getUnit();

    String getBuilding();

    String[] getHoaFulAppStaffPermission();

    boolean isClientSide();
}
