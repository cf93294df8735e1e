/*
 * Holds one pick-up way entry: its id, name, descriptive texts, images, phone numbers and server
 * time. Most fields have only getters, so apart from the two-argument constructor and the few
 * setters, their values are put in from outside this class. It implements PageBuzObj, so paging
 * code can read and write a page number and row number, and can read a start tag (the server time)
 * and an id string (the pick-up way id).
 */
package com.welbelia.fun.givingGift.pickupway.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.givingGift.giftactivity.model.bean.ImageListBean;

import java.util.List;

public class PickUpWayBean implements PageBuzObj {
    /**
     * The id value that marks a locally added entry; newAdditionInstance does not assign it, so a
     * bean from that factory keeps a null id.
     */
    public static final String ID_LOCAL_ADDITION = "0";  // 用来标识本地 Addition
    private String GiftPickUpWayId;
    private String CurrentServerTime;
    private String Name;
    private String Desc;
    private String Sketch;
    private List<ImageListBean> ImageList;
    /**
     * Pagination and row number are written only through setPagination and setRowNumber, so they
     * stay 0 until paging code sets them.
     */
    private int mPagination;
    private int mRowNumber;
    private String PickUpWayPhoneNum;
    private String Tel;

    public PickUpWayBean(){}
    /**
     * Builds an entry with only id and name set, as the list presenter's placeholder creator does;
     * every other field stays null and both counters stay 0.
     */
    public PickUpWayBean(String giftPickUpWayId, String name) {
        GiftPickUpWayId = giftPickUpWayId;
        Name = name;
    }

    public String getPickUpWayPhoneNum() {
        return PickUpWayPhoneNum;
    }

    /**
     * Returns a bean whose fields are all null or 0.
     */
    public static PickUpWayBean newAdditionInstance() {
        return new PickUpWayBean();
    }
    public String getName() {
        return Name;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getPickUpWayId() {
        return GiftPickUpWayId;
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        mRowNumber = rowNumber;
    }

    /**
     * The paging start tag is the server time string, so an entry without CurrentServerTime gives
     * a null tag.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    /**
     * Gives the same value as getPickUpWayId.
     */
    @Override
    public String getIdStr() {
        return GiftPickUpWayId;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public List<ImageListBean> getImageList() {
        return ImageList;
    }

    public void setImageList(List<ImageListBean> imageList) {
        ImageList = imageList;
    }

    public String getSketch() {
        return Sketch;
    }
}
