/*
 * Records one user selection: a class name, the chosen MaterialListBean and a count of that
 * material.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class MaterialSelectedListBean implements Serializable {

    String mClassName;
    private MaterialListBean mMaterialListBean;
    int mMaterialCnt;

    public String getClassName() {
        return mClassName;
    }

    public void setClassName(String className) {
        mClassName = className;
    }


    /**
     * getTypeName, getMaterialId and getMaterialPrice read through the wrapped bean, so they throw
     * NullPointerException until setMaterialListBean has been given a non-null bean.
     */
    public String getTypeName() {
        return mMaterialListBean.getName();
    }

    public String getMaterialId() {
        return mMaterialListBean.getMaterialId();
    }

    public BigDecimal getMaterialPrice() {
        return mMaterialListBean.getPrice();
    }


    public MaterialListBean getMaterialListBean() {
        return mMaterialListBean;
    }

    public int getMaterialCnt() {
        return mMaterialCnt;
    }

    public void setMaterialCnt(int materialCnt) {
        mMaterialCnt = materialCnt;
    }

    public void setMaterialListBean(MaterialListBean materialListBean) {
        mMaterialListBean = materialListBean;
    }
}
