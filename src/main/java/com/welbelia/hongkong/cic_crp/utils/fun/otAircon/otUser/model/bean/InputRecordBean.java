/*
 * Serializable holder for a single search keyword, set once in the constructor and read back
 * through getKeyword.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otUser.model.bean;

import java.io.Serializable;

public class InputRecordBean implements Serializable {

    private String Keyword;

    public InputRecordBean(String keyword) {
        super();
        Keyword = keyword;
    }

    public String getKeyword() {
        return Keyword;
    }

}
