/*
 * Declares the record-list view callbacks: a no-record state, a first page of RecordListItem data,
 * later pages passed with a start time, an end-of-list signal, and a cancel dialog that reports
 * back through the presenter's CancelDialogListener. Calendar-event and bad-authority callbacks
 * come from the two parent interfaces.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.view.inter;

import com.welbelia.Module.moduleImpl.view.inter.CalendarEventView;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.RecordListItem;
import com.welbelia.clubhousebookingmodule.clubhousebooking.presenter.ChbRecordListPresenter;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;

import java.util.ArrayList;

public interface ChbRecordListView extends HkBadAuthorityHandlerView,CalendarEventView {

    void showNonRecordUi();

    void updateList(long startTime);

    void updateRv4LoadFirst(ArrayList<RecordListItem> data);

    void updateRv4More(long startTime, ArrayList<RecordListItem> data);

    void updateRv4ReachEnd();

    void showCancelDialogUi(String title, String content, String cancelSpaceText, final ChbRecordListPresenter.CancelDialogListener listener);

    void showCancelSuccUi();
}
