/*
 * Holds one open-door user record: user id, token, mobile phone, estate ids, the door entries the
 * user can open, and the paging fields required by PageBuzObj. The fields start with a capital
 * letter, and Gson, which the list presenter uses to serialize these beans, uses field names as
 * JSON keys by default. Renaming a field therefore changes the JSON it produces. Null door lists
 * are turned into empty results by the accessors rather than passed on.
 */
package com.welbelia.access.fun.accessControl.opendooruser.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.access.fun.accessControl.opendoorinfo.model.bean.OpenDoorInfoBean;

import java.io.Serializable;
import java.util.ArrayList;

public class OpenDoorUserBean implements Serializable,PageBuzObj {

    public static final String ID_LOCAL_ADDITION="0";
    private String MobilePhone;
    private String UserId;
    private String UserToken;

    private String CurrentServerTime;
    /**
     * May be null when set through the constructor or setDoorBeen. Both getUserAccessStrArr and
     * getDoorBeen guard against that.
     */
    private ArrayList<OpenDoorInfoBean> OpenDoorInfoEntity;
    private String mEstateId;
    private String mAppEstateId;
    private int mPagination;
    private int mRowNumber;


    public OpenDoorUserBean(String userId, String userToken, String mobilePhone,ArrayList<OpenDoorInfoBean> openDoorInfoList) {
        UserId = userId;
        UserToken = userToken;
        MobilePhone = mobilePhone;
        OpenDoorInfoEntity = openDoorInfoList;
    }

    public OpenDoorUserBean() {
    }

    public String getUserId() {
        return UserId;
    }

    public String getUserToken() {
        return UserToken;
    }

    @Override
    public String getIdStr() {
        return UserId;
    }


    /**
     * No constructor or method of this class assigns CurrentServerTime, so this returns null
     * unless the field is filled directly.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    public String getEstateId() {
        return mEstateId;
    }

    public String getUserMobile(){
        return MobilePhone;
    }

    /**
     * Builds one label per door as the access name, a full-width colon, and the module MAC
     * address. For example, name "Gate A" with address "AA:BB" gives "Gate A：AA:BB". A null list
     * and an empty list both yield a zero-length array.
     */
    public String[] getUserAccessStrArr(){
        if(OpenDoorInfoEntity==null){
            return new String[0];
        }else {
            String[] accessStringArr=new String[OpenDoorInfoEntity.size()];
            for (int i = 0; i < OpenDoorInfoEntity.size(); i++) {
                OpenDoorInfoBean openDoorInfoBean=OpenDoorInfoEntity.get(i);
                String string=openDoorInfoBean.getAccessName()+"："+openDoorInfoBean.getModuleMacAddr();
                accessStringArr[i]=string;
            }
            return accessStringArr;
        }
    }

    /**
     * When the list is null, this returns a new empty list that is not stored, so items added to
     * it are lost.
     */
    public ArrayList<OpenDoorInfoBean> getDoorBeen() {
        return OpenDoorInfoEntity==null ?new ArrayList<OpenDoorInfoBean>():OpenDoorInfoEntity;
    }

    public void setEstateId(String mEstateId) {
        this.mEstateId = mEstateId;
    }

    public void setDoorBeen(ArrayList<OpenDoorInfoBean> list) {
        OpenDoorInfoEntity = list;
    }

    public String getAppEstateId() {
        return mAppEstateId;
    }

    public void setAppEstateId(String mAppEstateId) {
        this.mAppEstateId = mAppEstateId;
    }

    /**
     * The pagination and row number are stored only to satisfy PageBuzObj; nothing in this class
     * reads them.
     */
    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int i) {
        mPagination= i;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int i) {
        mRowNumber= i;
    }
}
