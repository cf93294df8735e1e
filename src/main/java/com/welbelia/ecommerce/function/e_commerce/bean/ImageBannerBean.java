/*
 * Read-only banner entry with a redirect type, a point id and an image URL. The constants name the
 * int values 1 to 5 for the redirect type.
 */
package com.welbelia.ecommerce.function.e_commerce.bean;

import java.io.Serializable;

public class ImageBannerBean  implements Serializable{

    private int RedirectType;
    private long PointId;
    private String ImageUrl;
    /**
     * Named values for the int RedirectType field, and nothing here restricts the field to them.
     */
    public static final int GO_GO = 1;
    public static final int CONVENIENCE = 2;
    public static final int E_COOK = 3;
    public static final int POINTS_MALL = 4;
    public static final int NEW_USER = 5;
    public int getRedirectType() {
        return RedirectType;
    }

    public long getPointId() {
        return PointId;
    }

    public String getImageUrl() {
        return ImageUrl;
    }
}
