/*
 * Extends MyPropertyBean with a surplus quantity that GetChbPropertyListPresenter compares against
 * the requested session count.
 */
package com.welbelia.clubhousebookingmodule.other.model.bean;

import com.welbelia.basic.fun.myproperty.model.bean.MyPropertyBean;

public class ClubPropertyBean extends MyPropertyBean {
    private long FacilityBookSurplusQty;

    public long getFacilityBookSurplusQty() {
        return FacilityBookSurplusQty;
    }
}
