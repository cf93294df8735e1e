/*
 * Read-only serializable record of one image: an id, a PointId, a URL and a type string; nothing
 * in the class assigns these fields.
 */
package com.welbelia.fun.l_register_activity.register.model.bean;

import java.io.Serializable;

public class ImageListBean implements Serializable{
    long ImageListId;
    long PointId;
    String ImageUrl;
    String ImageType;

    public long getImageListId() {
        return ImageListId;
    }

    public long getPointId() {
        return PointId;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getImageType() {
        return ImageType;
    }
}
