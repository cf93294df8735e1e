/*
 * Carries one unit's details, its image list and the paging position used when lists of units are
 * loaded. The m-prefixed accessors and the PageBuzObj overrides read and write the same two
 * fields, so either pair can be used. getStartTag exposes the server time string and getIdStr
 * exposes the unit id. The two-argument constructor sets only the id and name, and the list
 * presenter uses it to build placeholder rows.
 */
package torsavia.project.cic_cr.fun.Property.unitmanagement.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.util.List;

public class UnitManagementBean implements PageBuzObj {

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_UnitManagement";

    private String BuildingManagementId;
    private String Scenery;
    private String Introduction;
    private String Unit;
    private String UnitArea;
    private String Tel;
    private String Email;
    private String ImageUrl;
    private String FloorPlan;
    private String Name;
    private String CurrentServerTime;
    private String UnitManagementId;
    /**
     * Starts null. getImageList returns the stored reference itself, so callers see any later
     * changes made to that list.
     */
    private List<ImageListBean> ImageList;

    private int mRowNumber;
    private int mPagination;

    public void setUnitManagementId(String unitManagementId) {
        UnitManagementId = unitManagementId;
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

    public String getScenery() {
        return Scenery;
    }

    public void setScenery(String scenery) {
        Scenery = scenery;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getUnitArea() {
        return UnitArea;
    }

    public void setUnitArea(String unitArea) {
        UnitArea = unitArea;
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

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getFloorPlan() {
        return FloorPlan;
    }

    public void setFloorPlan(String floorPlan) {
        FloorPlan = floorPlan;
    }

    public List<ImageListBean> getImageList() {
        return ImageList;
    }

    public void setImageList(List<ImageListBean> imageList) {
        ImageList = imageList;
    }

    //default constructor
    public UnitManagementBean() {
    }

    //id and name constructor
    public UnitManagementBean(String UnitManagementId, String Name) {
        this.UnitManagementId = UnitManagementId;
        this.Name = Name;
    }

    /**
     * Returns a bean built by the no-argument constructor, so every String field and ImageList are
     * null and both paging ints are zero.
     */
    public static UnitManagementBean newAdditionInstance() {
        return new UnitManagementBean();
    }


    public String getName() {
        return Name;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getUnitManagementId() {
        return UnitManagementId;
    }

    /**
     * Shares the mPagination field with getmPagination and setmPagination, so a value written
     * through either pair is read back by the other.
     */
    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int i) {
        this.mPagination = i;
    }

    /**
     * Shares mRowNumber with getmRowNumber and setmRowNumber in the same way as the pagination
     * pair above.
     */
    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int i) {
        this.mRowNumber = i;
    }

    /**
     * The paging start tag is the CurrentServerTime string, so it is null until
     * setCurrentServerTime is called.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    /**
     * The id reported to the paging interface is UnitManagementId, which stays null for beans from
     * newAdditionInstance.
     */
    @Override
    public String getIdStr() {
        return UnitManagementId;
    }

    /**
     * Inner (non-static) class, so each instance is tied to an enclosing UnitManagementBean. Its
     * fields are package-private and have no setters, so only code in this package can assign them
     * through normal field access.
     */
    public class ImageListBean {

        String Name;
        /**
         * Being an int, ImageType reads 0 when nothing assigns it.
         */
        int ImageType;
        String ImageUrl;

        public String getName() {
            return Name;
        }


        public int getImageType() {
            return ImageType;
        }


        public String getImageUrl() {
            return ImageUrl;
        }

    }
}
