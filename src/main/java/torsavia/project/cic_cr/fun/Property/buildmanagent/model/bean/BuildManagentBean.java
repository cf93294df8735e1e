/*
 * Holds one building-management record as string fields plus an image list, and exposes it to the
 * paging layer through PageBuzObj. The PageBuzObj paging methods read and write the same two int
 * fields as the getmPagination/getmRowNumber accessors, so either pair sees changes made through
 * the other. getIdStr reports BuildManagentId and getStartTag reports CurrentServerTime, so
 * callers of the PageBuzObj methods get those two fields.
 */
package torsavia.project.cic_cr.fun.Property.buildmanagent.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.hongkong.cic_crp.utils.fun.otherInfo.model.bean.ImageListBean;

import java.util.List;

public class BuildManagentBean implements PageBuzObj {
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_BuildManagent";
    private String BuildManagentId;
    private String Name;
    private String Tel;
    private String Email;
    private String Introduction;
    private String Address;
    private String Longitude;
    private String Latitude;
    private String CurrentServerTime;
    /**
     * Kept apart from BuildManagentId: setting one never changes the other, and getIdStr reads
     * only BuildManagentId.
     */
    private String BuildingManagementId;
    /**
     * Shared by getmPagination/setmPagination and the getPagination/setPagination overrides;
     * starts at 0.
     */
    private int mPagination;
    /**
     * Shared by getmRowNumber/setmRowNumber and the getRowNumber/setRowNumber overrides; starts at
     * 0.
     */
    private int mRowNumber;

    public List<ImageListBean> getImageList() {
        return ImageList;
    }

    public void setImageList(List<ImageListBean> imageList) {
        ImageList = imageList;
    }

    /**
     * Stays null until setImageList is called; the bean never creates an empty list itself.
     */
    private List<ImageListBean> ImageList;

    public void setBuildManagentId(String buildManagentId) {
        BuildManagentId = buildManagentId;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getmRowNumber() {
        return mRowNumber;
    }

    public void setmRowNumber(int mRowNumber) {
        this.mRowNumber = mRowNumber;
    }

    public int getmPagination() {
        return mPagination;
    }

    public void setmPagination(int mPagination) {
        this.mPagination = mPagination;
    }

    public void setCurrentServerTime(String currentServerTime) {
        CurrentServerTime = currentServerTime;
    }

    public String getBuildingManagementId() {
        return BuildingManagementId;
    }

    public void setBuildingManagementId(String buildingManagementId) {
        BuildingManagementId = buildingManagementId;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }


    /**
     * A single image address stored apart from ImageList; no method here keeps the two in step.
     */
    private String ImageUrl;

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    /**
     * Leaves every String and list field null and both int fields at 0.
     */
    public BuildManagentBean() {
    }

    /**
     * Fills only the id and name, leaving the other fields null; the list presenter's default
     * creator uses it for entries such as id "3" with name "BuildManagent 3".
     */
    public BuildManagentBean(String BuildManagentId, String Name) {
        this.BuildManagentId = BuildManagentId;
        this.Name = Name;
    }

    /**
     * Returns a fresh empty bean, exactly as the no-argument constructor does; nothing here sets
     * ID_LOCAL_ADDITION on it.
     */
    public static BuildManagentBean newAdditionInstance() {
        return new BuildManagentBean();
    }

    public String getName() {
        return Name;
    }


    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getBuildManagentId() {
        return BuildManagentId;
    }


    /**
     * Reads the same field as getmPagination, so the two getters always agree.
     */
    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int Pagination) {
        mPagination = Pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int RowNumber) {
        mRowNumber = RowNumber;
    }

    /**
     * Uses the server time string as the start tag, so it returns null until setCurrentServerTime
     * has run.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    /**
     * Goes through getBuildManagentId, so it returns BuildManagentId and not BuildingManagementId.
     */
    @Override
    public String getIdStr() {
        return getBuildManagentId();
    }

}
