/*
 * Holds two int codes that tell a shop review (1) from a product review (2).
 */
package com.welbelia.ecommerce.function.e_commerce.bean;

import java.io.Serializable;

public class FeedbackTypeBean implements Serializable {
    public static final int SHOPTYPE = 1 ; // 商店
    public static final int PRODUCTTYPE = 2 ; // 产品


}
