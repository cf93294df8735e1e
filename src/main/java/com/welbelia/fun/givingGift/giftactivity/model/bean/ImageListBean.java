/*
 * Holds one image of a gift activity: a point id, a full-size image URL and a small-image value.
 * The small-image value is typed Object, so a caller must check its runtime type before using it.
 */
package com.welbelia.fun.givingGift.giftactivity.model.bean;

public class ImageListBean {

    private int PointId;
    private String ImageUrl;
    private Object ImageUrlSmall;

    public int getPointId() {
        return PointId;
    }

    public void setPointId(int PointId) {
        this.PointId = PointId;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

    public Object getImageUrlSmall() {
        return ImageUrlSmall;
    }

    public void setImageUrlSmall(Object ImageUrlSmall) {
        this.ImageUrlSmall = ImageUrlSmall;
    }
}
