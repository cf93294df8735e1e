/*
 * Maps permission codes from OtAirconRole to per-role values and uses that mapping to classify a
 * role. getObj8RoleType switches on a code string and returns the value given for the matching
 * staff role, or the default for any other code. The check methods scan every code in
 * getHoaFulAppStaffPermission and return true at the first code that maps to true.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.model;

import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.model.bean.OtAirconRole;

public class OtAirconRoleHelper {
    /**
     * Codes with no case here, including ROLE_TYPE_Client_Apply and ROLE_TYPE_Staff_Supervision,
     * fall through to defaultValue; a null roleType throws NullPointerException, because a switch
     * on a String dereferences it.
     */
    public static <T> T getObj8RoleType(final String roleType, T defaultValue,
                                        T applyValue, T ackValue,
                                        T assignValue, T followValue) {
        switch (roleType) {
            case OtAirconRole.ROLE_TYPE_Staff_Apply:
                defaultValue = applyValue;
                break;
            case OtAirconRole.ROLE_TYPE_Staff_Acknowledge:
                defaultValue = ackValue;
                break;
            case OtAirconRole.ROLE_TYPE_Staff_Assign:
                defaultValue = assignValue;
                break;
            case OtAirconRole.ROLE_TYPE_Staff_Execute:
                defaultValue = followValue;
                break;
        }
        return defaultValue;
    }

    /**
     * Same mapping plus the supervision code "11"; the check methods below call this overload.
     */
    public static <T> T getObj8RoleType(final String roleType, T defaultValue,
                                        T applyValue, T ackValue,
                                        T assignValue, T followValue, T supervisionValue) {
        switch (roleType) {
            case OtAirconRole.ROLE_TYPE_Staff_Apply:
                defaultValue = applyValue;
                break;
            case OtAirconRole.ROLE_TYPE_Staff_Acknowledge:
                defaultValue = ackValue;
                break;
            case OtAirconRole.ROLE_TYPE_Staff_Assign:
                defaultValue = assignValue;
                break;
            case OtAirconRole.ROLE_TYPE_Staff_Execute:
                defaultValue = followValue;
                break;
            case OtAirconRole.ROLE_TYPE_Staff_Supervision:
                defaultValue = supervisionValue;
                break;
        }
        return defaultValue;
    }

    /**
     * Compares each code with "-1" directly rather than through getObj8RoleType, because that code
     * has no case there; an empty permission array gives false and a null array throws
     * NullPointerException.
     */
    public static boolean checkIfUser(final OtAirconRole role) {
        for (String fullPermission : role.getHoaFulAppStaffPermission()) {
            if (Boolean.valueOf(OtAirconRole.ROLE_TYPE_Client_Apply.equals(fullPermission))) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkIfFulStaff(final OtAirconRole role) {
        for (String fullPermission : role.getHoaFulAppStaffPermission()) {
            // Default and apply map to false and the other four staff codes map to true: for codes
            // {"2", "8"}, "2" yields false and "8" yields true, so the method returns true.
            if (getObj8RoleType(fullPermission,
                    Boolean.valueOf(false), Boolean.valueOf(false),
                    Boolean.valueOf(true), Boolean.valueOf(true), Boolean.valueOf(true), Boolean.valueOf(true))) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkIfHoaStaff(final OtAirconRole role) {
        for (String fullPermission : role.getHoaFulAppStaffPermission()) {
            // Only the apply code "2" maps to true here, so a role holding just "6" or "7" is not
            // counted.
            if (getObj8RoleType(fullPermission,
                    Boolean.valueOf(false), Boolean.valueOf(true),
                    Boolean.valueOf(false), Boolean.valueOf(false), Boolean.valueOf(false), Boolean.valueOf(false))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isStaff(final OtAirconRole role) {
        return true;
    }
}
