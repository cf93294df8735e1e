/*
 * Holds one first-level malfunction class: its id, its names in three language forms, its list of
 * second-level MalClassTwoBean entries, and the paging state that PageBuzObj requires. getIdStr
 * and getStartTag let generic paging code read the id and the server time without knowing this
 * type; both just return fields. Because the class is Serializable, writing an instance out also
 * needs the MalClassTwoBean elements in its list to be serializable.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassOne.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassTwo.model.bean.MalClassTwoBean;

import java.io.Serializable;
import java.util.ArrayList;

public class MalClassOneBean implements PageBuzObj, Serializable {

    /**
     * An id string for a record created locally; newAdditionInstance does not assign it and leaves
     * ItemClassId null.
     */
    public final static String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_MalClassOne";

    /**
     * 'ItemClassId'：标识，String
     * 'ItemChiName'：分类中文名称，String
     * 'ItemEngName'：分类英文名称，String
     * 'ItemSimChiName'：分类简中中文名称，String
     * 'MalClassTwo'：二级维修问题分类信息列表，ArrayList<MalClassTwoBean>
     */

    private String ItemClassId;
    private String ItemChiName;
    private String ItemSimChiName;
    private String ItemEngName;
    private ArrayList<MalClassTwoBean> MalClassTwo;

    public String getItemClassId() {
        return ItemClassId;
    }

    public String getItemSimChiName() {
        return ItemSimChiName;
    }

    public String getItemEngName() {
        return ItemEngName;
    }

    public String getItemChiName() {
        return ItemChiName;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    private int mPagination;
    private int mRowNumber;
    private String CurrentServerTime;

    public ArrayList<MalClassTwoBean> getMalClassTwo() {
        return MalClassTwo;
    }

    public MalClassOneBean() {
    }

    /**
     * Sets only the id, the Chinese name and the sub-class list; the simplified-Chinese name, the
     * English name and the server time stay null, and pagination and row number stay 0.
     */
    public MalClassOneBean(String ItemClassId, String ItemChiName, ArrayList<MalClassTwoBean> mMalClassTwo ) {
        this.ItemClassId = ItemClassId;
        this.ItemChiName = ItemChiName;
        this.MalClassTwo = mMalClassTwo;
    }

    /**
     *
     * 分页索引，int
     */
    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        mPagination = pagination;
    }

    /**
     *
     * 显示多行 行数
     */
    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    /**
     *
     * 设置多行数量
     */
    @Override
    public void setRowNumber(int rowNumber) {
        mRowNumber = rowNumber;
    }

    /**
     *
     * 当前服务器时间CurrentServerTime，String
     */
    @Override
    public String getStartTag() {
        // Returns the same value as getCurrentServerTime, so the server time doubles as the paging
        // start tag.
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return ItemClassId;
    }

    /**
     * Returns an empty bean: every String and the list are null, and both ints are 0.
     */
    public static MalClassOneBean newAdditionInstance() {
        MalClassOneBean llMalClassOneBean;
        llMalClassOneBean = new MalClassOneBean();
        return llMalClassOneBean;
    }

}
