/*
 * Holds one visit registration as Gson reads it from and writes it to JSON, with a nested list of
 * VisitorItem entries, and passes it between Android components as a Parcelable. Dates and times
 * are kept as the raw server strings. Only the getters turn them into Joda DateTime values, or
 * into formatted text through Helper_Date, while the setters store DateTime.toString() output. Row
 * number, pagination and CurrentServerTime back the PageBuzObj methods used for server-side
 * paging. In both this class and VisitorItem, writeToParcel and the Parcel constructor must handle
 * the same values in the same order.
 */
package com.welbelia.fun.visitorregister.registerrecord.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.utils.helper.Helper_Date;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class RegisterRecordBean implements PageBuzObj, Parcelable {
    /**
     * 新增
     */
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_" + "RegisterRecord";

    /**
     * Field names double as JSON keys under Gson's default naming, so renaming a field changes the
     * key it reads and writes.
     */
    private String RegisterRecordId;
    private String Name;

    // 数据非表字段，用于服务器端分页请求的参数
    private int mRowNumber;
    /**
     * These client-side paging values are not transient, so Gson includes mRowNumber and
     * mPagination under these names whenever the bean is serialized.
     */
    private int mPagination;
    /**
     * The raw server time string, also returned as the paging start tag by getStartTag.
     */
    private String CurrentServerTime;
    //填写人
    private String UserName;
    //填写人身份证号码
    private String IdCardNumber;
    //填写人联系电话
    private String TelPhone;
    //拜访目的
    private String Purpose;
    //拜访时间
    private String VisitorDate;
    //拜访楼栋
    private String Building;
    //拜访楼层
    private String Floor;
    //拜访单元
    private String Unit;
    //拜访临时开始时间
    private String VisitorStartTime;
    //拜访临时结束时间
    private String VisitorEndTime;
    //拜访类型明细
    private String VisitorItemStr;
    //二维码字符串
    private String QRCodeStr;
    //二维码Web地址
    private String QRCodeWebURL;
    //主键KeyID
    private String KeyId;
    //添加时间
    private String AddTime;
    //数据状态
    private int DataStatus;
    //数据状态描述
    private String DataStatusDesc;
    //拜访明细数据状态
    private int ItemDataStatus;
    //车牌
    private String LicensePlate;
    //拜访登记主单标识
    private String VisitorRegisterId;
    //拜访明细列表
    private ArrayList<VisitorItem> VisitorItem;
    //证件类型
    private int IDType;

    //拜访时间
    public DateTime getVisitorDate() {
        // A null or empty string yields null rather than the current time. A non-empty value must
        // be in a format Joda's DateTime(Object) accepts, such as ISO 8601, or the constructor
        // throws IllegalArgumentException.
        if (TextUtils.isEmpty(VisitorDate)) {
            return null;
        } else {
            return new DateTime(VisitorDate);
        }
    }

    public void setVisitorDate(DateTime visitorDate) {
        // Stores the ISO 8601 text from DateTime.toString(), which the getter parses back. A null
        // argument throws NullPointerException.
        VisitorDate = visitorDate.toString();
    }

    //填写人
    public String getUserName() {
        // Removes every newline, so A\nB becomes AB. Null and empty values are returned as they
        // are.
        if (!TextUtils.isEmpty(UserName)) {
            return UserName.replace("\n","");
        }
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    //填写人身份证号码
    public String getIdCardNumber() {
        return IdCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        IdCardNumber = idCardNumber;
    }

    //填写人联系电话
    public String getTelPhone() {
        return TelPhone;
    }

    public void setTelPhone(String telPhone) {
        TelPhone = telPhone;
    }

    //车牌
    public String getLicensePlate() {
        return LicensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        LicensePlate = licensePlate;
    }

    /**
     * ItemDataStatus, DataStatusDesc and QRCodeWebURL have getters only, so their values come only
     * from Gson parsing or from a Parcel.
     */
    public int getItemDataStatus() {
        return ItemDataStatus;
    }

    public String getDataStatusDesc() {
        return DataStatusDesc;
    }

    public String getQRCodeWebURL() {
        return QRCodeWebURL;
    }

    //证件类型
    public int getIDType() {
        return IDType;
    }

    public void setIDType(int IDType) {
        this.IDType = IDType;
    }

    public List<VisitorItem> getVisitorItem() {
        // Returns the stored list itself, so changes made through it alter this bean. It is null
        // when the JSON had no VisitorItem array.
        return VisitorItem;
    }

    public void setVisitorItem(ArrayList<VisitorItem> visitorItem) {
        VisitorItem = visitorItem;
    }

    //拜访临时开始时间
    public DateTime getVisitorStartTime() {
        // A null or empty start time yields null, as Joda would read null as "now".
        if(TextUtils.isEmpty(VisitorStartTime)) {
            return null;
        }
        return new DateTime(VisitorStartTime);
    }

    public void setVisitorStartTime(DateTime visitorStartTime) {
        // Same stored format and same null-argument behaviour as setVisitorDate.
        VisitorStartTime = visitorStartTime.toString();
    }

    //拜访临时结束时间
    public DateTime getVisitorEndTime() {
        // A null or empty end time yields null.
        if(TextUtils.isEmpty(VisitorEndTime)) {
            return null;
        }
        return new DateTime(VisitorEndTime);
    }

    public void setVisitorEndTime(DateTime visitorEndTime) {
        VisitorEndTime = visitorEndTime.toString();
    }

    public String getVisitorStart_EndTime() {
      // Formats the start as date and time, and the end as time only, e.g. a start date-time
      // followed by "-" and an end time. Each getter returns null when its time is absent, so a
      // missing end shows the start only, and a missing start shows nothing in its place.
      DateTime startTime = getVisitorStartTime();
      DateTime endTime = getVisitorEndTime();
      // Helper_Date receives the ISO text produced by DateTime.toString(), not the original server
      // string.
      return (startTime == null ? "" : Helper_Date.Date_Transform_ToDateTime( startTime.toString()))
                + (endTime == null ? "" : "-" +
              Helper_Date.Date_Transform_ToTime( endTime.toString()));
    }

    public String getVisitorRegisterId() {
        return VisitorRegisterId;
    }

    public void setVisitorRegisterId(String visitorRegisterId) {
        VisitorRegisterId = visitorRegisterId;
    }

    //二维码字符串
    public String getQRCodeStr() {
        return QRCodeStr;
    }

    public void setQRCodeStr(String QRCodeStr) {
        this.QRCodeStr = QRCodeStr;
    }

    //主键KeyID
    public String getKeyId() {
        return KeyId;
    }

    public void setKeyId(String keyId) {
        KeyId = keyId;
    }

    //添加时间
    public String getAddTime() {
       // Returns AddTime formatted by Helper_Date rather than the raw value, so reading it back
       // does not give the string passed to setAddTime.
       return  Helper_Date.Date_Transform_ToDateTime(AddTime);
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    //数据状态
    public int getDataStatus() {
        return DataStatus;
    }

    public void setDataStatus(int dataStatus) {
        DataStatus = dataStatus;
    }

    //拜访楼栋
    public String getBuilding() {
        return Building;
    }

    public void setBuilding(String building) {
        Building = building;
    }

    //拜访楼层
    public String getFloor() {
        return Floor;
    }

    public void setFLOOR(String FLOOR) {
        this.Floor = FLOOR;
    }

    //拜访单元
    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    //拜访类型明细
    public String getVisitorItemStr() {
        return VisitorItemStr;
    }

    public void setVisitorItemStr(String visitorItemStr) {
        VisitorItemStr = visitorItemStr;
    }

    public RegisterRecordBean(String registerRecordId, String name) {
        // Sets only the id and the name; every other field keeps its default.
        RegisterRecordId = registerRecordId;
        Name = name;
    }

    //拜访目的
    public String getPurpose() {
        return Purpose;
    }

    public void setPurpose(String purpose) {
        Purpose = purpose;
    }

    /**
     * 创建新增类型的实例。
     */
    public static RegisterRecordBean newAdditionInstance() {
        // Returns a bean whose fields are all null or zero, including a null id.
        return new RegisterRecordBean();
    }

    public RegisterRecordBean() {
    }

    public String getName() {
        return Name;
    }

    public DateTime getCurrentServerTime() {
        // Unlike the other date getters, this one has no empty check. A null CurrentServerTime
        // gives the current time, and an empty string makes the constructor throw.
        return new DateTime(CurrentServerTime);
    }

    public String getRegisterRecordId() {
        return RegisterRecordId;
    }

    //[客户端用属性]分页使用，每次取数据的个数。
    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        mPagination = pagination;
    }

    //[客户端用属性]分页使用，目前已取得数据的行数。
    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        mRowNumber = rowNumber;
    }

    // 与接口的 CurrentServerTime 参数一致
    @Override
    public String getStartTag() {
        // Hands the raw server time string to the paging code, matching the CurrentServerTime
        // request parameter.
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        // Paging identity uses RegisterRecordId, not KeyId.
        return RegisterRecordId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order below is the wire format, and the Parcel constructor reads the same values in
        // the same sequence. A value added, removed or moved on one side must be changed at the
        // same position on the other.
        dest.writeString(this.RegisterRecordId);
        dest.writeString(this.Name);
        dest.writeInt(this.mRowNumber);
        dest.writeInt(this.mPagination);
        dest.writeString(this.CurrentServerTime);
        dest.writeString(this.UserName);
        dest.writeString(this.IdCardNumber);
        dest.writeString(this.TelPhone);
        dest.writeString(this.VisitorDate);
        dest.writeString(this.Building);
        dest.writeString(this.Floor);
        dest.writeString(this.Unit);
        dest.writeString(this.VisitorStartTime);
        dest.writeString(this.VisitorEndTime);
        dest.writeString(this.VisitorItemStr);
        dest.writeString(this.QRCodeStr);
        dest.writeString(this.QRCodeWebURL);
        dest.writeString(this.KeyId);
        dest.writeString(this.AddTime);
        dest.writeInt(this.DataStatus);
        dest.writeString(this.DataStatusDesc);
        dest.writeInt(this.ItemDataStatus);
        dest.writeString(this.LicensePlate);
        dest.writeString(this.VisitorRegisterId);
        // A null list is written as a length of -1, and createTypedArrayList reads it back as
        // null.
        dest.writeTypedList(this.VisitorItem);
        dest.writeInt(this.IDType);
    }

    protected RegisterRecordBean(Parcel in) {
        // Reads in exactly the order in which writeToParcel writes.
        this.RegisterRecordId = in.readString();
        this.Name = in.readString();
        this.mRowNumber = in.readInt();
        this.mPagination = in.readInt();
        this.CurrentServerTime = in.readString();
        this.UserName = in.readString();
        this.IdCardNumber = in.readString();
        this.TelPhone = in.readString();
        this.VisitorDate = in.readString();
        this.Building = in.readString();
        this.Floor = in.readString();
        this.Unit = in.readString();
        this.VisitorStartTime = in.readString();
        this.VisitorEndTime = in.readString();
        this.VisitorItemStr = in.readString();
        this.QRCodeStr = in.readString();
        this.QRCodeWebURL = in.readString();
        this.KeyId = in.readString();
        this.AddTime = in.readString();
        this.DataStatus = in.readInt();
        this.DataStatusDesc = in.readString();
        this.ItemDataStatus = in.readInt();
        this.LicensePlate = in.readString();
        this.VisitorRegisterId = in.readString();
        // the field VisitorItem obscures the nested class name, so the creator is reached through an instance
        this.VisitorItem = in.createTypedArrayList(new VisitorItem().CREATOR);
        this.IDType = in.readInt();
    }


    /**
     * Parcelable requires this static field, which rebuilds beans from a Parcel through the
     * protected constructor.
     */
    public static final Creator<RegisterRecordBean> CREATOR = new Creator<RegisterRecordBean>() {
        @Override
        public RegisterRecordBean createFromParcel(Parcel source) {
            return new RegisterRecordBean(source);
        }

        @Override
        public RegisterRecordBean[] newArray(int size) {
            return new RegisterRecordBean[size];
        }
    };

    //拜访明细
    public static class VisitorItem implements Parcelable {

        /**
         * As in the outer bean, field names are the JSON keys under Gson's default naming, here
         * for each element of the VisitorItem array.
         */
        private String VisitorItemId;
        private String VisitorItemKeyId;
        private String KeyId;
        private String UserName;
        private int IDType;
        private String IDTypeDesc;
        private String IDNumber;
        private String TelPhone;
        private int DataStatus;
        private String DataStatusDesc;
        private String VisitorTime;
        private String Remark;
        //拜访明细车牌
        private String LicensePlate;
        private String OpertaionUserName;
        private String OpertaionTime;

        public String getLicensePlate() {
            return LicensePlate;
        }

        public void setLicensePlate(String licensePlate) {
            LicensePlate = licensePlate;
        }
        //拜访记录备注
        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public String getIDTypeDesc() {
            return IDTypeDesc;
        }

        public void setIDTypeDesc(String IDTypeDesc) {
            this.IDTypeDesc = IDTypeDesc;
        }

        public String getDataStatusDesc() {
            return DataStatusDesc;
        }

        public void setDataStatusDesc(String dataStatusDesc) {
            DataStatusDesc = dataStatusDesc;
        }

        public String getVisitorTime() {
            return VisitorTime;
        }

        public void setVisitorTime(String visitorTime) {
            VisitorTime = visitorTime;
        }

        public String getOpertaionUserName() {
            return OpertaionUserName;
        }

        public void setOpertaionUserName(String opertaionUserName) {
            OpertaionUserName = opertaionUserName;
        }

        public String getOpertaionTime() {
            return OpertaionTime;
        }

        public void setOpertaionTime(String opertaionTime) {
            OpertaionTime = opertaionTime;
        }
        //ID
        public String getVisitorItemId() {
            return VisitorItemId;
        }

        public void setVisitorItemId(String visitorItemId) {
            VisitorItemId = visitorItemId;
        }
        //拜访登记ID
        public String getVisitorItemKeyId() {
            return VisitorItemKeyId;
        }

        public void setVisitorItemKeyId(String visitorItemKeyId) {
            VisitorItemKeyId = visitorItemKeyId;
        }
        //KeyId
        public String getKeyId() {
            return KeyId;
        }

        public void setKeyId(String keyId) {
            KeyId = keyId;
        }
        //姓名
        public String getUserName() {
            // Strips newlines like the outer getUserName; null and empty values pass through
            // unchanged.
            if (!TextUtils.isEmpty(UserName)) {
                return UserName.replace("\n","");
            }
            return UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }
        //证件类型
        public int getIDType() {
            return IDType;
        }

        public void setIDType(int IDType) {
            this.IDType = IDType;
        }
        //证件号码
        public String getIDNumber() {
            return IDNumber;
        }

        public void setIDNumber(String IDNumber) {
            this.IDNumber = IDNumber;
        }
        //电话
        public String getTelPhone() {
            return TelPhone;
        }

        public void setTelPhone(String telPhone) {
            TelPhone = telPhone;
        }
        //数据状态
        public int getDataStatus() {
            return DataStatus;
        }

        public void setDataStatus(int dataStatus) {
            DataStatus = dataStatus;
        }

        /**
         * Also used by the outer Parcel constructor to reach CREATOR through an instance.
         */
        public VisitorItem() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes fifteen values in a fixed order, which VisitorItem(Parcel) mirrors, so both
            // sides must change together.
            dest.writeString(this.VisitorItemId);
            dest.writeString(this.VisitorItemKeyId);
            dest.writeString(this.KeyId);
            dest.writeString(this.UserName);
            dest.writeInt(this.IDType);
            dest.writeString(this.IDTypeDesc);
            dest.writeString(this.IDNumber);
            dest.writeString(this.TelPhone);
            dest.writeInt(this.DataStatus);
            dest.writeString(this.DataStatusDesc);
            dest.writeString(this.VisitorTime);
            dest.writeString(this.Remark);
            dest.writeString(this.LicensePlate);
            dest.writeString(this.OpertaionUserName);
            dest.writeString(this.OpertaionTime);
        }

        protected VisitorItem(Parcel in) {
            this.VisitorItemId = in.readString();
            this.VisitorItemKeyId = in.readString();
            this.KeyId = in.readString();
            this.UserName = in.readString();
            this.IDType = in.readInt();
            this.IDTypeDesc = in.readString();
            this.IDNumber = in.readString();
            this.TelPhone = in.readString();
            this.DataStatus = in.readInt();
            this.DataStatusDesc = in.readString();
            this.VisitorTime = in.readString();
            this.Remark = in.readString();
            this.LicensePlate = in.readString();
            this.OpertaionUserName = in.readString();
            this.OpertaionTime = in.readString();
        }

        /**
         * Used by createTypedArrayList in the outer bean to rebuild each entry of the visit list.
         */
        public static final Creator<VisitorItem> CREATOR = new Creator<VisitorItem>() {
            @Override
            public VisitorItem createFromParcel(Parcel source) {
                return new VisitorItem(source);
            }

            @Override
            public VisitorItem[] newArray(int size) {
                return new VisitorItem[size];
            }
        };
    }
}
