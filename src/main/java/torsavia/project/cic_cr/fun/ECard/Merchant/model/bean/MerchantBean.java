/*
 * Holds one merchant (shop) as the app receives it: name, contact, location, coupon and promotion
 * fields, an image list, and the paging state PageBuzObj needs. Most getters return the stored
 * fields; a few derive values: thumbnail and full-size URL lists from the images, Joda DateTime
 * objects from the date strings, and whether a coupon exists. newAdditionInstance gives a blank
 * bean marked with a sentinel id for local creation.
 */
package torsavia.project.cic_cr.fun.ECard.Merchant.model.bean;

import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import torsavia.project.cic_cr.fun.ECard.Coupon.model.bean.EcardImageBean;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class MerchantBean implements PageBuzObj {

    /**
     * Sentinel id that marks a merchant created locally and not yet known to the server;
     * newAdditionInstance assigns it.
     */
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Merchant";
    private String Name;    //商户名称
    private String ShopId;    //商户ID
    private String Logo;    //商户图片
    private String Address;   //商户地址
    private String BusinessHours;   //营业时间
    private String Introduction;   //商户介绍
    private String Tel;   //联系电话
    private String Email;   //联系邮箱
    private String Longitude;   //经度
    private String Latitude;   //纬度
    private String CouponId;    //代金券ID
    private String DiscountTips;    //折扣提示文字
    private String StartDate;   //折扣开始时间
    private String EndDate;     //折扣结束时间
    private boolean IsPromotion;       // 促销折扣
    private ArrayList<EcardImageBean> ImageList;    //商户图片
    /**
     * Row number and page index for paged lists; the start tag given to the pager is
     * CurrentServerTime.
     */
    private int mRowNumber;
    private int mPagination;
    private String CurrentServerTime;

    public MerchantBean(String id, String name, int rowNumber, int pagination, String currentServerTime) {
        ShopId = id;
        Name = name;
        mRowNumber = rowNumber;
        mPagination = pagination;
        CurrentServerTime = currentServerTime;
    }

    public MerchantBean(){}

    public String getName() {
        return Name;
    }

    public String getShopId() {return ShopId;}

    public String getLogo() {return Logo;}

    public String getAddress() {return Address;}

    public String getBusinessHours() {return BusinessHours;}

    public String getIntroduction() {return Introduction;}

    public String getTel() {return Tel;}

    public String getEmail() {return Email;}

    public String getLongitude() {return Longitude;}

    public String getLatitude() {return Latitude;}

    public String getCouponId() {return CouponId;}

    public ArrayList<EcardImageBean> getImageList() {
        return ImageList;
    }

    /**
     * Gives one thumbnail per image, in list order. ImageList must be non-null, or the loop throws
     * NullPointerException; getImageUrlList below has the same rule.
     */
    public ArrayList<String> getImageThumbnailList() {
        ArrayList<String> list = new ArrayList<>();
        for (EcardImageBean bean : ImageList){
            list.add(bean.getThumbnail());
        }
        return list;
    }

    public ArrayList<String> getImageUrlList() {
        ArrayList<String> list = new ArrayList<>();
        for (EcardImageBean bean : ImageList){
            list.add(bean.getImageUrl());
        }
        return list;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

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
        this.mRowNumber = RowNumber;
    }

    /**
     * Returns the same value as getCurrentServerTime.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    /**
     * The shop id is what PageBuzObj identifies the bean by.
     */
    @Override
    public String getIdStr() {
        return ShopId;
    }

    /**
     * The bean has only the sentinel id set; every other field stays null, false or 0.
     */
    public static MerchantBean newAdditionInstance() {
        MerchantBean bean = new MerchantBean();
        bean.ShopId = ID_LOCAL_ADDITION;
        return bean;
    }

    public boolean isPromotion(){
        return IsPromotion;
    }

    public String getDiscountTips() {
        return DiscountTips;
    }

    /**
     * Joda parses the stored string as ISO-8601 and returns a new object on each call. A null
     * string gives the current time, and a malformed one throws IllegalArgumentException;
     * getEndDate behaves the same way.
     */
    public DateTime getStartDate() {
        return new DateTime(StartDate);
    }

    public DateTime getEndDate() {
        return new DateTime(EndDate);
    }

    /**
     * For example, null or "" gives false, "0" gives false, and "17" gives true.
     */
    public boolean isCouponExist() {
        return !"0".equals(CouponId) && !TextUtils.isEmpty(CouponId);
    }
}
