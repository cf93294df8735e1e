/*
 * Integer codes for shop template types, one constant each, using every value from 0 to 11 exactly
 * once.
 */
package com.welbelia.ecommerce.function.e_commerce.model.bean;

/**
 * 本类是商店模板类型的所有常量
 */
public class ShopTypeConstants {
    public static final int SHOP = 0;//店铺的常量
    public static final int CONVENIENCE = 2;//便利店的常量
    /**
     * Value 1 is declared between 2 and 3, so the listing is not sorted by value.
     */
    public static final int OTHER_SELF = 1;
    public static final int E_COOK = 3;
    public static final int INTEGRAL_MALL = 4;
    public static final int HK_PRODUCT = 5;
    public static final int FRESH = 6;

    public static final int CONVENIENCE_STORE = 7;//便利店
    public static final int COMMON_PRODUCT = 8;//超级市场商品 非积分产品

    public static final int CONVENIENCE_SERVICE = 9;//便利服务模板

    public static final int SEMI_FINISHED_PRODUCTS_CENTER = 10;//本社区的半成品购物中心的常量

    public static final int KITCHEN_SUPERMARKET = 11;//厨房超市

}
