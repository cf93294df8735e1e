/*
 * Holds the long event codes 1 through 6 used by six StaticsParamsFactory builders; codes from 7
 * upward are written there as literals.
 */
package com.welbelia.ecommerce.function.e_commerce.statistics;

public class TypeBean {
    /**
     * App启动
     */
    public static final long ENTER_APP_TYPE_1 = 1;
    /**
     * 咨询
     */
    public static final long CONSULT_TYPE_2 = 2;
    public static final long WANXIA_STORY_3 = 3;
    /**
     * 邻里
     */
    public static final long NEIGHOURHOOD_TYPE_4 = 4;
    /**
     * 物业服务
     */
    public static final long PROPERTY_SERVICE_5 = 5;
    public static final long GO_BUY_TYPE_6 = 6;
}
