/*
 * Holds one advertisement record: its ids, its type, the links it points to, its text and its
 * image fields, mostly read and written through getters and setters. As a PageBuzObj it also
 * carries a pagination number and a row number. It reports CurrentServerTime as its start tag and
 * AdvertisementId as its id string. A second group of fields, from BannerId to ImagesUrl, has
 * getters only. getImageList turns the comma-separated ImagesUrl into a list.
 */
package com.welbelia.ecommerce.function.e_commerce.advertisement.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.util.ArrayList;

public class AdsImageBean implements PageBuzObj{
    public static final String ID_LOCAL_ADDITION="LOCAL_ADDITION_ID_Image";
    /**
     * Paging position required by PageBuzObj, kept apart from the advertisement data and changed
     * only through setPagination and setRowNumber.
     */
    private int mPagination;
    private int mRowNumber;
    private String CardappUniversalJumpURL;
    private int AdvertisementId;
    private int AdType;
    private int PointId;
    private String AdExternalLinksWebURL;
    private String iOSDownLoadURL;
    private String AndroidDownLoadURL;
    private String TEL;
    private String Content;
    private String Name;
    private String ImageUrl;
    private String LastUpdateTime;

    public int getAdvertisementId() {
        return AdvertisementId;
    }

    public void setAdvertisementId(int advertisementId) {
        AdvertisementId = advertisementId;
    }

    public int getAdType() {
        return AdType;
    }

    public void setAdType(int adType) {
        AdType = adType;
    }

    public int getPointId() {
        return PointId;
    }

    public void setPointId(int pointId) {
        PointId = pointId;
    }

    public String getAdExternalLinksWebURL() {
        return AdExternalLinksWebURL;
    }

    public void setAdExternalLinksWebURL(String adExternalLinksWebURL) {
        AdExternalLinksWebURL = adExternalLinksWebURL;
    }

    public String getiOSDownLoadURL() {
        return iOSDownLoadURL;
    }

    public void setiOSDownLoadURL(String iOSDownLoadURL) {
        this.iOSDownLoadURL = iOSDownLoadURL;
    }

    public String getAndroidDownLoadURL() {
        return AndroidDownLoadURL;
    }

    public void setAndroidDownLoadURL(String androidDownLoadURL) {
        AndroidDownLoadURL = androidDownLoadURL;
    }

    public String getTEL() {
        return TEL;
    }

    public void setTEL(String TEL) {
        this.TEL = TEL;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getLastUpdateTime() {
        return LastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        LastUpdateTime = lastUpdateTime;
    }

    public String getCardappUniversalJumpURL() {
        return CardappUniversalJumpURL;
    }

    public void setCardappUniversalJumpURL(String cardappUniversalJumpURL) {
        CardappUniversalJumpURL = cardappUniversalJumpURL;
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        mPagination=pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        mRowNumber=rowNumber;
    }

    @Override
    public String getStartTag() {
        // CurrentServerTime has no setter in this class, so this returns null unless the field is
        // filled by something other than these methods.
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        // Decimal text of the int id, e.g. 42 gives "42", and an unset id gives "0".
        return String.valueOf(AdvertisementId);
    }
    private String CurrentServerTime;
    /**
     * These type codes are long while AdType and Type are int, so comparing them widens the int
     * field before the compare.
     */
    public static final long AD_TYPE_MERCHANT=1;
    public static final long AD_TYPE_PRODUCT=2;
    public static final long AD_TYPE_OUT_SIDE_LINK=3;
    public static final long AD_TYPE_APPLICATION=4;
    public static final long AD_TYPE_AD_DIALOG=5;
    long  BannerId;
    String PointValue;
    int Type;
    String Title;
    String ImagesUrl;

    public int getType() {
        return Type;
    }

    public String getPointValue() {
        return PointValue;
    }

    public String getImagesUrl() {
        return ImagesUrl;
    }

    public long getBannerId() {
        return BannerId;
    }

    public String getTitle() {
        return Title;
    }

    /**
     * Builds a new list on each call: null ImagesUrl gives an empty list, "a.jpg,b.jpg" gives two
     * entries, and "" gives one empty entry. Parts are not trimmed, so "a.jpg, b.jpg" keeps the
     * leading space, and String.split drops trailing empty parts, so "a.jpg," gives one entry.
     */
    public ArrayList<String> getImageList(){
        ArrayList<String> imagesList=new ArrayList<>();
        if(ImagesUrl==null){
            return imagesList;
        }
        String[] arr=ImagesUrl.split(",");
        for(String imgUrl:arr){
            imagesList.add(imgUrl);
        }
        return imagesList;
    }
}
