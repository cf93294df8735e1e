/*
 * Holds one sample record as a PageBuzObj. It has two paging values, page and row, stored through
 * the interface setters, and server fields filled from JSON. For paging, getStartTag gives the
 * server time string and getIdStr gives the sample id.
 */
package torsavia.project.cic_cr.fun.sample_model_framework.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

public class SampleFwBean implements PageBuzObj {

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Sample";

    /////////////////////////PageBuzObj 成员////////////////////
    private int mPagination;
    private int mRowNumber;


    ///////////////////////服务器成员////////////
    //仿照例子, 如果需要从json初始化, 最好使用以下格式:

    private String SampleId;

    /**
     * Gson matches JSON keys to these field names exactly as written, so the capitalised spelling
     * must equal the server's keys.
     */
    private String ChiName;                     //中文名称
    private String CurrentServerTime;           //当前服务器时间

    public String getChiName() {
        return ChiName;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    /////////////////PageBuzObj 接口实现/////////////////////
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

    @Override
    public String getStartTag() {
        // The start tag is the server's current-time string, so it is null if the JSON lacked that
        // key.
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        // Returns the JSON SampleId value, or null when the key was absent.
        return SampleId;
    }

    public SampleFwBean(){
    }

    /**
     * Returns an empty bean: every server field null and both paging values 0.
     */
    public static SampleFwBean newAdditionInstance(){
        return new SampleFwBean();
    }
}
