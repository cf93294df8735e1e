/*
 * Holds one access area (door point or region) as a PageBuzObj and Parcelable: its id, name,
 * description, number, lift and anti-passback flags, access control list, and the server's current
 * time. It also keeps the paging row number and pagination, which only the PageBuzObj setters and
 * the parcel constructor fill. Its paging identity comes from getIdStr, which returns
 * AccessAreaId, and getStartTag, which returns CurrentServerTime. writeToParcel and the protected
 * Parcel constructor must handle the fields in the same order for a round trip to restore them.
 */
package com.welbelia.access.fun.accessarea.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessControlBean;

import java.util.ArrayList;

/**
 * 进出门点或者区域bean
 */
public class AccessAreaBean implements PageBuzObj, Parcelable {


    /**
     * 这些是App本地的处理
     */

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_AccessArea";


    /**
     * Returns a bean with every field at its default (null strings, false flags, zero paging
     * values), so getIdStr returns null for it.
     */
    public static AccessAreaBean newAdditionInstance() {
        return new AccessAreaBean();
    }

    /**
     * Set only through setRowNumber/setPagination or the parcel constructor; no server field feeds
     * them here.
     */
    private int mRowNumber;
    private int mPagination;

    public boolean isLiftControl() {
        return IsLiftControl;
    }

    public void setLiftControl(boolean liftControl) {
        IsLiftControl = liftControl;
    }

    public String getDesc() {
        return Desc;

    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public String getAccessAreaNo() {
        return AccessAreaNo;
    }

    public void setAccessAreaNo(String accessAreaNo) {
        AccessAreaNo = accessAreaNo;
    }

    public boolean isAntiPassback() {
        return IsAntiPassback;
    }

    public void setAntiPassback(boolean antiPassback) {
        IsAntiPassback = antiPassback;
    }

    public ArrayList<AccessControlBean> getAccessControlList() {
        return AccessControlList;
    }

    public void setAccessControlList(ArrayList<AccessControlBean> accessControlList) {
        AccessControlList = accessControlList;
    }

    /**
     * Name has a getter but no setter; only the two-argument constructor and the parcel
     * constructor assign it.
     */
    private String Name;//名称
    private String Desc;//描述
    private String AccessAreaNo;//编号
    private boolean IsLiftControl;//是否电梯区域
    //服务器返回的权限控制列表
    private ArrayList<AccessControlBean> AccessControlList;
    /**
     * Like the lift flag, this is written to the parcel as one byte and read back as true for any
     * non-zero byte.
     */
    private boolean IsAntiPassback;

    public AccessAreaBean() {
    }

    /**
     * Sets only the id and name; every other field keeps its default.
     */
    public AccessAreaBean(String accessAreaId, String name) {
        AccessAreaId = accessAreaId;
        Name = name;
    }

    private String AccessAreaId;

    public String getName() {
        return Name;
    }

    /**
     * Has no setter here; only the parcel constructor assigns it, and getStartTag returns the same
     * value.
     */
    private String CurrentServerTime;

    /**
     * 服务器返回的当前时间
     */
    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getAccessAreaId() {
        return AccessAreaId;
    }

    /**
     * {PageBuzObj}
     * 服务器分页信息
     */
    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        this.mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        this.mRowNumber = rowNumber;
    }

    /**
     * {PageBuzObj}
     * 以服务器当前时间作为起始标记
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        // The list identity used by PageBuzObj is the area id, so two beans with the same
        // AccessAreaId count as the same item.
        return AccessAreaId;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract for the Parcel constructor below: id, name, row
        // number, pagination, desc, number, lift byte, control list, anti-passback byte, server
        // time.
        dest.writeString(this.AccessAreaId);
        dest.writeString(this.Name);
        dest.writeInt(this.mRowNumber);
        dest.writeInt(this.mPagination);
        dest.writeString(this.Desc);
        dest.writeString(this.AccessAreaNo);
        dest.writeByte(this.IsLiftControl ? (byte) 1 : (byte) 0);
        // A null AccessControlList is written as a null marker, so it comes back as null rather
        // than an empty list.
        dest.writeTypedList(this.AccessControlList);
        dest.writeByte(this.IsAntiPassback ? (byte) 1 : (byte) 0);
        dest.writeString(this.CurrentServerTime);
    }

    /**
     * Reads in exactly the write order; swapping two string reads, such as Desc and AccessAreaNo,
     * would not fail but would silently exchange their values.
     */
    protected AccessAreaBean(Parcel in) {
        this.AccessAreaId = in.readString();
        this.Name = in.readString();
        this.mRowNumber = in.readInt();
        this.mPagination = in.readInt();
        this.Desc = in.readString();
        this.AccessAreaNo = in.readString();
        this.IsLiftControl = in.readByte() != 0;
        // Needs AccessControlBean.CREATOR to rebuild each element of the typed list.
        this.AccessControlList = in.createTypedArrayList(AccessControlBean.CREATOR);
        this.IsAntiPassback = in.readByte() != 0;
        this.CurrentServerTime = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild beans from a Parcel, for example when they are
     * passed in an Intent or Bundle.
     */
    public static final Parcelable.Creator<AccessAreaBean> CREATOR = new Parcelable.Creator<AccessAreaBean>() {
        @Override
        public AccessAreaBean createFromParcel(Parcel source) {
            return new AccessAreaBean(source);
        }

        @Override
        public AccessAreaBean[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new AccessAreaBean[size];
        }
    };
}
