/*
 * Holds a booking notice. getRemark returns Content, and falls back to Remark only when Content is
 * null or empty.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class ClubHouseBookingNoticeBean implements Serializable {
    String Content ,Remark;

    public String getRemark() {
        if(!TextUtils.isEmpty(Content)){
            return Content;
        }
        return Remark;
    }
}
