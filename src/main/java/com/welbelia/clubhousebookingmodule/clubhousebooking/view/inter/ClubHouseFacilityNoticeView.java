/*
 * Declares one callback that hands a ClubHouseBookingNoticeBean to the view for display, plus
 * inherited bad-authority handling.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.view.inter;

import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ClubHouseBookingNoticeBean;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;

public interface ClubHouseFacilityNoticeView extends HkBadAuthorityHandlerView {
    void updateNoticeDetail(ClubHouseBookingNoticeBean clubHouseBookingNoticeBean);
}
