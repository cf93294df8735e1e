/*
 * Read-only serializable record of one banner: its type, the id and name it points to, a link name
 * and address, a publish date, a view count, the server time and a poster image. The BANNER_TYPE
 * constants are ints while BannerType is a long, so comparisons widen the int and still match. A
 * bean that was never filled holds type 0, which is none of the four.
 */
package com.welbelia.fun.l_register_activity.register.model.bean;

import java.io.Serializable;

public class NaBannerListBean implements Serializable{
    public static final int BANNER_TYPE_1_NEWS = 1;
    public static final int BANNER_TYPE_2_ACTIVITY = 2;
    public static final int BANNER_TYPE_3_EXTERNAL_LINK = 3;
    public static final int BANNER_TYPE_4_MEMBERSHIP_APPLY = 4;

    long BannerId;
    long BannerType;
    long PointId;
    String PointName;
    String LinkName;
    String LinkAddress;
    String PubOrOfflineDate;
    int pageviews;
    String CurrentServerTime;
    String PosterImage;

    public long getBannerId() {
        return BannerId;
    }

    public long getBannerType() {
        return BannerType;
    }

    public long getPointId() {
        return PointId;
    }

    public String getPointName() {
        return PointName;
    }

    public String getLinkName() {
        return LinkName;
    }

    public String getLinkAddress() {
        return LinkAddress;
    }

    public String getPubOrOfflineDate() {
        return PubOrOfflineDate;
    }

    public int getPageviews() {
        return pageviews;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getPosterImage() {
        return PosterImage;
    }
}
