/*
 * Maps malfunction status strings and the current user's position type onto values the caller
 * supplies, then builds boolean checks on top. chooseObj8Status picks one of seven values by
 * status. chooseObj8PositionType picks by position code, and one overload reads that code from the
 * module's current user. The is-methods feed fixed booleans into these pickers, so their answers
 * follow the two switch tables.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model;

import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionClerk;

public class MalfunctionBeanHelper {

    public static <T> T chooseObj8Status(
            String status,
            T forStatus0,
            T forStatus1To3,
            T forStatus4Or5,
            T forStatus6,
            T forStatus7,
            T forStatus8,
            T defaultObj
    ) {
        // A null status throws, because a switch on a String dereferences it. "9" and any unlisted
        // string fall to defaultObj. For example, "5" returns forStatus4Or5.
        switch (status) {
            case "0":
                return forStatus0;
            case "1":
            case "2":
            case "3":
                return forStatus1To3;
            case "4":
            case "5":
                return forStatus4Or5;
            case "6":
                return forStatus6;
            case "7":
                return forStatus7;
            case "8":
                return forStatus8;
            case "9":
            default:
                return defaultObj;
        }
    }

    public static <T> T chooseObj8PositionType(
            T forContactPerson,
            T forManager,
            T forReporter,
            T forWorker,
            T forUser,
            T forDeveloper
    ) {
        // Reads the current user from MalfunctionModule on every call, so the answer follows
        // whichever user the module holds now.
        return chooseObj8PositionType(
                getUser().getPositionType(),
                forContactPerson,
                forManager,
                forReporter,
                forWorker,
                forUser,
                forDeveloper
        );
    }

    public static <T> T chooseObj8PositionType(
            int positionType,
            T forContactPerson,
            T forManager,
            T forReporter,
            T forWorker,
            T forUser,
            T forDeveloper
    ) {
        // Only codes 0, 1, 2, 3 and 6 have their own value; 4, 5 and every other code return
        // forUser.
        switch (positionType) {
            case 0: {
                return forContactPerson;
            }
            case 1: {
                return forManager;
            }
            case 2: {
                return forReporter;
            }
            case 3: {
                return forWorker;
            }
            case 6: {
                return forDeveloper;
            }
            default: {
                return forUser;
            }
        }
    }

    /**
     * True for "4" through "7", for example "6" maps to forStatus6, which is true. False for "0"
     * through "3", "8", "9" and anything else.
     */
    public static Boolean isStatusAfterDispatch(String status) {
        return chooseObj8Status(
                status,
                false,
                false,
                true,
                true,
                true,
                false,
                false);
    }

    /**
     * True only for "0" through "3", so "8" and "9" are false here and in isStatusAfterDispatch.
     */
    public static Boolean isStatusBeforeDispatch(String status) {
        return chooseObj8Status(
                status,
                true,
                true,
                false,
                false,
                false,
                false,
                false);
    }

    /**
     * True only when the current user's position type is 3.
     */
    public static Boolean isWorker() {
        return chooseObj8PositionType(
                false,
                false,
                false,
                true,
                false,
                false
        );
    }

    public static Boolean isWorkerOfMalfunction(MalfunctionBean malfunction) {
        // The id match is evaluated before isWorker, and the current user's id is dereferenced, so
        // a null user id throws. A null clerk id just gives false.
        boolean isMatchClerkId = getUser().getUserId()
                .equals(malfunction.getClerkUserId());
        return isWorker()
                && isMatchClerkId;
    }

    private static MalfunctionClerk getUser() {
        return MalfunctionModule.getInstance().getUser();
    }
}
