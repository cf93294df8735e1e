/*
 * Declares an empty public class with no fields or methods.
 */
package com.welbelia.ecommerce.function.e_commerce.statistics;

public class TitleBean {
}
