/*
 * Models one weather page entry as a PageBuzObj: top-level fields such as name, id and server
 * time, plus a list of inner Item records carrying title, date, link, image, temperature,
 * humidity, UV and an icon file name. Paging code reads the bean through getStartTag, which
 * returns CurrentServerTime, and getIdStr, which returns WeatherId, while pagination and row
 * number are simply stored as set. Readers of getItem see only entries with a non-empty image. An
 * Item can turn its icon file name into a drawable from the app's own resources.
 */
package com.welbelia.fun.weather.model.bean;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.io.Serializable;
import java.util.ArrayList;

public class WeatherBean implements PageBuzObj {
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Weather";
    private String title;
    private String language;
    private String CurrentServerTime;
    private ArrayList<Item> item;
    private String Name;
    private String WeatherId;
    private String link;
    private String description;
    private int mPagination;
    private int mRowNumber;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    // only items that have an image
    public ArrayList<Item> getItem() {
        // A new list is built on every call, so adding to or removing from the result leaves the
        // stored list untouched, though the Item objects themselves are shared.
        ArrayList<Item> results = new ArrayList<Item>();
        // A list that was never set yields an empty list rather than null.
        if (item == null) {
            return results;
        }
        for (Item element : item) {
            String image = element.getImage();
            // TextUtils.isEmpty treats both null and "" as empty; for example, three items whose
            // images are "a.png", null and "" give a one-element result.
            if(!TextUtils.isEmpty(image)) {
                results.add(element);
            }
        }
        return results;
    }

    public void setItem(ArrayList<Item> item) {
        this.item = item;
    }

    /**
     * Being a non-static inner class, each Item is bound to an enclosing WeatherBean instance.
     */
    public class Item implements Serializable{
        private String title;
        private String pubDate;
        private String link;
        private String image;
        private String description;
        private String AirTemperature;
        private String Humidity;
        private String UV;
        private String IconWithoutPrefix;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPubDate() {
            return pubDate;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getImage() {
            return image;
        }

        public String getIconWithoutPrefix() {
            return IconWithoutPrefix;
        }

        /**
         * Strips ".png" from IconWithoutPrefix and looks up a drawable of that name in the app's
         * own package, so "sunny.png" looks for a drawable named sunny.
         */
        public Drawable getLocalIconByName(Context pContext) {
            try {
                Resources res = pContext.getResources();
                int resId = res.getIdentifier(IconWithoutPrefix.replace(".png",""), "drawable", pContext.getPackageName());
                return res.getDrawable(resId);
            }catch (Resources.NotFoundException e){
                // Reached when no drawable matches the name, because getIdentifier returns 0 and
                // getDrawable(0) throws; only this exception is caught, and callers must handle
                // the null.
                return null;
            }
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getAirTemperature() {
            return AirTemperature;
        }

        public void setAirTemperature(String airTemperature) {
            AirTemperature = airTemperature;
        }

        public String getHumidity() {
            return Humidity;
        }

        public void setHumidity(String humidity) {
            Humidity = humidity;
        }

        public String getUV() {
            return UV;
        }

        public void setUV(String UV) {
            this.UV = UV;
        }
    }

    public void setWeatherId(String weatherId) {
        WeatherId = weatherId;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getName() {
        return Name;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getWeatherId() {
        return WeatherId;
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        mRowNumber = rowNumber;
    }

    @Override
    public String getStartTag() {
        // CurrentServerTime serves as the paging start tag; this class has no setter for it.
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        // WeatherId is the identity string handed to paging code; it stays null until setWeatherId
        // is called.
        return WeatherId;
    }

    /*
    职责是：仅新增一项WeatherBean作数据源附加项的WeatherBean
     */
    public static WeatherBean newAdditionInstance() {
        // The new bean has every field at its default: null strings, no items (so getItem returns
        // an empty list), and pagination and row number of 0.
        return new WeatherBean();
    }
}
