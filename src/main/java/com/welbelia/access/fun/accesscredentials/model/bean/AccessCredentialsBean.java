/*
 * Represents one access credential as a pageable list item that can also be passed between Android
 * components as a Parcelable. Times are stored as the raw strings given to the setters and parsed
 * into Joda DateTime on each get, while paging code reads the id and the raw server time through
 * the PageBuzObj methods. A selection is kept as a timestamp that lapses after one minute. Type
 * ids are matched as strings against lists such as the club blacklist built from the type
 * constants, and a sentinel id marks a locally added entry.
 */
package com.welbelia.access.fun.accesscredentials.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.access.fun.accessarea.model.bean.AccessAreaBean;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class AccessCredentialsBean implements PageBuzObj, Parcelable {
    /**
     * Sentinel id given to instances from newAdditionInstance, so a locally added entry can be
     * told apart by comparing getIdStr or getAccessCredentialsId with it.
     */
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_AccessCredentials";
    public final static String AccessCredentialsType_1 = "1";
    public final static String AccessCredentialsType_2 = "2";
    public final static String AccessCredentialsType_3 = "3";
    public final static String AccessCredentialsType_4 = "4";
    public final static String AccessCredentialsType_5 = "5";
    public final static String AccessCredentialsType_6 = "6";
    public final static String AccessCredentialsType_7 = "7";
    public final static String AccessCredentialsType_8 = "8";
    public final static String AccessCredentialsType_9 = "9";
    public final static String AccessCredentialsType_10 = "10";

    /**
     * Empty, so isAccessCredentialsTypeInBlackList returns true for every type when given this
     * list.
     */
    public static final ArrayList<String> ACCESS_CREDENTIALS_TYPE_BLACK_LIST_4_SHOW_ALL = new ArrayList<>();
    /**
     * Built once at class load by splitting the joined constants, giving
     * "2","3","4","5","8","9","10"; types 1, 6 and 7 are not in it.
     */
    public static final ArrayList<String> ACCESS_CREDENTIALS_TYPE_BLACK_LIST_4_CLUB =strings2arrayliststr(AccessCredentialsType_2+ "," + AccessCredentialsType_3+ "," + AccessCredentialsType_4
            + "," + AccessCredentialsType_5+ "," + AccessCredentialsType_8+ "," + AccessCredentialsType_9
            +","+AccessCredentialsType_10);
    /**
     * Keeps each comma-separated piece in order with no trimming or duplicate removal;
     * String.split keeps inner empty pieces, so "2,,3" would give "2","","3".
     */
    private static ArrayList<String> strings2arrayliststr(String str){
        ArrayList arrayList=new ArrayList<String>();
        String strs[]=str.split(",");
        for(String s:strs){
            arrayList.add(s);
        }
        return arrayList;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setCurrentServerTime(String currentServerTime) {
        CurrentServerTime = currentServerTime;
    }

    private String AccessCredentialsId;
    private String Name;
    private int mRowNumber;
    private int mPagination;
    private String CurrentServerTime;
    private int AccessCredentialsTypeId;
    private int AccessAreaId;
    private String AccessCredentialsNo;
    private String StartTime;
    private String EndTime;
    private int AreaInOutType;
    private int AccessRecordMaximum;
    private AccessAreaBean AccessAreaDetails;
    /**
     * Boxed so that null can mean not selected; otherwise it holds the wall-clock millis of the
     * last setSelected(true).
     */
    private Long mSelectedMillis;

    public AccessAreaBean getAccessAreaDetails() {
        return AccessAreaDetails;
    }

    public void setAccessAreaDetails(AccessAreaBean accessAreaDetails) {
        AccessAreaDetails = accessAreaDetails;
    }

    /**
     * Compares elapsed time against a 60000 ms window: selected at t, this returns true at t+59999
     * and false from t+60000 on, with no call to setSelected needed.
     */
    public boolean isSelected() {
        if (mSelectedMillis == null) {
            return false;
        }
        if ((DateTime.now().getMillis() - mSelectedMillis) < (60 * 1000)) {
            return true;
        }
        return false;
    }

    /**
     * Each call with true restarts the one-minute window, and false clears it at once.
     */
    public void setSelected(boolean selected) {
        if (selected) {
            mSelectedMillis = DateTime.now().getMillis();
        } else {
            mSelectedMillis = null;
        }
    }

    public void setAccessCredentialsId(String accessCredentialsId) {
        AccessCredentialsId = accessCredentialsId;
    }

    public AccessCredentialsBean() {
    }

    /**
     * The area, times and type stay unset, so toString shows a null area and the int fields read
     * 0.
     */
    public static AccessCredentialsBean newAdditionInstance() {
        return new AccessCredentialsBean(ID_LOCAL_ADDITION, null);
    }

    public AccessCredentialsBean(String accessCredentialsId, String name) {
        AccessCredentialsId = accessCredentialsId;
        Name = name;
    }

    public String getName() {
        return Name;
    }

    /**
     * Parses the stored string on every call; Joda treats a null string as the current time and
     * throws IllegalArgumentException for text it cannot parse as ISO.
     */
    public DateTime getCurrentServerTime() {
        return new DateTime(CurrentServerTime);
    }

    public String getAccessCredentialsId() {
        return AccessCredentialsId;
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
     * Hands paging the unparsed server time string, exactly as it was set.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return AccessCredentialsId;
    }

    public int getAccessCredentialsTypeId() {
        return AccessCredentialsTypeId;
    }

    public void setAccessCredentialsTypeId(int accessCredentialsTypeId) {
        AccessCredentialsTypeId = accessCredentialsTypeId;
    }

    public int getAccessAreaId() {
        return AccessAreaId;
    }

    public void setAccessAreaId(int accessAreaId) {
        AccessAreaId = accessAreaId;
    }

    public String getAccessCredentialsNo() {
        return AccessCredentialsNo;
    }

    public void setAccessCredentialsNo(String accessCredentialsNo) {
        AccessCredentialsNo = accessCredentialsNo;
    }

    /**
     * Parsed like getCurrentServerTime, so an unset start time yields the current time rather than
     * null; getEndTime behaves the same.
     */
    public DateTime getStartTime() {
        return new DateTime(StartTime);
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public DateTime getEndTime() {
        return new DateTime(EndTime);
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public int getAreaInOutType() {
        return AreaInOutType;
    }

    public void setAreaInOutType(int areaInOutType) {
        AreaInOutType = areaInOutType;
    }

    public int getAccessRecordMaximum() {
        return AccessRecordMaximum;
    }

    public void setAccessRecordMaximum(int accessRecordMaximum) {
        AccessRecordMaximum = accessRecordMaximum;
    }

    @Override
    public String toString() {
        // An area never set, as in the addition instance, shows as null.
        return (AccessAreaDetails == null ? null : AccessAreaDetails.getName()) + "(" + StartTime + "-" + EndTime + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.AccessCredentialsId);
        dest.writeString(this.Name);
        dest.writeInt(this.mRowNumber);
        dest.writeInt(this.mPagination);
        dest.writeString(this.CurrentServerTime);
        dest.writeInt(this.AccessCredentialsTypeId);
        dest.writeInt(this.AccessAreaId);
        dest.writeString(this.AccessCredentialsNo);
        dest.writeString(this.StartTime);
        dest.writeString(this.EndTime);
        dest.writeInt(this.AreaInOutType);
        dest.writeInt(this.AccessRecordMaximum);
        dest.writeParcelable(this.AccessAreaDetails, flags);
        // writeValue stores a type tag ahead of the value, so a null selection time comes back as
        // null.
        dest.writeValue(this.mSelectedMillis);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; the AccessAreaBean class loader is needed to
     * rebuild the nested area object.
     */
    protected AccessCredentialsBean(Parcel in) {
        this.AccessCredentialsId = in.readString();
        this.Name = in.readString();
        this.mRowNumber = in.readInt();
        this.mPagination = in.readInt();
        this.CurrentServerTime = in.readString();
        this.AccessCredentialsTypeId = in.readInt();
        this.AccessAreaId = in.readInt();
        this.AccessCredentialsNo = in.readString();
        this.StartTime = in.readString();
        this.EndTime = in.readString();
        this.AreaInOutType = in.readInt();
        this.AccessRecordMaximum = in.readInt();
        this.AccessAreaDetails = in.readParcelable(AccessAreaBean.class.getClassLoader());
        this.mSelectedMillis = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Used by Android to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<AccessCredentialsBean> CREATOR = new Creator<AccessCredentialsBean>() {
        @Override
        public AccessCredentialsBean createFromParcel(Parcel source) {
            return new AccessCredentialsBean(source);
        }

        @Override
        public AccessCredentialsBean[] newArray(int size) {
            return new AccessCredentialsBean[size];
        }
    };

    /**
     * 数据是否无流程，即立即给数据
     */
    public boolean isMatch8Type8RequestDataInstantly(boolean isWriteUseInstantly) {
        // With the flag false every type returns true; with it true only types 1, 6 and 7 do, so
        // type 2 gives false.
        if (isWriteUseInstantly) {
            if (AccessCredentialsTypeId == 1 || AccessCredentialsTypeId==7 || AccessCredentialsTypeId==6) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * 列表为空时返回true；凭证类型在列表中时返回false，否则返回true
     */
    public boolean isAccessCredentialsTypeInBlackList(List<String> blackList) {
        if (blackList == null) {
            return true;
        }
        if (blackList.size() == 0) {
            return true;
        }
        // Each entry is compared with the type id written as a decimal string: type 3 against the
        // club list matches "3" and returns false, while type 1 finds no match and returns true;
        // "03" would not match 3.
        for (String s : blackList) {
            if (s.equals("" + (AccessCredentialsTypeId))) {
                return false;
            }
        }
        return true;
    }

    public static String getIdLocalAddition() {
        return ID_LOCAL_ADDITION;
    }
}
