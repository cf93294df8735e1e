/*
 * Holds the serializable data for a printed slip: malfunction number, room, post owner, reporter,
 * phone, classification, comment, material and labour prices, the acceptance time with the names
 * of the accepting person and the worker, and the list of work records. The constructor fills
 * every field at once, and each field also has a plain getter and setter.
 * PrinterManager.getPrintContentString reads it and adds the two prices for the total. It also
 * splits the acceptance time and the last work record's end time into date and time.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.print;

import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.WorkRecordData;

import java.io.Serializable;
import java.util.List;

public class PrintContent implements Serializable {
    private String mMalFunctionNo;
    private String mRoomNo;
    private String mPostOwner;
    private String mPhoneNumber;
    private String mPostClassify;
    private String mUserComment;
    /**
     * Both prices are floats and are printed by string concatenation, so 12.5f appears as "12.5"
     * and 12f as "12.0", not with a fixed two decimals.
     */
    private float mMaterialPrice;
    private float mLaborPrice;
    /**
     * Must contain a "T" between date and time, because PrinterManager splits on it and reads both
     * halves.
     */
    private String mServiceToTime;
    private String mServiceName;
    private String mWorkerName;
    private String mUserName;
    /**
     * When printed, this list must be non-null and non-empty: each entry's remark is listed, and
     * the last entry supplies the completion time.
     */
    private List<WorkRecordData> mWorkRecordDataList;


    /**
     * userName comes first in the parameter list, ahead of malFunctionNo, unlike the field order,
     * so check positions when calling.
     */
    public PrintContent(String userName, String malFunctionNo, String roomNo, String postOwner, String phoneNumber, String postClassify, String userComment, float materialPrice, float laborPrice, String serviceToTime, String serviceName, String workerName, List<WorkRecordData> workRecordDataList) {
        this.mUserName = userName;
        this.mMalFunctionNo = malFunctionNo;
        this.mRoomNo = roomNo;
        this.mPostOwner = postOwner;
        this.mPhoneNumber = phoneNumber;
        this.mPostClassify = postClassify;
        this.mUserComment = userComment;
        this.mMaterialPrice = materialPrice;
        this.mLaborPrice = laborPrice;
        this.mServiceToTime = serviceToTime;
        this.mServiceName = serviceName;
        this.mWorkerName = workerName;
        this.mWorkRecordDataList = workRecordDataList;
    }


    public List<WorkRecordData> getWorkRecordDataList() {
        return mWorkRecordDataList;
    }

    /**
     * Stores the given list reference, so later changes to that list show up in what is printed.
     */
    public void setWorkRecordDataList(List<WorkRecordData> workRecordDataList) {
        mWorkRecordDataList = workRecordDataList;
    }

    public String getMalFunctionNo() {
        return mMalFunctionNo;
    }

    public void setMalFunctionNo(String malFunctionNo) {
        mMalFunctionNo = malFunctionNo;
    }


    public String getRoomNo() {
        return mRoomNo;
    }

    public void setRoomNo(String roomNo) {
        mRoomNo = roomNo;
    }


    public String getPostOwner() {
        return mPostOwner;
    }

    public void setPostOwner(String postOwner) {
        mPostOwner = postOwner;
    }


    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }


    public String getPostClassify() {
        return mPostClassify;
    }

    public void setPostClassify(String postClassify) {
        mPostClassify = postClassify;
    }


    public String getUserComment() {
        return mUserComment;
    }

    public void setUserComment(String userComment) {
        mUserComment = userComment;
    }

    public float getMaterialPrice() {
        return mMaterialPrice;
    }

    public void setMaterialPrice(float materialPrice) {
        mMaterialPrice = materialPrice;
    }


    public float getLaborPrice() {
        return mLaborPrice;
    }

    public void setLaborPrice(float laborPrice) {
        mLaborPrice = laborPrice;
    }


    public String getServiceToTime() {
        return mServiceToTime;
    }

    public void setServiceToTime(String serviceToTime) {
        mServiceToTime = serviceToTime;
    }


    public String getServiceName() {
        return mServiceName;
    }

    public void setServiceName(String serviceName) {
        mServiceName = serviceName;
    }



    public String getWorkerName() {
        return mWorkerName;
    }

    public void setWorkerName(String workerName) {
        mWorkerName = workerName;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }



}
