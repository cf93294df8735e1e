/*
 * Turns a service node's integer flags into booleans. Each check compares against one exact value,
 * so any other number falls to the other side.
 */
package com.prisalia.lib.api.front.comm.serviceinfo.bean;

/**
 * Meaning of the numeric flags of a service node.
 */
public class EnvironmentFlags {

    public static final int ENVIRONMENT_TEST = 0;
    public static final int ENVIRONMENT_PRODUCT = 1;

    /**
     * Environment 1 is production, any other number a test environment.
     */
    public static boolean isProduct(int environment) {
        return environment == ENVIRONMENT_PRODUCT;
    }

    /**
     * isOversea 0 is a mainland (inside) service.
     */
    public static boolean isInside(int isOversea) {
        return isOversea == 0;
    }
}
