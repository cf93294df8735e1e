/*
 * Declares the view for a booking list fetched by group id. The view either shows an empty state
 * or receives the RecordListItem entries to display.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.view.inter;

import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.RecordListItem;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;

import java.util.ArrayList;

/**
 * 按分组获取预约列表的视图
 */

public interface ChbGetBookListByGroupIdView extends HkBadAuthorityHandlerView {

    void showEmptyGetBookListByGroupIdUi();

    void showGetBookListByGroupIdUi(ArrayList<RecordListItem> times);
}
