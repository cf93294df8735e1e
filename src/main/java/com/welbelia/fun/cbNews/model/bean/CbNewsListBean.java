/*
 * Holds one row of the activity list, with the same key-named fields as the detail bean, except
 * that images arrive as one comma-separated IndexImage string and registration times stay raw
 * strings. getImageStrList turns IndexImage into an array.
 */
package com.welbelia.fun.cbNews.model.bean;

import java.io.Serializable;

/**
 * 获取【新闻】列表页的实体类
 */
public class CbNewsListBean implements Serializable {

    /**
     * Name
     * <p>
     * 名称
     */
    String Name;
    /**
     * PubDate
     * <p>
     * 发布时间
     */
    String PubDate;
    /**
     * Deadline
     * <p>
     * 截止时间
     */
    String Deadline;
    /**
     * RegistrationStartTime
     * <p>
     * 报名开始时间
     */
    String RegistrationStartTime;
    /**
     * RegistrationEndTime
     * <p>
     * 报名结束时间
     */
    String RegistrationEndTime;
    /**
     * IsNewActivity
     * <p>
     * 是否是新的
     */
    boolean IsNewActivity;
    /**
     * NewActivityDeadline
     * <p>
     * 离新的截止时间
     */
    String NewActivityDeadline;
    /**
     * RegistrationNum
     * <p>
     * 报名人数
     */
    long RegistrationNum;
    /**
     * Email
     * <p>
     * 邮箱
     */
    String Email;
    /**
     * Telephone
     * <p>
     * 电话
     */
    String Telephone;
    /**
     * IsNotice
     * <p>
     * 是否是通知
     */
    boolean IsNotice;
    /**
     * IndexImage
     * <p>
     * 首页图片，也就是显示的图片，多张以逗号分隔
     */
    String IndexImage;
    /**
     * AppUrl
     * <p>
     * 应用链接
     */
    String AppUrl;
    /**
     * HasAppUrl
     * <p>
     * 是否存在外部链接
     */
    boolean HasAppUrl;
    /**
     * ActivityClassId
     * <p>
     * 类型Id
     */
    long ActivityClassId;
    /**
     * ActivityId
     * <p>
     * 活动Id
     */
    long ActivityId;

    public long getActivityClassId() {
        return ActivityClassId;
    }

    public long getActivityId() {
        return ActivityId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getPubDate() {
        return PubDate;
    }

    public String getDeadline() {
        return Deadline;
    }

    /**
     * Returned as the raw server string; CbNewsContentBean parses the same field into a DateTime
     * instead.
     */
    public String getRegistrationStartTime() {
        return RegistrationStartTime;
    }

    public String getRegistrationEndTime() {
        return RegistrationEndTime;
    }

    public boolean isNewActivity() {
        return IsNewActivity;
    }

    public String getNewActivityDeadline() {
        return NewActivityDeadline;
    }

    public long getRegistrationNum() {
        return RegistrationNum;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getTelephone() {
        return Telephone;
    }

    public boolean isNotice() {
        return IsNotice;
    }

    public String getIndexImage() {
        return IndexImage;
    }

    public String getAppUrl() {
        return AppUrl;
    }

    public boolean isHasAppUrl() {
        return HasAppUrl;
    }

    /**
     * Returns an empty array when IndexImage is null; otherwise the result comes from
     * String.split.
     */
    public String[] getImageStrList() {
        String indexImageStr = getIndexImage();
        if (indexImageStr == null) {
            return new String[0];
        }
        // "a.jpg,b.jpg" gives ["a.jpg", "b.jpg"], and "a.jpg," gives ["a.jpg"] because trailing
        // empty parts are dropped. An empty string gives [""], and spaces are not trimmed, so "a,
        // b" yields " b".
        return indexImageStr.split(",");
    }
}
