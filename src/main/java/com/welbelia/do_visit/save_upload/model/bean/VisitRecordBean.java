/*
 * Holds one visit record that VisitRecordDataManager stores locally and uploads as JSON through
 * Gson. No field carries a naming annotation, so Gson writes each field under its declared name,
 * and the capitalized names become the JSON keys both in storage and in the Jsonstr upload
 * argument. Renaming a field changes its key, and records already stored under the old key then
 * read back without that value. UnitType takes one of the string codes declared below. The getters
 * and setters only read and write the matching field.
 */
package com.welbelia.do_visit.save_upload.model.bean;

public class VisitRecordBean{

    /**
     * Package-private, but Gson reaches the fields by reflection whatever their access.
     */
    String SystemLanguage;
    String SystemVersion;


    String UnitType;
    String Title;
    String PointId;
    String NetWorkType;
    String AdvertisementId;
    String UserToken;
    String AppEstateId;


    /**
     * A primitive long, so a record parsed from JSON without this key gets 0 rather than null.
     */
    long TimeLenth;



    /**
     * Codes are Strings because UnitType is a String, so they appear in the JSON as quoted values
     * such as "1".
     */
    public static final String UNIT_TYPE_FLASH_SALE_START_UP_CLICK = "1";
    public static final String UNIT_TYPE_FLASH_SALE_TOP_CLICK = "2";
    public static final String UNIT_TYPE_FLASH_SALE_BOTTOM_CLICK = "3";
    public static final String UNIT_TYPE_FLASH_SALE_START_UP_SHOW_CNT = "4";
    public static final String UNIT_TYPE_FLASH_SALE_TOP_SHOW_CNT = "5";
    public static final String UNIT_TYPE_FLASH_SALE_BOTTOM_SHOW_CNT = "6";

    public static final String UNIT_TYPE_FLASH_SALE_PAGER_TITLE_CLICK = "7";
    public static final String UNIT_TYPE_FLASH_SALE_BUTTON_CLICK = "8";
    public static final String UNIT_TYPE_FLASH_SALE_PAGER_SHOW_TIME = "9";
    public static final String UNIT_TYPE_FLASH_SALE_LIST_PRODUCT_CLICK = "10";

    /**
     * The codes continue in one sequence across the groups; a record carries only its code, so two
     * constants sharing a value could not be told apart.
     */
    public static final String UNIT_TYPE_QR_CODE_TOP_ADS_CLICK = "11";
    public static final String UNIT_TYPE_QR_CODE_BOTTOM_ADS_CLICK = "12";
    public static final String UNIT_TYPE_QR_CODE_TOP_ADS_TIME = "13";
    public static final String UNIT_TYPE_QR_CODE_BOTTOM_ADS_TIME = "14";

    public static final String UNIT_TYPE_FLASH_SALE_PREVURE_CLICK = "15";
    public static final String UNIT_TYPE_FLASH_SALE_PREVURE_TIME = "16";
    /**
     * These names end in their own value, so changing the value means renaming the constant for
     * the two to match.
     */
    public static final String UNIT_TYPE_GO_SHOP_HOME_BANNER_ITEM_SHOW_CNT_17 = "17";
    public static final String UNIT_TYPE_GO_SHOP_HOME_BANNER_ITEM_CLICK_18 = "18";


    /**
     * Parameter order differs from field order: timeLenth comes after netWorkType and before
     * advertisementId, so positional callers must follow this list.
     */
    public VisitRecordBean(String systemLanguage, String systemVersion, String unitType, String title, String pointId,
                           String netWorkType, long timeLenth, String advertisementId, String userToken, String appEstateId) {
        SystemLanguage = systemLanguage;
        SystemVersion = systemVersion;
        UnitType = unitType;
        Title = title;
        PointId = pointId;
        NetWorkType = netWorkType;
        TimeLenth = timeLenth;
        AdvertisementId = advertisementId;
        UserToken = userToken;
        AppEstateId = appEstateId;
    }

    public String getSystemLanguage() {
        return SystemLanguage;
    }

    public void setSystemLanguage(String systemLanguage) {
        SystemLanguage = systemLanguage;
    }

    public String getSystemVersion() {
        return SystemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        SystemVersion = systemVersion;
    }

    public String getUnitType() {
        return UnitType;
    }

    public void setUnitType(String unitType) {
        UnitType = unitType;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getPointId() {
        return PointId;
    }

    public void setPointId(String pointId) {
        PointId = pointId;
    }

    public String getNetWorkType() {
        return NetWorkType;
    }

    public void setNetWorkType(String netWorkType) {
        NetWorkType = netWorkType;
    }

    public long getTimeLenth() {
        return TimeLenth;
    }

    public void setTimeLenth(long timeLenth) {
        TimeLenth = timeLenth;
    }

    public String getAdvertisementId() {
        return AdvertisementId;
    }

    public void setAdvertisementId(String advertisementId) {
        AdvertisementId = advertisementId;
    }

    public String getUserToken() {
        return UserToken;
    }

    public void setUserToken(String userToken) {
        UserToken = userToken;
    }

    public String getAppEstateId() {
        return AppEstateId;
    }

    public void setAppEstateId(String appEstateId) {
        AppEstateId = appEstateId;
    }
}
