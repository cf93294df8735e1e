/*
 * Holds one entry of the home page function board: an id, an image URL, a title and a class type
 * compared against the CLASS_TYPE constants. The fields are public and also have getters and
 * setters, so both routes read and write the same value.
 */
package com.welbelia.ecommerce.function.e_commerce.home.model.bean;

//HomePageBoard(首页功能板块)
public class HomePageBoardBean {
    public static final int CLASS_TYPE_E_COOK = 3;
    public static final int CLASS_TYPE_FRESH = 6;
    public static final int CLASS_TYPE_HK_GOOD = 5;
    public static final int CLASS_TYPE_GO_SHOP = 1;
    public static final int CLASS_TYPE_INTEGRAL_MALL = 4;
    public static final int CLASS_TYPE_BIAN_MIN = 2;
    public static final int CLASS_TYPE_CVS = 7;
    public static final int CLASS_TYPE_HALF_GOOD = 10;
    public static final int CLASS_TYPE_KITCHEN = 11;
    public static final int CLASS_TYPE_FINACE = 13;

    public long PointId;
    public String ImageLogo;//图片url
    public String Title;
    /**
     * Meant to hold one of the CLASS_TYPE constants; an unset int is 0, which matches none of
     * them.
     */
    public int ClassType;

    public int getClassType() {
        return ClassType;
    }

    public void setClassType(int classType) {
        ClassType = classType;
    }

    public long getPointId() {
        return PointId;
    }

    public void setPointId(long pointId) {
        PointId = pointId;
    }

    public String getImageLogo() {
        return ImageLogo;
    }

    public void setImageLogo(String imageLogo) {
        ImageLogo = imageLogo;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
