/*
 * Mutable holder for one time bucket: an id, its display text, a booking type, a booking code and
 * a remark. It is built through the constructor, and every field has a setter.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean;

public class ClubhouseTimebucket {
    private long timebucketId,bookType;
    private String timebucket,bookCode,bookRemark;

    /**
     * The parameter order differs from the field declarations: id, text, type, code, then remark.
     */
    public ClubhouseTimebucket(long timebucketId, String timebucket, long bookType, String bookCode, String bookRemark) {
        this.timebucketId = timebucketId;
        this.timebucket = timebucket;
        this.bookType = bookType;
        this.bookCode = bookCode;
        this.bookRemark = bookRemark;
    }

    public long getTimebucketId() {
        return timebucketId;
    }

    /**
     * This setter takes an int while the field and getter use long, so an id above
     * Integer.MAX_VALUE can come in only through the constructor.
     */
    public void setTimebucketId(int timebucketId) {
        this.timebucketId = timebucketId;
    }

    public String getTimebucket() {
        return timebucket;
    }

    public void setTimebucket(String timebucket) {
        this.timebucket = timebucket;
    }

    public long getBookType() {
        return bookType;
    }

    public void setBookType(long bookType) {
        this.bookType = bookType;
    }

    public String getBookCode() {
        return bookCode;
    }

    public void setBookCode(String bookCode) {
        this.bookCode = bookCode;
    }

    public String getBookRemark() {
        return bookRemark;
    }

    public void setBookRemark(String bookRemark) {
        this.bookRemark = bookRemark;
    }
}
