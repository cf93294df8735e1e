/*
 * Read-only serializable detail of one notice or activity, with two display strings built by
 * helper classes. getName, getViceName and getContent return the same fields as getNameTra,
 * getViceNameTra and getContentTra, so either spelling of each getter reads the same value. Prices
 * are BigDecimal, while coordinates and times are strings.
 */
package com.welbelia.fun.l_register_activity.register.model.bean;

import com.welbelia.fun.l_register_activity.pub.Helper_Date;
import com.welbelia.fun.l_register_activity.pub.Helper_Price;
import com.welbelia.utils.helper.Helper_BigDecimal;

import java.io.Serializable;
import java.math.BigDecimal;

public class NaDetailBean implements Serializable{
    long NoticeId;
    String NameTra;
    int NoticeType;
    String ViceNameTra;
    String ImageUrl;
    String ContentTra;

    String PubOrOfflineDate;
    int pageviews;
    String CurrentServerTime;
    String ShareUrl;

    long TemplateId;
    int JoinStatus;

    BigDecimal MaxPrice;
    BigDecimal MinPrice;
    String Addr;
    String Lng;
    String Lat;

    String StartTime;
    String EndTime;

    public long getNoticeId() {
        return NoticeId;
    }

    public String getName() {
        return NameTra;
    }

    public String getNameTra() {
        return NameTra;
    }

    public String getViceName() {
        return ViceNameTra;
    }

    public String getViceNameTra() {
        return ViceNameTra;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getContent() {
        return ContentTra;
    }

    public String getContentTra() {
        return ContentTra;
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

    public String getShareUrl() {
        return ShareUrl;
    }

    public long getTemplateId() {
        return TemplateId;
    }

    public int getJoinStatus() {
        return JoinStatus;
    }

    public int getNoticeType() {
        return NoticeType;
    }

    /**
     * MinPrice must be non-null, because equals is called on it. BigDecimal.equals also compares
     * scale, so 10 and 10.00 count as different and produce a range rather than a single price.
     * The lower bound is formatted by Helper_Price.getPriceString2show and the upper bound by
     * Helper_BigDecimal.getDecimalString, joined with "-" and no spaces.
     */
    public String getPriceRange() {
        if(MinPrice.equals(MaxPrice)) {
            return Helper_Price.getPriceString2show(MinPrice);
        } else {
            return Helper_Price.getPriceString2show(MinPrice) + "-"
                    + Helper_BigDecimal.getDecimalString(MaxPrice);
        }
    }

    public BigDecimal getMaxPrice() {
        return MaxPrice;
    }

    public BigDecimal getMinPrice() {
        return MinPrice;
    }

    public String getAddr() {
        return Addr;
    }

    public String getLng() {
        return Lng;
    }

    public String getLat() {
        return Lat;
    }

    /**
     * Passes both times through Helper_Date.Date_Transform_ToMDT and joins them with "-"; how a
     * null or unparseable time comes out depends on that helper.
     */
    public String getTimeRange() {
        return Helper_Date.Date_Transform_ToMDT(StartTime) + "-"
                + Helper_Date.Date_Transform_ToMDT(EndTime)
                ;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }
}
