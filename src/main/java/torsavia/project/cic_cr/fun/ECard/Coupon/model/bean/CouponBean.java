/*
 * Holds one coupon and the details of its shop, mostly as strings exposed by read-only getters.
 * The two date strings are parsed into Joda DateTime values on every call. Row number and
 * pagination have setters so paging code can place the coupon in a page. The server time serves as
 * the page start tag and the coupon id as the item id.
 */
package torsavia.project.cic_cr.fun.ECard.Coupon.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class CouponBean implements PageBuzObj {

    private String CouponId;
    private String DiscountTips;
    private String ImageUrl;
    private String EndDate;
    private String StartDate;
    private String CouponIntroduction;
    private String QRCode;
    private String ShopId;
    private String Logo;
    private String Name;
    private String Address;
    private String BusinessHours;
    private String Introduction;
    private String Tel;
    private String Email;
    private String Longitude;
    private String Latitude;
    private String CurrentServerTime;

    private ArrayList<EcardImageBean> ImageList;

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Coupon";

    /**
     * These paging values are not coupon data. They come from the second constructor or from the
     * setters below.
     */
    private int mRowNumber;
    private int mPagination;

    public CouponBean() {
    }

    /**
     * Builds a partial coupon holding only its id, tips, paging position and server time. All
     * other fields stay null, so the image list getters below would fail on this instance.
     */
    public CouponBean(String CouponId, String DiscountTips, int mRowNumber, int mPagination, String CurrentServerTime) {
        this.CouponId = CouponId;
        this.DiscountTips = DiscountTips;
        this.mRowNumber = mRowNumber;
        this.mPagination = mPagination;
        this.CurrentServerTime = CurrentServerTime;
    }

    public String getDiscountTips() {
        return DiscountTips;
    }

    public String getCouponId() {
        return CouponId;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    /**
     * Joda parses the string as ISO 8601 each time and throws IllegalArgumentException on any
     * other format. A null StartDate gives the current time instead of failing. getEndDate behaves
     * the same way.
     */
    public DateTime getStartDate() {
        return new DateTime(StartDate);
    }

    public DateTime getEndDate() {
        return new DateTime(EndDate);
    }

    public String getCouponIntroduction() {
        return CouponIntroduction;
    }

    public String getQRCode() {
        return QRCode;
    }

    public String getShopId() {
        return ShopId;
    }

    public String getLogo() {
        return Logo;
    }

    public String getName() {
        return Name;
    }

    public String getAddress() {
        return Address;
    }

    public String getBusinessHours() {
        return BusinessHours;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public String getTel() {
        return Tel;
    }

    public String getEmail() {
        return Email;
    }

    public String getLongitude() {
        return Longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public ArrayList<EcardImageBean> getImageList() {
        return ImageList;
    }

    /**
     * Keeps the order of ImageList, so index i here matches index i in getImageUrlList. A null
     * ImageList throws NullPointerException, and an entry without a thumbnail adds null.
     */
    public ArrayList<String> getImageThumbnailList() {
        ArrayList<String> currentStringList = new ArrayList<>();
        for (EcardImageBean imageBean : ImageList) {
            currentStringList.add(imageBean.getThumbnail());
        }
        return currentStringList;
    }

    public ArrayList<String> getImageUrlList() {
        ArrayList<String> currentStringList = new ArrayList<>();
        for (EcardImageBean imageBean : ImageList) {
            currentStringList.add(imageBean.getImageUrl());
        }
        return currentStringList;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int i) {
        mPagination = i;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int i) {
        mRowNumber = i;
    }

    /**
     * The page start tag is the server time sent with this coupon, not either of the coupon's own
     * dates.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return CouponId;
    }

    /**
     * Every field is null and both paging values are zero.
     */
    public static CouponBean newAdditionInstance() {
        return new CouponBean();
    }
}
