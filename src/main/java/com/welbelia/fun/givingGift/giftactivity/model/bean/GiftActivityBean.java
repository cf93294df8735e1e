/*
 * Holds one gift activity as the server describes it: its id, name, description, current server
 * time and image list. It also carries the paging state that PageBuzObj requires. The paging
 * interface reads the server time as the start tag and the activity id as the id string, so those
 * two fields serve both display and paging. The list presenter serializes lists of these beans
 * with Gson, so the capitalized field names become the JSON keys.
 */
package com.welbelia.fun.givingGift.giftactivity.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.util.List;

public class GiftActivityBean implements PageBuzObj {
    public static final String ID_LOCAL_ADDITION = "0";
    private String Desc;
    private String CurrentServerTime;
    private String GiftActivityId;
    private String Name;
    private List<ImageListBean> ImageList;

    /**
     * Page index and row number are set from outside through PageBuzObj and start at zero; no
     * other member in this class reads or changes them.
     */
    private int mPagination;
    private int mRowNumber;

    public GiftActivityBean() {
    }

    /**
     * Sets only the id and name and leaves every other field null; the list presenter uses this to
     * build its placeholder entries.
     */
    public GiftActivityBean(String GiftActivityId, String Name) {
        this.GiftActivityId = GiftActivityId;
        this.Name = Name;
    }

    /**
     * Returns a bean whose fields are all unset, with both paging values at zero.
     */
    public static GiftActivityBean newAdditionInstance() {
        return new GiftActivityBean();
    }

    public String getName() {
        return Name;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getGiftActivityId() {
        return GiftActivityId;
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int mPagination) {
        this.mPagination = mPagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int mRowNumber) {
        this.mRowNumber = mRowNumber;
    }

    /**
     * Paging uses the server time reported with this activity as its start marker.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return GiftActivityId;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String Desc) {
        this.Desc = Desc;
    }

    public List<ImageListBean> getImageList() {
        return ImageList;
    }

    public void setImageList(List<ImageListBean> ImageList) {
        this.ImageList = ImageList;
    }


}
