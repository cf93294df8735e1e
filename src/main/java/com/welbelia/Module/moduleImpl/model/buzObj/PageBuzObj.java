/*
 * Contract for list items that MultiPageBuzObjDataSet stamps with page and row numbers.
 */
package com.welbelia.Module.moduleImpl.model.buzObj;

public interface PageBuzObj {

    String getStartTag();

    int getRowNumber();

    void setPagination(int nowPage);

    void setRowNumber(int rowNumber);

    String getIdStr();

    int getPagination();

}
