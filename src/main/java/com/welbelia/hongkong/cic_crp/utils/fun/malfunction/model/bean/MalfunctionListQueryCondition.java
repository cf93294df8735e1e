/*
 * Holds the filters, sort order and page size for a malfunction list query, and is handed to
 * BaseBuzObjDataManager as a GetBuzObjMultiListArg. Instances come only from newInstance, because
 * the constructor is private; callers then adjust them through setters, or copy another
 * condition's filters with setFilterCondition. Each field has a raw getter, and the ...Str getters
 * return display text that shows "N/A" for an empty number or room or a null date.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

import java.io.Serializable;

import org.joda.time.DateTime;

public class MalfunctionListQueryCondition implements BaseBuzObjDataManager.GetBuzObjMultiListArg, Serializable {


    /**
     * Sort-order codes stored in OrderType; newInstance picks ORDER_TYPE_Default, and setOrderType
     * accepts any int without checking it against these six.
     */
    public static final int ORDER_TYPE_Default = 0;
    public static final int ORDER_TYPE_Num = 1;
    public static final int ORDER_TYPE_SubmitTimeUp = 2;
    public static final int ORDER_TYPE_SubmitTimeDown = 3;
    public static final int ORDER_TYPE_FinishTimeUp = 4;
    public static final int ORDER_TYPE_FinishTimeDown = 5;
    private static final String N_A = "N/A";
    /**
     * Not set by the constructor and not copied by setFilterCondition, so it stays null until
     * setUser is called.
     */
    private UserInterface mUser;
    private String MalfunctionNo;
    private String RoomNo;
    private DateTime SearchDate;
    private DateTime SearchBeforeDate;
    private DateTime SearchStartDate;
    private DateTime SearchEndDate;
    private String mType;
    private String mCategory;
    /**
     * The initializer 10 is always replaced by the constructor argument, so a condition from
     * newInstance starts with 1000.
     */
    private int PageSize = 10;
    private int OrderType = ORDER_TYPE_Default;

    private MalfunctionListQueryCondition(String MalfunctionNo,
                                          String RoomNo,
                                          DateTime SearchDate,
                                          DateTime SearchBeforeDate,
                                          DateTime SearchStartDate,
                                          DateTime SearchEndDate,
                                          String type,
                                          String Category,
                                          int OrderType,
                                          int pageSize) {

        this.MalfunctionNo = MalfunctionNo;
        this.RoomNo = RoomNo;
        this.SearchDate = SearchDate;
        this.SearchBeforeDate = SearchBeforeDate;
        this.SearchStartDate = SearchStartDate;
        this.SearchEndDate = SearchEndDate;
        this.mType = type;
        this.mCategory = Category;
        this.OrderType = OrderType;
        this.PageSize = pageSize;

    }

    /**
     * Starts with an empty number and room, no dates, type and category "0", default order and
     * page size 1000.
     */
    public static MalfunctionListQueryCondition newInstance() {
        return new MalfunctionListQueryCondition("",
                "",
                null,
                null,
                null,
                null,
                "0",
                "0",
                ORDER_TYPE_Default,
                1000);
    }

    public void setUser(UserInterface user) {
        mUser = user;
    }

    /**
     * Returns this so it can be chained, e.g. newInstance().setPageSize(20).
     */
    public MalfunctionListQueryCondition setPageSize(int pageSize) {
        PageSize = pageSize;
        return this;
    }

    public UserInterface getUser() {
        return mUser;
    }

    public int getOrderType() {
        return OrderType;
    }

    public void setOrderType(int orderType) {
        OrderType = orderType;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both give "N/A"; a value of only spaces is
     * returned unchanged.
     */
    public String getMalfunctionNoStr() {
        if (TextUtils.isEmpty(MalfunctionNo)) {
            return N_A;
        }
        return MalfunctionNo;
    }

    public String getMalfunctionNo() {
        return MalfunctionNo;
    }

    public void setMalfunctionNo(String malfunctionNo) {
        MalfunctionNo = malfunctionNo;
    }

    public String getRoomNo() {
        return RoomNo;
    }


    public String getRoomNoStr() {
        if (TextUtils.isEmpty(RoomNo)) {
            return N_A;
        }
        return RoomNo;
    }


    public void setRoomNo(String roomNo) {
        RoomNo = roomNo;
    }

    /**
     * Non-null dates are rendered with DateTime.toString, which gives the ISO 8601 form including
     * the offset.
     */
    public String getSearchDateStr() {
        if (SearchDate == null) {
            return N_A;
        }
        return SearchDate.toString();
    }

    public DateTime getSearchDate() {
        return SearchDate;
    }

    public void setSearchDate(DateTime searchDate) {
        SearchDate = searchDate;
    }

    public String getSearchBeforeDateStr() {
        if (SearchBeforeDate == null) {
            return N_A;
        }
        return SearchBeforeDate.toString();
    }

    public DateTime getSearchBeforeDate() {
        return SearchBeforeDate;
    }

    public void setSearchBeforeDate(DateTime searchBeforeDate) {
        SearchBeforeDate = searchBeforeDate;
    }

    public String getSearchStartDateStr() {
        if (SearchStartDate == null) {
            return N_A;
        }
        return SearchStartDate.toString();
    }

    public DateTime getSearchStartDate() {
        return SearchStartDate;
    }

    public void setSearchStartDate(DateTime searchStartDate) {
        SearchStartDate = searchStartDate;
    }

    public String getSearchEndDateStr() {
        if (SearchEndDate == null) {
            return N_A;
        }
        return SearchEndDate.toString();
    }

    public DateTime getSearchEndDate() {
        return SearchEndDate;
    }

    public void setSearchEndDate(DateTime searchEndDate) {
        SearchEndDate = searchEndDate;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public String getCategory() {
        return mCategory;
    }

    public void setCategory(String category) {
        this.mCategory = category;
    }

    /**
     * Copies every filter and PageSize but not OrderType or mUser, so this condition keeps its own
     * sort and user. Joda DateTime objects are immutable, so both conditions can share them. A
     * null argument throws NullPointerException.
     */
    public void setFilterCondition(MalfunctionListQueryCondition baseCondition) {
        this.MalfunctionNo = baseCondition.MalfunctionNo;
        this.RoomNo = baseCondition.RoomNo;
        this.SearchDate = baseCondition.SearchDate;
        this.SearchBeforeDate = baseCondition.SearchBeforeDate;
        this.SearchStartDate = baseCondition.SearchStartDate;
        this.SearchEndDate = baseCondition.SearchEndDate;
        this.mType = baseCondition.mType;
        this.mCategory = baseCondition.mCategory;

        this.PageSize = baseCondition.PageSize;
    }

}
