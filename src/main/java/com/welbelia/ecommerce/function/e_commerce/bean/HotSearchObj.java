/*
 * Read-only pair of a hot keyword id and its name, exposed through getters only.
 */
package com.welbelia.ecommerce.function.e_commerce.bean;

import java.io.Serializable;

public class HotSearchObj implements Serializable{

    private long HotKeywordsId;

    public long getHotKeywordsId() {
        return HotKeywordsId;
    }

    public String getName() {
        return Name;
    }

    private String Name;

}
