/*
 * Holds a title and content text pair through plain getters and setters with no checks, so either
 * value may be null.
 */
package com.welbelia.ecommerce.function.e_commerce.panic_buy.model.bean;

import java.io.Serializable;

public class FlashSaleRuleBean implements Serializable {

    String Title;
    String Content;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
