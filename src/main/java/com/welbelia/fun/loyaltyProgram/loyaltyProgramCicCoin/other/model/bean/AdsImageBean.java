/*
 * Holds one advertisement entry for a paged list, combining ad fields, banner fields and the
 * paging state that PageBuzObj requires. Most fields have plain getter/setter pairs, but the
 * banner fields and the server time only have getters. getImageList turns the comma-joined
 * ImagesUrl into a list. getStartTag and getIdStr give the paging layer a start tag and an id
 * string.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.other.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.util.ArrayList;

public class AdsImageBean implements PageBuzObj {

    /**
     * These type codes are long constants, while the AdType field that holds the code is an int.
     */
    public static final long AD_TYPE_MERCHANT = 1;// 商戶
    public static final long AD_TYPE_PRODUCT = 2;// 產品
    public static final long AD_TYPE_OUT_SIDE_LINK = 3;// 外部網站
    public static final long AD_TYPE_APPLICATION = 4;// 應用
    public static final long AD_TYPE_AD_DIALOG = 5;//彈窗
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Image";
    /**
     * Id
     */
    private int AdvertisementId;
    /**
     * 廣告類型（1：商戶、2：產品、3：外部網站、4：應用）
     */
    private int AdType;
    /**
     * 条目标示符
     */
    private int PointId;
    /**
     * 廣告標題
     */
    private String Name;
    /**
     * 廣告外部連結網址
     */
    private String AdExternalLinksWebURL;
    /**
     * iOS下載(跳轉)地址
     */
    private String iOSDownLoadURL;
    /**
     * Android下載(跳轉)地址
     */
    private String AndroidDownLoadURL;
    /**
     * 系統框架内跳轉地址
     */
    private String CardappUniversalJumpURL;
    /**
     * 圖片Url
     */
    private String ImageUrl;
    /**
     * 電話
     */
    private String TEL;
    /**
     * 介紹
     */
    private String Content;
    /**
     * 圖片更新時間
     */
    private String LastUpdateTime;

    /**
     * The banner fields (BannerId, Title, Type, ImagesUrl, PointValue) have getters only, and
     * nothing in this class assigns them.
     */
    long BannerId;
    String Title;
    int Type;
    String ImagesUrl;
    String PointValue;
    /**
     * Nothing in this class assigns it, and it is returned as the paging start tag.
     */
    private String CurrentServerTime;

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
     * Always returns a new list and never null: a null ImagesUrl gives an empty list. Otherwise
     * the string is split on commas with no trimming, so "a.jpg,b.jpg" gives [a.jpg, b.jpg] and
     * "a.jpg, b.jpg" keeps the leading space on the second item. An empty string gives one empty
     * item, and String.split drops trailing empty pieces, so "a,b," gives [a, b].
     */
    public ArrayList<String> getImageList() {
        ArrayList<String> list = new ArrayList<String>();
        if (this.ImagesUrl == null)
            return list;
        String[] s = ImagesUrl.split(",");
        for (String s1 : s) {
            list.add(s1);
        }
        return list;
    }

    /**
     * These are stored only to satisfy PageBuzObj, and this class neither reads nor derives them.
     */
    private int mPagination;
    private int mRowNumber;

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        this.mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        this.mRowNumber = rowNumber;
    }

    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        // The int id becomes its decimal text, so 42 gives "42" and an unset id gives "0".
        return String.valueOf(AdvertisementId);
    }
}
