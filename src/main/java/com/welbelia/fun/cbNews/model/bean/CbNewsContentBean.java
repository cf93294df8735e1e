/*
 * Holds one activity's detail in fields named like the server's keys and exposes them through
 * getters. The two registration times are parsed into Joda DateTime objects on every call rather
 * than stored parsed. Image entries are nested ImageListBean objects, which getImageStrList
 * flattens into an array of full-size URLs.
 */
package com.welbelia.fun.cbNews.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.joda.time.DateTime;

/**
 * 获取【新活动】内容页的实体类
 */
public class CbNewsContentBean implements Serializable {
    String Name;//[String]内容页的名字
    String PubDate;
    String Deadline;
    String RegistrationStartTime;
    String RegistrationEndTime;
    boolean IsNewActivity;
    String NewActivityDeadline;
    long RegistrationNum;
    String Email;
    String Telephone;
    boolean IsNotice;
    String AppUrl;
    boolean HasAppUrl;
    long ActivityClassId;
    long ActivityId;
    ArrayList<ImageListBean> ImageList;

    public ArrayList<ImageListBean> getImageList() {
        return ImageList;
    }

    public long getActivityClassId() {
        return ActivityClassId;
    }

    public long getActivityId() {
        return ActivityId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getPubDate() {
        return PubDate;
    }

    public String getDeadline() {
        return Deadline;
    }

    /**
     * new DateTime(Object) parses an ISO 8601 string and throws IllegalArgumentException on other
     * formats; a null field yields the current time.
     */
    public DateTime getRegistrationStartTime() {
        return new DateTime(RegistrationStartTime);
    }

    /**
     * Same parsing rules as getRegistrationStartTime: ISO 8601 text, and the current time when the
     * field is null.
     */
    public DateTime getRegistrationEndTime() {
        return new DateTime(RegistrationEndTime);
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

    public String getAppUrl() {
        return AppUrl;
    }

    public boolean isHasAppUrl() {
        return HasAppUrl;
    }

    /**
     * Keeps list order and includes only ImageUrl, not Thumbnail; an entry with a null ImageUrl
     * gives a null element. A null ImageList returns an empty array.
     */
    public String[] getImageStrList() {
        ArrayList<String> imageUrlList = new ArrayList<>();
        if (ImageList != null) {
            for (ImageListBean imageListBean : ImageList) {
                imageUrlList.add(imageListBean.getImageUrl());
            }

            // For an empty ImageList this preset zero-length array is what gets returned.
            String[] imageUrlStrA = new String[0];
            if (imageUrlList.size() > 0) {
                imageUrlStrA = imageUrlList.toArray(new String[0]);
            }
            return imageUrlStrA;
        }
        return new String[0];
    }

    /**
     * As a non-static inner class, each instance references its enclosing CbNewsContentBean, so
     * serializing an image entry also serializes the outer bean.
     */
    public class ImageListBean implements Serializable {
        /**
         * ImageUrl
         * <p>
         * 图片链接
         */
        String ImageUrl;
        /**
         * Thumbnail
         * <p>
         * 缩略图链接
         */
        String Thumbnail;

        public String getThumbnail() {
            return Thumbnail;
        }

        public String getImageUrl() {
            return ImageUrl;
        }
    }
}
