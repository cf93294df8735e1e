/*
 * Holds one image as a primary URL, an optional second ("Ys") URL and an add-time string. Static
 * factories build bean lists from URL arrays or lists, stamping every bean in one call with the
 * same time. Other static helpers join URL lists with a separator, or pull the primary URLs back
 * out of a bean list in the same order.
 */
package com.welbelia.mainland.publibs.image_module.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.joda.time.DateTime;

public class ImageBean implements Serializable {
    String ImageUrl;

    String AddTime;
    private String ImageYsUrl;

    /**
     * Pairs the two arrays by index. When ysImageUrls is null or shorter, the failed lookup is
     * caught and that bean gets "". For example, three image URLs and two Ys URLs give a third
     * bean with "", so its getImageYsUrl falls back to the primary URL.
     */
    public static ArrayList<ImageBean> createImageBeanList(String[] imageurls, String[] ysImageUrls) {
        ImageBean imageBean;
        ArrayList<ImageBean> list = new ArrayList<>();
        // Read once before the loop, so every bean in the batch shares one ISO-8601 timestamp from
        // Joda-Time.
        String dateTimeString = new DateTime().toString();
        for (int i = 0; i < imageurls.length; i++) {
            String imageurl = imageurls[i];
            try {
                String ysImageUrl = ysImageUrls[i];
                imageBean = new ImageBean(imageurl, ysImageUrl, dateTimeString);
            } catch (Exception e) {
                e.printStackTrace();
                imageBean = new ImageBean(imageurl, "", dateTimeString);
            }
            list.add(imageBean);
        }
        return list;
    }

    public static ArrayList<ImageBean> createImageBeanList(String[] imageurls) {
        ArrayList<ImageBean> list = new ArrayList<>();
        String dateTimeString = new DateTime().toString();
        for (String imageurl : imageurls) {
            list.add(new ImageBean(imageurl, "", dateTimeString));
        }
        return list;
    }

    public static ArrayList<ImageBean> createImageBeanList(ArrayList<String> imageurls) {
        ArrayList<ImageBean> list = new ArrayList<>();
        String dateTimeString = new DateTime().toString();
        for (String imageurl : imageurls) {
            list.add(new ImageBean(imageurl, "", dateTimeString));
        }
        return list;
    }

    /**
     * Leaves ImageYsUrl null, which getImageYsUrl treats like empty.
     */
    public ImageBean(String imageUrl, String addTime) {
        ImageUrl = imageUrl;
        AddTime = addTime;
    }

    public ImageBean(String imageUrl, String imageYsUrl, String addTime) {
        ImageUrl = imageUrl;
        ImageYsUrl = imageYsUrl;
        AddTime = addTime;
    }

    /**
     * Puts the separator only between items, never after the last. For example, ["a","b"] gives
     * "a|b", a single item gives itself, and an empty list gives "".
     */
    public static String getListStringSpilt8VeticalLine(ArrayList<String> imageUrls) {
        String result = "";
        for (int i = 0; i < imageUrls.size(); i++) {
            result += imageUrls.get(i);
            if (i != imageUrls.size() - 1) {
                result += "|";
            }
        }
        return result;
    }

    /**
     * Same joining rule as the "|" variant, but with a comma. For example, ["a","b"] gives "a,b".
     */
    public static String getListStringSpilt8Comma(ArrayList<String> imageUrls) {
        String result = "";
        for (int i = 0; i < imageUrls.size(); i++) {
            result += imageUrls.get(i);
            if (i != imageUrls.size() - 1) {
                result += ",";
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return "LifeTipsImageBean{" +
                "ImageUrl='" + ImageUrl + '\'' +
                ", AddTime='" + AddTime + '\'' +
                '}';
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getImageYsUrl() {
        // A null or empty second URL falls back to ImageUrl, so the result is null only when both
        // are.
        return !TextUtils.isEmpty(ImageYsUrl) ? ImageYsUrl : ImageUrl;
    }

    public String getAddTime() {
        return AddTime;
    }

    /**
     * Uses the raw ImageUrl, not the fallback getter, and keeps list order.
     */
    public static ArrayList<String> getImageUrlArrayList(ArrayList<ImageBean> imageBeanArrayList) {
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < imageBeanArrayList.size(); i++) {
            arrayList.add(imageBeanArrayList.get(i).getImageUrl());
        }
        return arrayList;
    }

    public static String[] getImageUrls(ArrayList<ImageBean> imageBeanArrayList) {
        String[] imageUrls = new String[imageBeanArrayList.size()];
        for (int i = 0; i < imageBeanArrayList.size(); i++) {
            imageUrls[i] = imageBeanArrayList.get(i).getImageUrl();
        }
        return imageUrls;
    }

}
