/*
 * getId asks Resources.getIdentifier for an id-type resource in the context's own package. Callers
 * must check for 0 before using the result.
 */
package com.welbelia.utils.resource;

import android.content.Context;

/**
 * Looks resources up by name, for layouts whose optional views may be missing: 0 when there is
 * no resource of that name.
 */
public final class ResourcesUtils {

    private ResourcesUtils() {
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
