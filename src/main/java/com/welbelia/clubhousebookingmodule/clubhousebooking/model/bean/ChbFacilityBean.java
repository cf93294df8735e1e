/*
 * Describes one clubhouse facility: identity, images, charge amount and time, booking limits,
 * opening time, schedule remark and contact number. It also holds flags for booking, cleaning and
 * opening time. Only the charge amount and charge time can be set after the bean is filled.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean;

import java.io.Serializable;

public class ChbFacilityBean implements Serializable {
    private  long BookLargerThan,BookSmallerThan;
    private long FacilityId,MaxUnitPerDay;
    private double ChargeAmount;
    /**
     * The spelling ScheduleReamrk is shared by the field and getScheduleReamrk, so renaming one
     * without the other changes what is read.
     */
    private String OpenTime, OpenTimeRemark, ScheduleReamrk, ContactTel;
    public double getChargeAmount() {
        return ChargeAmount;
    }
    public void setChargeAmount(double chargeAmount) {
        ChargeAmount = chargeAmount;
    }
    public String getChargeTime() {
        return ChargeTime;
    }
    public void setChargeTime(String chargeTime) {
        ChargeTime = chargeTime;
    }
    private String ChargeTime;
    /**
     * ImageList is a single String; this bean does not split it into items.
     */
    private String FacilityName,FacilityImage,Unit,ImageList;

    public String getFacilityName() {
        return FacilityName;
    }

    public long getFacilityId() {
        return FacilityId;
    }

    public String getFacilityImage() {
        return FacilityImage;
    }

    public boolean isNeedBook() {
        return NeedBook;
    }

    public long getBookSmallerThan() {
        return BookSmallerThan;
    }

    public long getBookLargerThan() {
        return BookLargerThan;
    }

    public long getMaxUnitPerDay() {
        return MaxUnitPerDay;
    }

    public boolean isNeedClean() {
        return IsNeedClean;
    }

    public String getUnit() {
        return Unit;
    }

    public boolean isNeedOpenTime() {
        return NeedOpenTime;
    }

    public String getOpenTime() {
        return OpenTime;
    }

    public String getOpenTimeRemark() {
        return OpenTimeRemark;
    }

    public String getScheduleReamrk() {
        return ScheduleReamrk;
    }

    public String getImageList() {
        return ImageList;
    }

    public String getContactTel() {
        return ContactTel;
    }

    /**
     * The three flags are declared last and read by isNeedBook, isNeedClean and isNeedOpenTime.
     * The field IsNeedClean keeps its Is prefix, which the getter drops.
     */
    private boolean NeedBook,IsNeedClean,NeedOpenTime;
}
