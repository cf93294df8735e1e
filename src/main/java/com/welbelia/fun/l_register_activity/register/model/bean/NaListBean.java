/*
 * Holds one activity in the activity list and plugs it into paging through PageBuzObj. It carries
 * the schedule, signup window, capacity and limits, payment rules, disclaimer, content and price
 * bounds. Data comes in through package-private fields read by plain getters, while the pagination
 * and row number are separate state changed only by their setters. Two display values are derived:
 * a string resource for the activity state and a price range built from a caller-supplied format.
 * The current server time serves as the paging start tag, and the activity id, as text, as the
 * item id.
 */
package com.welbelia.fun.l_register_activity.register.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.l_register_activity.R;

import java.io.Serializable;

public class NaListBean implements PageBuzObj,Serializable{
    long EasyActivityId;
    long TemplateId;
    String Name;
    String ViceName;
    boolean HasExplain;

    int Capacity;
    int ActiveState;
    String StartTime;
    String EndTime;
    String JoinStartTime;
    String JoinEndTime;
    String CurrentServerTime;
    String ImageUrl;
    String ShowText;
    String TipsText;

    boolean NeedDisclaimer;
    String Disclaimer;

    String Addr;
    String Lng;
    String Lat;

    boolean IsNeedpayment;
    boolean IsOfflinePayment;
    boolean HasLimitNum;
    int AfterDaysToPayment;
    int DaysBeforeCancel;
    boolean CanOnlineEnlist;
    int AlreadyJoinNum;
    int CurrentUserAlreadyBuy;

    /**
     * LimitNumType holds one of the LIMIT_NUM_TYPE constants and LimitNum is the count it applies
     * to; HasLimitNum says whether any limit is set.
     */
    int LimitNumType;
    int LimitNum;

    String Content;
    String RichTextContent;

    /**
     * Prices and page views are strings here, so getPriceRange compares prices as text, and "10"
     * and "10.0" are not equal.
     */
    String MinPrice;
    String MaxPrice;
    String PageViews;

    public static final int LIMIT_NUM_TYPE_1_UNIT = 1;
    public static final int LIMIT_NUM_TYPE_2_ACCOUNT = 2;

    public static final int ACTIVITY_STATUS_0_NO_ACTIVITY = 0;
    public static final int ACTIVITY_STATUS_1_NOT_STARTED = 1;
    public static final int ACTIVITY_STATUS_2_APPLYING = 2;
    public static final int ACTIVITY_STATUS_3_ON_GOING = 3;
    public static final int ACTIVITY_STATUS_4_END = 4;

    /**
     * The same literal as NaActivityOrderListBean.ID_LOCAL_ADDITION.
     */
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Sample";

    public int getAlreadyJoinNum() {
        return AlreadyJoinNum;
    }

    public int getCurrentUserAlreadyBuy() {
        return CurrentUserAlreadyBuy;
    }

    public String getTipsText() {
        return TipsText;
    }

    /**
     * Returns a bean with every field at its Java default: id 0, state 0, null strings and false
     * flags. For such a bean getIdStr gives "0" and getActivityStatusResId gives the default
     * status string.
     */
    public static NaListBean newAdditionInstance() {
        return new NaListBean();
    }

    public long getEasyActivityId() {
        return EasyActivityId;
    }

    public long getTemplateId() {
        return TemplateId;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getName() {
        return Name;
    }

    public String getViceName() {
        return ViceName;
    }

    public boolean isHasExplain() {
        return HasExplain;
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

    public String getPageViews() {
        return PageViews;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public int getCapacity() {
        return Capacity;
    }

    public int getDaysBeforeCancel() {
        return DaysBeforeCancel;
    }

    public boolean isHasLimitNum() {
        return HasLimitNum;
    }

    public int getLimitNumType() {
        return LimitNumType;
    }

    public int getLimitNum() {
        return LimitNum;
    }

    public String getRichTextContent() {
        return RichTextContent;
    }

    public boolean isOfflinePayment() {
        return IsOfflinePayment;
    }

    public int getAfterDaysToPayment() {
        return AfterDaysToPayment;
    }

    public boolean isCanOnlineEnlist() {
        return CanOnlineEnlist;
    }

    public String getDisclaimer() {
        return Disclaimer;
    }

    public String getContent() {
        return Content;
    }

    public boolean isNeedpayment() {
        return IsNeedpayment;
    }

    public boolean isNeedDisclaimer() {
        return NeedDisclaimer;
    }

    public String getMaxPrice() {
        return MaxPrice;
    }

    public String getMinPrice() {
        return MinPrice;
    }

    public String getJoinStartTime() {
        return JoinStartTime;
    }

    public String getJoinEndTime() {
        return JoinEndTime;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public int getActiveState() {
        return ActiveState;
    }

    public String getShowText() {
        return ShowText;
    }

    /**
     * Maps ActiveState to an Android string resource id; 1 to 4 each have their own text, while 0
     * and any unknown code share the default one.
     */
    public int getActivityStatusResId() {
        switch (ActiveState) {
            case ACTIVITY_STATUS_1_NOT_STARTED:
                return R.string.na_home_list_item_activity_not_started_status_string;
            case ACTIVITY_STATUS_2_APPLYING:
                return R.string.na_home_list_item_activity_applying_status_string;
            case ACTIVITY_STATUS_3_ON_GOING:
                return R.string.na_home_list_item_activity_on_going_status_string;
            case ACTIVITY_STATUS_4_END:
                return R.string.na_home_list_item_activity_apply_end_status_string;
            case ACTIVITY_STATUS_0_NO_ACTIVITY:
            default:
                return R.string.na_home_list_item_activity_default_status_string;
        }
    }

    /**
     * priceStr is a format pattern with one placeholder, for example "$%s". With MinPrice "10" and
     * MaxPrice "10" the result is "$10"; with "10" and "20" it is "$10 - $20". A null MinPrice
     * skips the equality test and takes the range branch, where %s prints null as "null".
     */
    public String getPriceRange(String priceStr) {
        if(MinPrice != null && MinPrice.equals(MaxPrice) ) {
            return String.format(priceStr, MinPrice);
        } else {
            return String.format(priceStr, MinPrice) + " - "
                    + String.format(priceStr, MaxPrice);
        }
    }

    /**
     * Both start at 0 and are not part of the activity data.
     */
    private int mPagination;
    private int mRowNumber;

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

    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        // EasyActivityId is a long, so the result is never null; an unfilled bean gives "0".
        return String.valueOf(EasyActivityId);
    }
}
