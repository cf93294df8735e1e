/*
 * Holds one gift redemption record as read from the server and derives display state from it. Time
 * strings are parsed into Joda DateTime on each getter call. The record's status code is combined
 * with the server's current time and the nested gift's end time to pick one of five
 * caller-supplied values. The nested GiftBean supplies the pick-up way list, the activity details
 * and the start and end times, so those methods need GiftDetails to be set. The class also
 * implements the PageBuzObj paging contract, using the record id as identity and the server time
 * as the start tag.
 */
package com.welbelia.fun.givingGift.giftredemptrecord.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.givingGift.R;
import com.welbelia.fun.givingGift.gift.model.bean.GiftBean;
import com.welbelia.fun.givingGift.giftactivity.model.bean.GiftActivityBean;
import com.welbelia.fun.givingGift.pickupway.model.bean.PickUpWayBean;

import org.joda.time.DateTime;

public class GiftRedemptRecordBean implements PageBuzObj {

    public static final String ID_LOCAL_ADDITION = "0";

    private String GiftRedemptRecordId;
    private String Name;

    private String UserAccount; //预约用户 Id
    private String UserName; //预约用户名
    private String Unit; //房号 ( 楼栋号)
    private String Floor; //房号 (楼层号)
    private String Building; //房号 (房号)

    private String GiftActivityId; //礼品活动 Id
    private int Status; //状态
    private String GiftId; //礼品 Id
    private String GiftPickUpWayId; //提货方式 Id
    private String PointId;
    private String ReturnTime; //回收时间 (String)
    private String RedemptTime; //兑换/预约时间 (String)
    private String CurrentServerTime; //服务器当前时间 (String)
    private String QRCode; //二维码
    private String SimpleQRCode;//简化二维码
    private GiftBean GiftDetails;

    /**
     * Stored only for the PageBuzObj getters and setters; no other method here reads them.
     */
    private int mPagination;
    private int mRowNumber;

    public GiftRedemptRecordBean() {
    }

    public GiftRedemptRecordBean(String giftRedemptRecordId, String name) {
        GiftRedemptRecordId = giftRedemptRecordId;
        Name = name;
    }

    /**
     * Returns a bean with every field unset, so Status is 0 and getObj8Status falls to its
     * invalidStatus branch.
     */
    public static GiftRedemptRecordBean newAdditionInstance() {
        return new GiftRedemptRecordBean();
    }

    public String getName() {
        return Name;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getGiftRedemptRecordId() {
        return GiftRedemptRecordId;
    }

    public String getUserAccount() {
        return UserAccount;
    }

    public String getUserName() { return UserName; }

    public String getGiftActivityId() {
        return GiftActivityId;
    }

    public String getPointId() {
        return PointId;
    }

    public String getGiftId() {
        return GiftId;
    }

    public GiftBean getGiftDetails(){return GiftDetails;}

    public int getStatus() {
        return Status;
    }

    public String getGiftPickUpWayId() {
        return GiftPickUpWayId;
    }

    public String getQRCode() {
        return QRCode;
    }

    public String getSimpleQRCode(){
        return SimpleQRCode;
    }

    /**
     * Parses the stored string anew on every call, so each call returns a new DateTime object.
     */
    public DateTime getReturnTime() {
        return new DateTime(ReturnTime);
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        mPagination=pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        mRowNumber=rowNumber;
    }

    /**
     * The paging tag is the server's current time carried in the record, not the redemption time.
     */
    @Override
    public String getStartTag() {
        return getCurrentServerTime();
    }

    @Override
    public String getIdStr() {
        return getGiftRedemptRecordId();
    }

    /**
     * Passes five int constants in the fixed order available, used, returned, expired, invalid;
     * the result is whichever one the status rules select.
     */
    public int getStatusStr() {
        return getObj8Status(
                R.string.givinggift_4_2,
                R.string.givinggift_4_5,
                R.string.givinggift_5_8_Returned,
                R.string.givinggift_5_14_expired,
                R.string.utils_NA
        );
    }

    /**
     * Instance form that feeds this record's Status, CurrentServerTime and the gift's end time
     * into the static overload, so GiftDetails must be set.
     */
    public <T> T getObj8Status(T isAvailable,
                               T isUsed,
                               T isReturned,
                               T isExpire,
                               T invalidStatus){
        return getObj8Status(Status,CurrentServerTime,GiftDetails.getEndTime(),
                isAvailable,
                isUsed,
                isReturned,
                isExpire,
                invalidStatus
        );
    }

    /**
     * Maps status codes to one of five values: 1 gives isAvailable, or isExpire when the current
     * time is strictly after the gift end time; 2 gives isUsed; 3 gives isReturned; anything else,
     * such as 0 or 4, gives invalidStatus. For example, status 1 with a server time later than the
     * end time yields isExpire, while status 1 with equal times yields isAvailable because isAfter
     * is strict.
     */
    public static <T> T getObj8Status(int status,String currentServerTime,String giftEndTime,
                                      T isAvailable,
                                      T isUsed,
                                      T isReturned,
                                      T isExpire,
                                      T invalidStatus){
        switch (status){
            case 1:
                boolean isEnd = false;
                // A time string that fails to parse leaves isEnd false, so a status-1 record with
                // unparsable times reports available rather than expired.
                try {
                    isEnd = new DateTime(currentServerTime).isAfter(new DateTime(giftEndTime));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isEnd) return isExpire;
                return isAvailable;
            case 2:
                return isUsed;
            case 3:
                return isReturned;
            default:
                return invalidStatus;
        }
    }

    public DateTime getRedemptTime() {
        return new DateTime(RedemptTime);
    }

    /**
     * Linear scan of the gift's pick-up ways; returns the first whose id equals GiftPickUpWayId,
     * or null when none matches.
     */
    public PickUpWayBean getGiftPickUpWay(){
        for (PickUpWayBean pickUpWayBean : GiftDetails.getGiftPickUpWay()){
            if (pickUpWayBean.getPickUpWayId().equals(GiftPickUpWayId))
                return pickUpWayBean;
        }
        return null;
    }

    public GiftActivityBean getGiftActivityDetails(){return GiftDetails.getGiftActivityDetails();}

    public String getFloor() {
        return Floor;
    }

    public void setFloor(String floor) {
        Floor = floor;
    }

    public String getBuilding() {
        return Building;
    }

    public void setBuilding(String building) {
        Building = building;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    /**
     * Strictly-after comparison of the server time with the gift start time; any exception during
     * parsing or lookup yields false.
     */
    public boolean isAfterStartTime(){
        try {
            return new DateTime(CurrentServerTime).isAfter(new DateTime(GiftDetails.getStartTime()));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same as isAfterStartTime but against the gift end time, so a parse failure reads as not yet
     * ended.
     */
    public boolean isAfterEndTime(){
        try {
            return new DateTime(CurrentServerTime).isAfter(new DateTime(GiftDetails.getEndTime()));
        } catch (Exception e) {
            return false;
        }
    }

}
