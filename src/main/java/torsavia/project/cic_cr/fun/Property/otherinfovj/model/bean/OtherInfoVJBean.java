/*
 * Holds one item of the other-info data: an introduction text, an image list and the server time,
 * which have getters but no setters in the shown code. It also keeps the two paging values that
 * PageBuzObj asks for, and returns the server time as its start tag.
 */
package torsavia.project.cic_cr.fun.Property.otherinfovj.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.hongkong.cic_crp.utils.fun.otherInfo.model.bean.ImageListBean;

import java.util.ArrayList;

public class OtherInfoVJBean implements PageBuzObj{
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Sample";

    String Introduction;
    ArrayList<ImageListBean> ImageList;
    private String CurrentServerTime;





    public String getIntroduction() {
        return Introduction;
    }

    @Override
    public String getIdStr() {
        return "";
    }

    public ArrayList<ImageListBean> getImageList() {
        return ImageList;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }





    ////////////////////以下是必填项/////////////
    private int mPagination;
    private int mRowNumber;

    @Override public int getPagination() { return mPagination; }
    @Override public void setPagination(int pagination) { mPagination = pagination; }

    @Override public int getRowNumber() { return mRowNumber; }
    @Override public void setRowNumber(int rowNumber) { mRowNumber = rowNumber; }

    /**
     * The start tag is the stored server time, so it is null until that field has been set.
     */
    @Override
    public String getStartTag() { return CurrentServerTime; }

    /**
     * The new bean has null text and list fields and zero pagination and row number.
     */
    public static OtherInfoVJBean newAdditionInstance() {
        OtherInfoVJBean bean = new OtherInfoVJBean();
        return bean;
    }

}
