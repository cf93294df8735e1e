/*
 * Carries one image url from the server and turns a list of these into plain url strings.
 */
package com.welbelia.ecommerce.function.e_commerce.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One image of a shop or of a review, as the server sends it (ImageUrl).
 */
public class ImageBean implements Serializable {
    private String ImageUrl;

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    /**
     * The urls in list order, e.g. for the picture viewer.
     */
    public static ArrayList<String> getImageUrlArrayList(ArrayList<ImageBean> imageBeans) {
        // Keeps order and size: a bean with no url adds a null entry, and an empty list gives an
        // empty one.
        ArrayList<String> urls = new ArrayList<>();
        for (ImageBean imageBean : imageBeans) {
            urls.add(imageBean.getImageUrl());
        }
        return urls;
    }
}
