/*
 * Read-only, Serializable holder for one middle board of the home page: title, subtitle, image
 * logo and a board type matched against the BOARD_TYPE constants.
 */
package com.welbelia.ecommerce.function.e_commerce.home.model.bean;

import java.io.Serializable;

public class HomePageMidBoardBean implements Serializable{
    public static final int BOARD_TYPE_MERCHANT_INFO = 1;
    public static final int BOARD_TYPE_PLATFORM_SALE = 2;
    public static final int BOARD_TYPE_INTEGRAL_MALL = 4;

    /**
     * No setters exist, so these package-private fields can only be assigned from this package or
     * by reflection.
     */
    String Title;
    String SubTitle;
    String ImageLogo;
    int BoardType;


    public int getBoardType() {
        return BoardType;
    }

    public String getTitle() {
        return Title;
    }

    public String getSubTitle() {
        return SubTitle;
    }

    public String getImageLogo() {
        return ImageLogo;
    }

}
