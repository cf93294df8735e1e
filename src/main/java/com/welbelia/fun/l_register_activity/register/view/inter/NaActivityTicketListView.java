/*
 * Ticket list view contract with list states and a selection callback; showCntOperationUi receives
 * preview flags, the current count as a string and whether the count can be edited.
 */
package com.welbelia.fun.l_register_activity.register.view.inter;

import com.welbelia.fun.l_register_activity.register.model.bean.NaTicketListBean;
import com.welbelia.utils.mvp.BaseView;

public interface NaActivityTicketListView extends BaseView {
    void showSelectedTicketUiAction(NaTicketListBean ticketListBean);

    void showLoadingTicketListUi();

    void showFailTicketListUi();

    void showEmptyTicketListUi();

    void showTicketListUi();

    void showCntOperationUi(boolean hasPreview, boolean isPreview, String currentCnt,boolean cntEditable);

    void setSubmitPropertyContentData();
}
