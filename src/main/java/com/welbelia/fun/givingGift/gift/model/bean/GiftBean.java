/*
 * Carries one gift as the server sends it, plus paging fields set through PageBuzObj. Gson maps
 * JSON keys straight onto the capitalised field names, so renaming a field breaks parsing of that
 * key. Most getters return raw strings, while the time getters parse into Joda DateTime.
 * PageBuzObj lets paged lists record each item's page and row and use the server time and gift id
 * as its start tag and id.
 */
package com.welbelia.fun.givingGift.gift.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.givingGift.giftactivity.model.bean.GiftActivityBean;
import com.welbelia.fun.givingGift.giftactivity.model.bean.ImageListBean;
import com.welbelia.fun.givingGift.pickupway.model.bean.PickUpWayBean;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class GiftBean implements PageBuzObj {
    public static final String ID_LOCAL_ADDITION = "0";
    private String Name;
    private String CurrentServerTime;
    private String GiftId;
    private String Desc;
    private String IsUseShareInventory;
    private String ShareInventoryID;
    private String TotalAmount;
    private String GiftActivityID;
    private String EndTime;
    private String ReturnTime;
    private String PickUpWayID;
    private String RedemptNum;
    private String RemainderNum;
    private long Stamps; /*所需礼品积分*/
    private String StockMessage;
    private GiftActivityBean GiftActivityDetails;
    /**
     * Separate from the string GiftActivityID: Gson binds JSON keys case-sensitively, so
     * "GiftActivityId" and "GiftActivityID" fill different fields.
     */
    private int GiftActivityId;
    private int RedemptQty;
    private String StartTime;
    private int SurplusStock;

    private List<ImageListBean> ImageList;

    private ArrayList<PickUpWayBean> GiftPickUpWay;
    /**
     * Set through the PageBuzObj setters.
     */
    private int mPagination;
    private int mRowNumber;

    public GiftBean() {
    }

    /**
     * Returns an empty gift for the add-gift flow, the same as the no-arg constructor.
     */
    public static GiftBean newAdditionInstance() {
        GiftBean seatZoneBean = new GiftBean();
        return seatZoneBean;
    }

    public String getName() {
        return Name;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getGiftId() {
        return GiftId;
    }

    public String getDesc() {
        return Desc;
    }

    public String getIsUseShareInventory() {
        return IsUseShareInventory;
    }

    public String getShareInventoryID() {
        return ShareInventoryID;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public String getGiftActivityID() {
        return GiftActivityID;
    }

    public DateTime getDeadlineForKeeping() {
        // Joda parses EndTime as an ISO 8601 string; a null EndTime yields the current time and a
        // malformed one throws IllegalArgumentException.
        return new DateTime(EndTime);
    }

    public DateTime getReturnTime() {
        // Parsed the same way as getDeadlineForKeeping.
        return new DateTime(ReturnTime);
    }

    public String getPickUpWayID() {
        return PickUpWayID;
    }

    public String getRedemptNum() {
        return RedemptNum;
    }

    public String getRemainderNum() {
        return RemainderNum;
    }

    public long getStamps() {
        return Stamps;
    }

    public String getStockMessage() {
        return StockMessage;
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pageIndex) {
        this.mPagination = pageIndex;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        this.mRowNumber = rowNumber;
    }

    @Override
    public String getStartTag() {
        // The server time of the reply serves as the paging start tag.
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        // The gift id doubles as the paging identity string.
        return GiftId;
    }

    /**
     * Returns the same list as getGiftPickUpWay, typed as ArrayList.
     */
    public ArrayList<PickUpWayBean> getPickUpWayList() {
        return GiftPickUpWay;
    }

    public int getGiftActivityId() {
        return GiftActivityId;
    }

    public void setGiftActivityId(int giftActivityId) {
        GiftActivityId = giftActivityId;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public int getSurplusStock() {
        return SurplusStock;
    }

    public void setSurplusStock(int surplusStock) {
        SurplusStock = surplusStock;
    }

    public int getRedemptQty() {
        return RedemptQty;
    }

    public void setRedemptQty(int redemptQty) {
        RedemptQty = redemptQty;
    }

    public List<ImageListBean> getImageList() {
        return ImageList;
    }

    public void setImageList(List<ImageListBean> imageList) {
        ImageList = imageList;
    }

    public List<PickUpWayBean> getGiftPickUpWay() {
        return GiftPickUpWay;
    }

    public GiftActivityBean getGiftActivityDetails() {
        return GiftActivityDetails;
    }

    public String getFirstImage() {
        String image = null;
        try {
            // Any failure, such as a null or empty ImageList, is swallowed and leaves the result
            // null.
            image = ImageList.get(0).getImageUrl();
        } catch (Exception e) {
        }
        return image;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    /**
     * Another name for Stamps. setCICCoin takes an int, so values beyond the int range cannot be
     * set this way.
     */
    public long getCICCoin() {
        return Stamps;
    }

    public void setCICCoin(int CICCoin) {
        this.Stamps = CICCoin;
    }

}
