/*
 * Represents one visitor record as a paged business object that Android can pass between
 * components in a Parcel. Paging state (row number and page) sits beside the visitor fields, and
 * getStartTag and getIdStr map the server time and the record id onto the PageBuzObj contract.
 * writeToParcel and the Parcel constructor must write and read the fields in the same order.
 * CREATOR is what the platform calls to rebuild instances from a Parcel.
 */
package com.welbelia.fun.visitorregister.visitormanagement.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

public class VisitorManagementBean implements PageBuzObj, Parcelable {
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_VisitorManagement";
    private String Name;
    private int mRowNumber;
    private int mPagination;
    private String CurrentServerTime;
    private String VisitorManagementId;
    private String UserName;
    private String IDType;
    private String IDNumber;
    private String TelPhone;
    private String LicensePlate;
    private String StringVisitorRemarkPresetId;
    private int OrderIndex;
    /**
     * Selection flag for list UI. It survives parcelling as a single byte, and any nonzero byte
     * reads back as true.
     */
    private boolean isSelect;

    public String getLicensePlate() {
        return LicensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        LicensePlate = licensePlate;
    }

    public String getStringVisitorRemarkPresetId() {
        return StringVisitorRemarkPresetId;
    }

    public int getOrderIndex() {
        return OrderIndex;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setVisitorManagementId(String visitorManagementId) {
        VisitorManagementId = visitorManagementId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }


    public String getIDType() {
        return IDType;
    }

    public void setIDType(String IDType) {
        this.IDType = IDType;
    }

    public String getIDNumber() {
        return IDNumber;
    }

    public void setIDNumber(String IDNumber) {
        this.IDNumber = IDNumber;
    }

    public String getTelPhone() {
        return TelPhone;
    }

    public void setTelPhone(String telPhone) {
        TelPhone = telPhone;
    }

    public VisitorManagementBean() {
    }

    public VisitorManagementBean(String visitorManagementId, String name) {
        VisitorManagementId = visitorManagementId;
        Name = name;
    }

    /**
     * Returns a bean with every field at its Java default: strings null, numbers 0 and isSelect
     * false.
     */
    public static VisitorManagementBean newAdditionInstance() {
        return new VisitorManagementBean();
    }

    public String getName() {
        return Name;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getVisitorManagementId() {
        return VisitorManagementId;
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
     * The paging layer's start tag is this record's server time, so paging keys off
     * CurrentServerTime rather than a row index.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    /**
     * The record id doubles as the generic id string the paging layer uses to identify items.
     */
    @Override
    public String getIdStr() {
        return VisitorManagementId;
    }

    /**
     * 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format. The Parcel constructor below reads in exactly this
     * sequence, so a field added or moved here must change there at the same position, or every
     * later field is read into the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Name);
        dest.writeInt(this.mRowNumber);
        dest.writeInt(this.mPagination);
        dest.writeString(this.CurrentServerTime);
        dest.writeString(this.VisitorManagementId);
        dest.writeString(this.UserName);
        dest.writeString(this.IDType);
        dest.writeString(this.IDNumber);
        dest.writeString(this.TelPhone);
        dest.writeString(this.LicensePlate);
        dest.writeString(this.StringVisitorRemarkPresetId);
        dest.writeInt(this.OrderIndex);
        // The boolean is packed as 1 or 0 and decoded by testing the byte against 0.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    /**
     * Mirrors writeToParcel step for step. For example, the third read is mPagination because the
     * third write was mPagination.
     */
    protected VisitorManagementBean(Parcel in) {
        this.Name = in.readString();
        this.mRowNumber = in.readInt();
        this.mPagination = in.readInt();
        this.CurrentServerTime = in.readString();
        this.VisitorManagementId = in.readString();
        this.UserName = in.readString();
        this.IDType = in.readString();
        this.IDNumber = in.readString();
        this.TelPhone = in.readString();
        this.LicensePlate = in.readString();
        this.StringVisitorRemarkPresetId = in.readString();
        this.OrderIndex = in.readInt();
        this.isSelect = in.readByte() != 0;
    }

    /**
     * The platform uses this when unparcelling a single bean or when sizing an array of beans.
     */
    public static final Creator<VisitorManagementBean> CREATOR = new Creator<VisitorManagementBean>() {
        @Override
        public VisitorManagementBean createFromParcel(Parcel source) {
            return new VisitorManagementBean(source);
        }

        @Override
        public VisitorManagementBean[] newArray(int size) {
            return new VisitorManagementBean[size];
        }
    };
}
