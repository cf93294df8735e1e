/*
 * Carries just a result type code with no setter, the same shape as ResultBean.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean;

import java.io.Serializable;

public class ResultDataBean implements Serializable {

    public int getResultType() {
        return ResultType;
    }

    int ResultType;
}
