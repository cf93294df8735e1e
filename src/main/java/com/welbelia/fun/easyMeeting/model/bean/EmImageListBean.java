/*
 * Holds one carousel image for a meeting room: its id, URL and OrderIndex, exposed only through
 * getters.
 */
package com.welbelia.fun.easyMeeting.model.bean;

import java.io.Serializable;

/** 会议室轮播图list
 */

public class EmImageListBean implements Serializable {

    long ImageListId;
    String ImageUrl;
    long OrderIndex;

    public long getImageListId() {
        return ImageListId;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public long getOrderIndex() {
        return OrderIndex;
    }
}
