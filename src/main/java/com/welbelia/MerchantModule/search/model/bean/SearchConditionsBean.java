/*
 * Holds the filter conditions for a shop search: category ids as one comma-separated string, a
 * keyword, a position as longitude and latitude strings, a distance, province, city and prefecture
 * ids, and a sort mode. It implements Parcelable so the whole set can travel in an Intent or
 * Bundle. writeToParcel and the Parcel constructor must handle the nine fields in the same order
 * and with the same types, or reading will assign values to the wrong fields.
 */
package com.welbelia.MerchantModule.search.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchConditionsBean implements Parcelable {

    private String ShopClassIdStr = "";// ShopClassIdStr	否	String	用逗号分隔的分类ID字符串
    private String KeyWord = "";// KeyWord	否	String	关键词
    /**
     * Coordinates and distance are kept as strings. The defaults "0" and SortWay 2 apply only to
     * instances made with the no-argument constructor, because the Parcel constructor overwrites
     * every field.
     */
    private String Lng = "0";// Lng	否	Double	当前位置经度
    private String Lat = "0";// Lat	否	Double	当前位置纬度
    private String Distance = "0";// Distance	否	Double	距离。当前位置周边的公里数
    private int ProvinceId = 0;
    private String CityId = "0";// CityId	否	String	城市Id
    private int PrefecturesId = 0;// PrefecturesId	否	Int	行政区Id
    // 1=不排序 2=根据距离由近到远 3=根据喜欢的程度由高到低 4=根据喜欢的程度由低到高
    private int SortWay = 2;// SortWay	否	Int	排序方式。1=不排序 2=根据距离由近到远 3=根据喜欢的程度由高到低 4=根据喜欢的程度由低到高

    public SearchConditionsBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: five strings, an int, a
     * string, then two ints. A string written as null comes back null; getShopClassIdStr,
     * getKeyWord and getDistance turn it into an empty string, while getLng, getLat and getCityId
     * return it unchanged.
     */
    public SearchConditionsBean(Parcel in) {
        this.ShopClassIdStr = in.readString();
        this.KeyWord = in.readString();
        this.Lng = in.readString();
        this.Lat = in.readString();
        this.Distance = in.readString();
        this.ProvinceId = in.readInt();
        this.CityId = in.readString();
        this.PrefecturesId = in.readInt();
        this.SortWay = in.readInt();
    }

    public String getLng() {
        return Lng;
    }

    public void setLng(String lng) {
        Lng = lng;
    }

    public String getLat() {
        return Lat;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    public int getSortWay() {
        return SortWay;
    }

    public void setSortWay(int sortWay) {
        SortWay = sortWay;
    }

    public String getShopClassIdStr() {
        return ShopClassIdStr == null ? "" : ShopClassIdStr;
    }

    public void setShopClassIdStr(String shopClassIdStr) {
        ShopClassIdStr = shopClassIdStr;
    }

    public String getKeyWord() {
        return KeyWord == null ? "" : KeyWord;
    }

    public void setKeyWord(String keyWord) {
        KeyWord = keyWord;
    }

    public String getDistance() {
        return Distance == null ? "" : Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public int getProvinceId() {
        return ProvinceId;
    }

    public void setProvinceId(int provinceId) {
        ProvinceId = provinceId;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public int getPrefecturesId() {
        return PrefecturesId;
    }

    public void setPrefecturesId(int prefecturesId) {
        PrefecturesId = prefecturesId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ShopClassIdStr);
        dest.writeString(this.KeyWord);
        dest.writeString(this.Lng);
        dest.writeString(this.Lat);
        dest.writeString(this.Distance);
        dest.writeInt(this.ProvinceId);
        dest.writeString(this.CityId);
        dest.writeInt(this.PrefecturesId);
        dest.writeInt(this.SortWay);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor and allocate
     * typed arrays.
     */
    public static final Creator<SearchConditionsBean> CREATOR = new Creator<SearchConditionsBean>() {
        @Override
        public SearchConditionsBean createFromParcel(Parcel source) {
            return new SearchConditionsBean(source);
        }

        @Override
        public SearchConditionsBean[] newArray(int size) {
            return new SearchConditionsBean[size];
        }
    };
}
