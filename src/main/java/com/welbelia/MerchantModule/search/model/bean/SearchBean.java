/*
 * Describes one search entry with an id, a name, a shop type id, a list of shop type entities and
 * paging data, and implements PageBuzObj so paging code can read its pagination, row number, start
 * tag and id string. The start tag is the CurrentServerTime value and the id string is SearchId.
 * newAdditionInstance builds a placeholder whose SearchId equals ID_LOCAL_ADDITION.
 */
package com.welbelia.MerchantModule.search.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchBean implements PageBuzObj {

    /**
     * Marker id given to the placeholder from newAdditionInstance; compare it against getSearchId
     * or getIdStr to detect that entry.
     */
    public static final String ID_LOCAL_ADDITION = "0";
    private String SearchId;//搜索Id
    private String Name;//名称
    private int mShopTypeId;
    private List<ShopTypeEntityBean> mShopTypeEntity;
    /**
     * Gson reads and writes this field under the JSON key OrderIndex rather than under its field
     * name.
     */
    @SerializedName("OrderIndex")
    private int orderIndex;
    private int mPagination;//分页索引
    private int mRowNumber;
    private String CurrentServerTime;//当前时间

    public SearchBean(){}

    /**
     * SearchListPresenter's default creator uses this constructor to build entries such as id "3"
     * with name "Search 3".
     */
    public SearchBean(String searchId, String name) {
        SearchId = searchId;
        Name = name;
    }
    /**
     * 创建添加新项的占位对象
     */
    public static SearchBean newAdditionInstance() {
        // Placeholder carries the marker id as SearchId; Name stays null.
        return new SearchBean(ID_LOCAL_ADDITION, null);
    }

    public String getName() {
        return Name;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getSearchId() {
        return SearchId;
    }

    @Override
    public int getPagination() {
        return this.mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        this.mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return this.mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        this.mRowNumber = rowNumber;
    }

    @Override
    public String getStartTag() {
        return this.CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        // The id string is the search id; on a placeholder it is the marker id.
        return this.SearchId;
    }

    public int getMShopTypeId() {
        return mShopTypeId;
    }

    public void setMShopTypeId(int mShopTypeId) {
        this.mShopTypeId = mShopTypeId;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public List<ShopTypeEntityBean> getMShopTypeEntity() {
        return mShopTypeEntity;
    }

    public void setMShopTypeEntity(List<ShopTypeEntityBean> mShopTypeEntity) {
        this.mShopTypeEntity = mShopTypeEntity;
    }
}
