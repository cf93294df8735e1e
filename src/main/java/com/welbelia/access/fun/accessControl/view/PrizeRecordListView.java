/*
 * Contract for a paged list of prize records: one call fills the first page, another appends a
 * later page together with a server count, and a third marks the end of the list.
 */
package com.welbelia.access.fun.accessControl.view;

import com.welbelia.access.fun.accessControl.model.bean.PrizeRecordBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;

public interface PrizeRecordListView extends BaseView {
    void clearRecord();

    void updateList(long count);

    void updateRv4LoadFirst(ArrayList<PrizeRecordBean> records);

    void updateRv4More(long countFromServer, ArrayList<PrizeRecordBean> records);


    void updateRv4ReachEnd();
}
