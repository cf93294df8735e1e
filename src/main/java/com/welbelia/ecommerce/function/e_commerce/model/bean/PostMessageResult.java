/*
 * Bean built from a result token string; it declares no fields or methods.
 */
package com.welbelia.ecommerce.function.e_commerce.model.bean;

public class PostMessageResult {

    public PostMessageResult(String resultToken) {

    }
}
