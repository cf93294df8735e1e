/*
 * Lists the screen states the time-slot presenter drives: loading before the first fetch, failure,
 * empty, the loaded list, and a chosen slot. It also takes on the bad-authority view the
 * presenter's error path casts to.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malTimeSlot.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malTimeSlot.model.bean.MalTimeSlotBean;
import com.welbelia.utils.mvp.BaseView;

public interface MalTimeSlotListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingMalTimeSlotListUi();

    void showFailMalTimeSlotListUi();

    void showEmptyMalTimeSlotListUi();

    void showMalTimeSlotListUi();

    void showSelectedMalTimeSlotUiAction(MalTimeSlotBean MalTimeSlotBean);
}
