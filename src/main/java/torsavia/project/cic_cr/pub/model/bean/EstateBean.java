/*
 * Describes one estate and the app settings that go with it, on top of the city and estate fields
 * held by HkEstateBean. It also serves as the page item for paged lists and as its own
 * EstateInterface for the clubhouse module. The constructor fills the identity fields, and
 * setEstateInterface copies them from another estate using the app's current language mode.
 * writeToParcel and the Parcel constructor move the superclass state first and then this class's
 * fields, in one fixed order that the two must share.
 */
package torsavia.project.cic_cr.pub.model.bean;

import android.os.Parcel;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ClubHouseEstateInterface;
import com.welbelia.hkUtils.estate.model.bean.HkEstateBean;

import torsavia.project.cic_cr.pub.model.AppConfiguration;

import java.util.Locale;

public class EstateBean extends HkEstateBean implements PageBuzObj, ClubHouseEstateInterface {
    /**
     * The city, estate id, code and names go to the HkEstateBean constructor; only the merchant id
     * and Name are kept here. The image, phone, server, clubhouse, paging and time fields keep
     * their Java defaults (null, false, 0).
     */
    public EstateBean(String appMerchantId, String appCityId, String Name, String AppEstateId, String EstateCode, String CityName, String EstateName) {
        super(appCityId, AppEstateId, EstateCode, CityName, EstateName);
        AppMerchantId = appMerchantId;
        this.Name = Name;
    }

    private String AppMerchantId;

    public String getAppMerchantId() {
        return AppMerchantId;
    }

    /**
     * Left empty, so any call is ignored and the stored code is not changed; getEstateCode reads
     * getEstateCode4Old from the superclass instead.
     */
    @Override
    public void setEstateCode(String s) {

    }

    /**
     * Left empty, so the estate name passed in is not stored for any locale.
     */
    @Override
    public void setEstateName8LanguageMode(Locale locale, String s) {

    }

    public void setAppMerchantId(String appMerchantId) {
        AppMerchantId = appMerchantId;
    }


    @Override
    public EstateInterface getEstateInterface() {
        return this;
    }

    /**
     * The language mode is read once, so the city name and the estate name are read from the
     * source and written here under the same locale.
     */
    public void setEstateInterface(EstateInterface estateInterface) {
        setAppCityId(estateInterface.getAppCityId());
        Locale languageMode = BaseAppConfiguration.getInstance().getLanguageMode();

        setCityName8LanguageMode(languageMode, estateInterface.getCityName8LanguageMode(languageMode));
        setAppEstateId(estateInterface.getAppEstateId());
        // This call and the estate name call below go to this class's empty overrides, so only the
        // city id, city name and estate id take effect.
        setEstateCode(estateInterface.getEstateCode());
        setEstateName8LanguageMode(languageMode, estateInterface.getEstateName8LanguageMode(languageMode));
    }

    /**
     * Returns the superclass value from getEstateCode4Old, so the code set through the constructor
     * is what comes back.
     */
    @Override
    public String getEstateCode() {
        return getEstateCode4Old();
    }

    /**
     * Returns the empty string for every locale, whatever estate name the superclass holds.
     */
    @Override
    public String getEstateName8LanguageMode(Locale locale) {
        return "";
    }

    /**
     * 社区名称
     */
    private String Name;

    /**
     * Goes through getEstateName8LanguageMode with the AppConfiguration language mode rather than
     * reading the Name field, so in this class it returns the empty string.
     */
    public String getName() {
        return getEstateName8LanguageMode(AppConfiguration.getInstance().getLanguageMode());
    }

    /**
     * 启动页是否显示客服助理图片
     */
    private boolean HasStartImage;

    public boolean isHasStartImage() {
        return HasStartImage;
    }

    /**
     * 社区专属启动页图片
     */
    private String StartImage;

    public String getStartImage() {
        return StartImage;
    }

    /**
     * 社区服务器地址
     */
    private String LocationAxis;

    public String getLocationAxis() {
        return LocationAxis;
    }

    /**
     * 社区物业客戶服務號碼
     */
    private String PSPhone;

    public String getPSPhone() {
        return PSPhone;
    }

    /**
     * 社区Android端 APP应用标识
     */
    private String AndroidAppLogo;

    public String getAndroidAppLogo() {
        return AndroidAppLogo;
    }

    /**
     * 社区Android背景图片链接
     */
    private String AndroidBgImageUrl;

    public String getAndroidBgImageUrl() {
        return AndroidBgImageUrl;
    }

    /**
     * 会所是否开放 0：闭馆；1：开馆
     */
    private boolean ClubhouseIsOpening;

    public boolean isClubhouseIsOpening() {
        return ClubhouseIsOpening;
    }

    /**
     * 分页属性
     */
    private int mPagination;

    /**
     * Paging state for PageBuzObj, kept only in this bean and also carried through the Parcel.
     */
    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        this.mPagination = pagination;
    }

    /**
     * 本次分页的行数
     */
    private int mRowNumber;

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        this.mRowNumber = rowNumber;
    }

    /**
     * Read through getStartTag; in this class only the Parcel constructor assigns it.
     */
    private String CurrentServerTime;

    public String getStartTag() {
        return CurrentServerTime;
    }

    /**
     * The superclass estate id serves as this item's id in paged lists.
     */
    @Override
    public String getIdStr() {
        return getAppEstateId();
    }

    /* (非 Javadoc)
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents() {
        // Zero marks that the parcel holds no file descriptors.
        return 0;
    }

    /* (非 Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes its fields first, because the Parcel constructor calls super(in)
        // before reading the rest. Each field below must keep the same order and type as the
        // matching read, or every later value is read from the wrong position.
        super.writeToParcel(dest, flags);
        dest.writeString(this.Name);
        dest.writeByte(this.HasStartImage ? (byte) 1 : (byte) 0);
        dest.writeString(this.StartImage);
        dest.writeString(this.LocationAxis);
        dest.writeString(this.PSPhone);
        dest.writeString(this.AndroidAppLogo);
        dest.writeString(this.AndroidBgImageUrl);
        dest.writeByte(this.ClubhouseIsOpening ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mRowNumber);
        dest.writeInt(this.mPagination);
        dest.writeString(this.CurrentServerTime);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; booleans come back from one
     * byte, where any value other than 0 means true. AppMerchantId is not part of the parcel, so
     * it stays null here.
     */
    protected EstateBean(Parcel in) {
        super(in);
        this.Name = in.readString();
        this.HasStartImage = in.readByte() != 0;
        this.StartImage = in.readString();
        this.LocationAxis = in.readString();
        this.PSPhone = in.readString();
        this.AndroidAppLogo = in.readString();
        this.AndroidBgImageUrl = in.readString();
        this.ClubhouseIsOpening = in.readByte() != 0;
        this.mRowNumber = in.readInt();
        this.mPagination = in.readInt();
        this.CurrentServerTime = in.readString();
    }

    /**
     * Lets Android rebuild an EstateBean, or an array of them, from a Parcel by calling the
     * protected constructor.
     */
    public static final Creator<EstateBean> CREATOR = new Creator<EstateBean>() {
        @Override
        public EstateBean createFromParcel(Parcel source) {
            return new EstateBean(source);
        }

        @Override
        public EstateBean[] newArray(int size) {
            return new EstateBean[size];
        }
    };
}
