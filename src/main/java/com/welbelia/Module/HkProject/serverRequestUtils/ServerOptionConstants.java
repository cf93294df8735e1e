package com.welbelia.Module.HkProject.serverRequestUtils;

import com.welbelia.utils.serverrequest.ServerOption;

/**
 * The back-end servers' options (web service URL, remote interface, master secret) per build
 * type. The tree names the back-ends but not their addresses: every back-end is reached at the
 * address of the one setting {@link #BACKEND_URL_PROPERTY} (a Java system property; by default
 * this machine, {@link #DEFAULT_BACKEND_URL}), each under its own path. The build type
 * (0 release, 1 UAT, 2 debug) and the http/https choice keep their names for the callers; the
 * scheme is the setting's.
 */
public class ServerOptionConstants {
    /**
     * The setting that points every back-end at one address, e.g. -Dcic.backend.url=http://localhost:8080
     */
    public static final String BACKEND_URL_PROPERTY = "cic.backend.url";
    public static final String DEFAULT_BACKEND_URL = "http://localhost:8080";

    public static final int BUILD_TYPE_RELEASE = 0;
    public static final int BUILD_TYPE_UAT = 1;
    public static final int BUILD_TYPE_DEBUG = 2;

    /**
     * Global and static, so setGlobalBuildType changes every later option built from a false
     * release flag, whatever the back-end.
     */
    private static int sGlobalBuildType = BUILD_TYPE_RELEASE;

    public static void setGlobalBuildType(int globalBuildType) {
        sGlobalBuildType = globalBuildType;
    }

    /**
     * Picks the object for the build type: 0 release, 1 UAT, anything else debug.
     */
    public static <T> T getObj8BuildType(int buildType, T release, T uat, T debug) {
        // Example: 2 or any value other than 0 and 1, even a negative one, picks debug.
        switch (buildType) {
            case BUILD_TYPE_RELEASE:
                return release;
            case BUILD_TYPE_UAT:
                return uat;
            default:
                return debug;
        }
    }

    /**
     * The address of every back-end, without a trailing slash.
     */
    public static String getBackendUrl() {
        // The system property is read on every call, so changing the setting takes effect for
        // options built afterwards.
        String url = System.getProperty(BACKEND_URL_PROPERTY, DEFAULT_BACKEND_URL);
        // Only one trailing slash is removed, so two trailing slashes leave one.
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /**
     * A release flag of false takes the test server of the global build type.
     */
    private static int buildType8Release(boolean isRelease) {
        // Example: a global type of UAT gives UAT for a false flag, while a global type of release
        // or debug gives debug.
        if (isRelease) {
            return BUILD_TYPE_RELEASE;
        }
        return sGlobalBuildType == BUILD_TYPE_UAT ? BUILD_TYPE_UAT : BUILD_TYPE_DEBUG;
    }

    /**
     * One back-end: its path under the setting's address and its remote interface; the build type
     * picks the service path below it.
     */
    private static ServerOption newServerOption(String backgroundName, int buildType) {
        // Example: HardwareBackground with build type 1 gets the path
        // /HardwareBackground/Uat/Service.svc under the address, and the interface
        // IHardwareBackground.
        String stage = getObj8BuildType(buildType, "Release", "Uat", "Debug");
        return new ServerOption(
                getBackendUrl() + "/" + backgroundName + "/" + stage + "/Service.svc",
                "I" + backgroundName,
                backgroundName + "MasterSecret");
    }

    /**
     * Each method here builds a new option. The plain and https variants give the same result,
     * because the scheme comes from the setting.
     */
    public static class GoShopBackground {
        private static final String NAME = "GoShopBackground";

        public static ServerOption newServerOptionInstance(boolean isRelease) {
            return newServerOption(NAME, buildType8Release(isRelease));
        }

        public static ServerOption newServerOptionHttpsInstance(boolean isRelease) {
            return newServerOption(NAME, buildType8Release(isRelease));
        }

        /**
         * Takes the build type directly, bypassing the global type, so any value other than 0 and
         * 1 means debug.
         */
        public static ServerOption newServerOptionHttpsInstance(int buildType) {
            return newServerOption(NAME, buildType);
        }

        public static ServerOption getGlobalServerOptionHttpsInstance(boolean isRelease) {
            return newServerOption(NAME, buildType8Release(isRelease));
        }
    }

    public static class HardwareBackground {
        private static final String NAME = "HardwareBackground";

        public static ServerOption newServerOptionHttpsInstance(boolean isRelease) {
            return newServerOption(NAME, buildType8Release(isRelease));
        }

        public static ServerOption newServerOptionHttpsInstance(int buildType) {
            return newServerOption(NAME, buildType);
        }
    }

    public static class HkMerchantBackground {
        private static final String NAME = "HkMerchantBackground";

        public static ServerOption newServerOptionInstance(boolean isRelease) {
            return newServerOption(NAME, buildType8Release(isRelease));
        }
    }

    public static class IotBackground {
        private static final String NAME = "IotBackground";

        public static ServerOption newServerOptionHttpsInstance(boolean isRelease) {
            return newServerOption(NAME, buildType8Release(isRelease));
        }
    }
}
