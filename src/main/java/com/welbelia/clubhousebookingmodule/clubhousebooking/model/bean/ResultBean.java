/*
 * Holds only a result type code, read through getResultType; it has no setter.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean;

import java.io.Serializable;

public class ResultBean implements Serializable {

    public int getResultType() {
        return ResultType;
    }

    int ResultType;
}
