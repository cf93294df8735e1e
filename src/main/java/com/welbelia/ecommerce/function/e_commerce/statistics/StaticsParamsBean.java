/*
 * Holds one statistics event: a long type code and a title, stored and returned unchanged by its
 * setters and getters.
 */
package com.welbelia.ecommerce.function.e_commerce.statistics;

public class StaticsParamsBean {
    private long Type;
    String Title;

    public long getType() {
        return Type;
    }

    public void setType(long type) {
        Type = type;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

}
