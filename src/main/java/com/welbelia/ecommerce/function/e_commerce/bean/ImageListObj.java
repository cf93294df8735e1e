/*
 * One image entry with an id and a URL, plus int category codes 1 to 7 and a long POST_ID of 0.
 */
package com.welbelia.ecommerce.function.e_commerce.bean;

import java.io.Serializable;

public class ImageListObj implements Serializable {
    /**
     * The category codes are plain ints, and nothing in this class reads them.
     */
    public static final int POST_IMAGE=1;
    public static final int PRODUCT_IMAGE=2;
    public static final int PRODUCT_DETAIL_IMAGE=3;
    public static final int MERCHANT_IMAGE=4;
    public static final int MERCHANT_EVALUATE_IMAGE=5;
    public static final int PRODUCT_EVALUATE_IMAGE=6; // 产品评论图片
    public static final int ORDER_CANCLE_IMAGE=7; // 订单取消图片

    public static final long POST_ID = 0;
    /**
     * Leaves ImageUrl null and ImageListId 0, and ImageListId has no setter, so it is 0 unless
     * filled some other way.
     */
    public ImageListObj(){

    }

    public ImageListObj(String imgUrl){
        ImageUrl=imgUrl;
    }

    public void setImageUrl(String imgUrl){
        ImageUrl=imgUrl;
    }

    private long ImageListId;
    private String ImageUrl;

    public String getImageUrl() {
        return ImageUrl;
    }

    public long getImageListId() {
        return ImageListId;
    }
}
