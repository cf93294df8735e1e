/*
 * Holds route constants for the malfunction pages. Each nested class gives a path, and the two
 * detail pages also name the malfunctionId parameter they take.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model;

public class CrpMalfunctionAppPageUrls {
    /**
     * Matches the first segment of every PATH below, so changing it alone leaves the paths
     * unchanged.
     */
    public static final String MODULE_NAME = "crpMalfunction";

    public static class ClerkMalfunctionDetail {
        public final static String PATH = "/crpMalfunction/clerkMalfunctionDetail";

        public static final String PARAMETER_malfunctionId = "malfunctionId";
    }

    public static class ClerkMalfunctionList {
        public final static String PATH = "/crpMalfunction/clerkMalfunctionList";
    }

    public static class UserMalfunctionDetail {
        public final static String PATH = "/crpMalfunction/userMalfunctionDetail";

        public static final String PARAMETER_malfunctionId = "malfunctionId";
    }

    public static class UserMalfunctionList {
        public final static String PATH = "/crpMalfunction/userMalfunctionList";
    }

    public static class MalfunctionEditor {
        public final static String PATH = "/crpMalfunction/malfunctionEditor";
    }
}
